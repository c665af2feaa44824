/*
 * Aliases app.permission.PermissionRequester under this package, so imports from here and from
 * app.permission give the same class.
 */
package support.permission

typealias PermissionRequester = app.permission.PermissionRequester
