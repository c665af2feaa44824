/*
 * Alias, under this package, of the shared dialog builder class.
 */
package app.core.ui.dialog

typealias BaseDialogBuilder = com.sydenex.view.dialog.BaseDialogBuilder
