/*
 * Another name in this package for com.sydenex.view.dialog.BaseDialogBuilder; both names refer to
 * one class.
 */
package app.common.dialog.builder

typealias BaseDialogBuilder = com.sydenex.view.dialog.BaseDialogBuilder
