/*
 * Code that uses the ToastUtils name reaches CustomToast.
 */
package app.toast

typealias ToastUtils = CustomToast
