/*
 * Small thread, context and number helpers; isMainThread compares the current thread's Looper with
 * the main one, so a thread without a Looper gives false.
 */
package common.util

import android.content.Context
import android.os.Looper
import com.sydenex.BaseApplication

fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

/**
 * The context, or the application's when it is null.
 */
fun resolveContext(context: Context?): Context? = context ?: BaseApplication.context

/**
 * The number in the text, or defaultValue when it is not one.
 */
fun CharSequence?.toDoubleOrDefault(defaultValue: Double): Double = this?.toString()?.trim()?.toDoubleOrNull() ?: defaultValue
