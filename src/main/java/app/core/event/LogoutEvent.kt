/*
 * Lets code in this package use the login module's logout event class.
 */
package app.core.event

typealias LogoutEvent = app.login.LogoutEvent
