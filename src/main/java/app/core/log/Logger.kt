/*
 * Lets code in this package use the app's Logger object under this name.
 */
package app.core.log

typealias Logger = app.log.Logger
