/*
 * Subscribes to the cache-clearing work and, once it completes, has the settings screen recompute
 * and show its cache size.
 */
package com.sydenex.worker.view.settings.activity

import app.network.NetworkSubscriber

/**
 * 执行缓存清理后刷新结果
 */
class CacheRefreshObserver(private val activity: SettingsActivity) : NetworkSubscriber<Any>() {

    override fun onComplete() {
        super.onComplete()
        activity.refreshCacheSize()
    }
}
