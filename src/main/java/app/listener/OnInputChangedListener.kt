/*
 * A single callback with no arguments and no details of what changed.
 */
package app.listener

/**
 * 输入内容变化
 */
interface OnInputChangedListener {
    fun onInputChanged()
}
