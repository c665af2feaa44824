package app.listener

/**
 * Return true when this listener consumed the back press.
 */
interface BackPressListener {
	/**
	 * 返回键处理回调
	 * @return 是否已经处理
	 */
	fun onBackPressed(): Boolean
}
