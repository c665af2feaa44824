/*
 * Single-method interface for anything that supplies a String on demand.
 */
package app.listener

/**
 * 功能描述：文本内容提供者
 */
interface TextProvider {
	fun getText(): String
}
