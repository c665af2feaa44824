/*
 * Another name here for app.log.Logger; it is the same type, not a wrapper.
 */
package app.common.log

typealias Logger = app.log.Logger
