/*
 * Builds and shows short toasts from any thread, with a view inflated from a theme-chosen layout.
 * Each show function checks isMainThread: on the main thread it builds the toast with create and
 * shows it, otherwise it posts a small Runnable to a shared main-looper Handler, and that Runnable
 * calls the same show function again, now on the main thread. create resolves the context,
 * inflates the layout named by the toastLayout theme attribute or the platform
 * transient_notification layout, and writes the text into android.R.id.message. The init block
 * places every toast at the platform's default gravity and y offset.
 */
package app.toast

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.sydenex.BaseApplication
import com.sydenex.R
import common.util.isMainThread
import common.util.resolveContext

/**
 * 功能描述:自定义 Toast，非主线程调用时切换到主线程显示。
 */
class CustomToast(context: Context) : Toast(context) {
    
    companion object {

        /**
         * Shared by all show functions; posting to it moves the work onto the main thread whatever
         * thread called.
         */
        private val mainHandler: Handler = Handler(Looper.getMainLooper())

        /**
         * Other names callers use for these toast functions.
         */
        @JvmField
        val maker = this
        /**
         * maker, INSTANCE and ToastUtils all refer to this companion object, so Java callers can
         * reach its functions through any of them.
         */
        @JvmField
        val INSTANCE = this
        @JvmField
        val ToastUtils = this

        /**
         * A null text turns into the string "null" through toString() and is shown as such.
         */
        @JvmStatic
        fun show(context: Context?, text: CharSequence?) = showText(context, text.toString())

        @JvmStatic
        fun show(context: Context?, @StringRes resId: Int) = showResId(context, resId)

        fun showToast(context: Context?, text: CharSequence?) = show(context, text)

        fun showToastRes(context: Context?, @StringRes resId: Int) = showResId(context, resId)
        
        /**
         * 显示提示。接收字符串资源
         * @param context
         * @param resId
         */
        fun showResId(context: Context?, @StringRes resId: Int) {
            if (isMainThread()) {
                // A null context gives null text here; create then relies on resolveContext, and
                // its !! throws NullPointerException if that returns null.
                create(context, context?.resources?.getText(resId), LENGTH_SHORT).show()
            } else {
                mainHandler.post(ShowResIdTask(context, resId))
            }
        }

        /**
         * 显示提示。接收默认资源
         * @param context
         * @param text
         */
        fun showText(context: Context?, text: String) {
            if (isMainThread()) {
                create(context, text, LENGTH_SHORT).show()
            } else {
                mainHandler.post(ShowTextTask(context, text))
            }
        }

		/**
		 * 显示提示。
		 * @param context
		 * @param text
		 */
		fun showTextDuration(context: Context?, text: String, duration: Int) {
			if (isMainThread()) {
				create(context, text, duration).show()
			} else {
				mainHandler.post(ShowTextDurationTask(context, text, duration))
			}
		}

        /**
         * 显示提示。上下文使用 应用程序上下文
         * @param text
         */
        fun showAppText(text: String) {
            if (isMainThread()) {
                create(BaseApplication.context, text, LENGTH_SHORT).show()
            } else {
                mainHandler.post(ShowAppTextTask(text))
            }
        }

        @SuppressLint("ShowToast")
        fun create(context: Context?, text: CharSequence?, duration: Int): CustomToast {
            // 确定具体的上下文
            val con = resolveContext(context)!!
            val result = CustomToast(con)
            val inflater = con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val wvalue = TypedValue()
            // If the theme does not define toastLayout, resolveAttribute leaves resourceId at 0,
            // which triggers the fallback below.
            con.theme.resolveAttribute(R.attr.toastLayout, wvalue, true)
            var layoutId = wvalue.resourceId
            if (layoutId == 0) {
                // 主题未指定布局时使用系统默认的 Toast 布局
                layoutId = con.resources.getIdentifier("transient_notification", "layout", "android")
            }
            val view = inflater.inflate(layoutId, null)
            // Whichever layout was chosen must contain a TextView with id android.R.id.message,
            // otherwise this cast throws.
            val tv = view.findViewById<View>(android.R.id.message) as TextView
            tv.text = text

            result.view = view
            result.duration = duration
            return result
        }
        
        /**
         * Clears mContext after showing, so the task no longer references the context once it has
         * run.
         */
        class ShowResIdTask(var mContext: Context?, @StringRes var mResId: Int) : Runnable {
            override fun run() {
                showResId(mContext, mResId)
                mContext = null
            }
        }

        class ShowTextTask(var mContext: Context?,var mText: String) :Runnable
        {
            override fun run() {
                showText(mContext, mText)
                mContext = null
            }
        }

		class ShowTextDurationTask(var mContext: Context?,var mText: String, var mDuration: Int) :Runnable
		{
			override fun run() {
				showTextDuration(mContext, mText, mDuration)
				mContext = null
			}
		}
        
        /**
         * Carries only text; the application context is read when the task runs.
         */
        class ShowAppTextTask(var mText: String) : Runnable {
            override fun run() {
                showAppText(mText)
            }
        }
    }
    
    init {
        val context = context.applicationContext
        // If the platform lacks toast_y_offset, getIdentifier returns 0 and getDimensionPixelSize
        // throws Resources.NotFoundException.
        val YOffset = context.resources.getDimensionPixelSize(Resources.getSystem().getIdentifier("toast_y_offset", "dimen", "android"))
        val defaultGravity = Resources.getSystem().getIdentifier("config_toastDefaultGravity", "integer", "android")
        val gravity: Int // 默认 在底部 Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        // getIdentifier returns 0 when the platform does not define this integer.
        if (defaultGravity != 0) {
            gravity = context.resources.getInteger(defaultGravity)
        } else {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }

        setGravity(gravity, 0, YOffset)
    }
}
