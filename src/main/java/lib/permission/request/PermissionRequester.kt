/*
 * Makes PermissionRequester in this package another name for app.permission.PermissionRequester,
 * so both names denote one type.
 */
package lib.permission.request

typealias PermissionRequester = app.permission.PermissionRequester
