/*
 * Code that imports from the rx package gets the same PermissionRequester class.
 */
package app.permission.rx

typealias PermissionRequester = app.permission.PermissionRequester
