package app.core.ui.base

/**
 * 宿主 Activity 可实现的回调，BaseFragment 在 onAttach 时取得。
 */
interface ActivityCallback
