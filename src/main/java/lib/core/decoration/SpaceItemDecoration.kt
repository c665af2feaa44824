/*
 * Lets this package use app.core.decoration.SpaceItemDecoration under its short name.
 */
package lib.core.decoration

typealias SpaceItemDecoration = app.core.decoration.SpaceItemDecoration
