package com.sydenex.event

/**
 * 退出登录事件
 */
class LogoutEvent
