/*
 * The same class as app.core.decoration.SpaceItemDecoration under this package's name; nothing is
 * wrapped.
 */
package app.common.decoration

typealias SpaceItemDecoration = app.core.decoration.SpaceItemDecoration
