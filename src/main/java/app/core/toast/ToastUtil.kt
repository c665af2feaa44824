/*
 * Lets code in this package use the app's custom toast class as ToastUtil.
 */
package app.core.toast

typealias ToastUtil = app.toast.CustomToast
