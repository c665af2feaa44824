/*
 * Makes app.login.LogoutEvent available in this package as LogoutEvent.
 */
package lib.core.event

typealias LogoutEvent = app.login.LogoutEvent
