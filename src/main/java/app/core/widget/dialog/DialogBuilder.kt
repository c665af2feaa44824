/*
 * Alias, under this package, of the shared dialog builder class.
 */
package app.core.widget.dialog

typealias DialogBuilder = com.sydenex.view.dialog.BaseDialogBuilder
