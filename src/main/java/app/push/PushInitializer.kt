/*
 * Only logs the package name; a null context logs the word null.
 */
package app.push

import android.content.Context
import android.util.Log

/**
 * Sets up push once the user has agreed to the privacy policy. The tree holds no push SDK, so there
 * is nothing to register with yet.
 */
object PushInitializer {
    @JvmStatic
    fun init(context: Context?) {
        Log.d("PushInitializer", "push init: ${context?.packageName}")
    }
}
