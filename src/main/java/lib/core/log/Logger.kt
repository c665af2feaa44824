/*
 * Lets this package use app.log.Logger under the short name Logger.
 */
package lib.core.log

typealias Logger = app.log.Logger
