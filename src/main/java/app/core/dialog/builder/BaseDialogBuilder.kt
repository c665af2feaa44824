/*
 * Gives the shared dialog builder two names in this package; both aliases name the same class.
 */
package app.core.dialog.builder

typealias BaseDialogBuilder = com.sydenex.view.dialog.BaseDialogBuilder
typealias DialogBuilder = com.sydenex.view.dialog.BaseDialogBuilder
