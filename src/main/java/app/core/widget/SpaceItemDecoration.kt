/*
 * Lets widget code use the decoration package's SpaceItemDecoration under this package.
 */
package app.core.widget

typealias SpaceItemDecoration = app.core.decoration.SpaceItemDecoration
