/*
 * Exposes the application Context. The value from app.util is preferred and BaseApplication's is
 * the fallback; mContext returns that same stored value.
 */
package app.core.util

import android.content.Context
import com.sydenex.BaseApplication

/**
 * The application's context, taken when first read (after the application has started).
 */
val appContext: Context? = app.util.appContext ?: BaseApplication.context

val mContext: Context?
    get() = appContext
