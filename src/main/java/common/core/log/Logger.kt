/*
 * Lets this package refer to app.log.Logger by the shorter name Logger.
 */
package common.core.log

typealias Logger = app.log.Logger
