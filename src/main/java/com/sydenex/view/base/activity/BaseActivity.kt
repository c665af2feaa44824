/*
 * Base activity whose onCreate sets the content view, then the optional toolbar, then EventBus
 * registration. onPostCreate loads the first fragment, and onDestroy clears the handler and
 * unregisters. Subclasses steer it through open hooks such as getLayoutId, isToolbarEnabled,
 * useEventBus and createFragment.
 */
package com.sydenex.view.base.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.sydenex.R
import com.sydenex.view.dialog.LoadingDialogFragment
import org.greenrobot.eventbus.EventBus

/**
 * Activity 基类：布局、事件总线、加载进度、页面跳转。
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Both point at this activity once onCreate runs; reading either one earlier throws, because
     * they are lateinit.
     */
    lateinit var context: Context
    lateinit var mContext: Context

    /**
     * Bound to the main looper; onDestroy removes everything posted here.
     */
    val handler = Handler(Looper.getMainLooper())

    var loadingDialog: LoadingDialogFragment? = null

    /**
     * 把 Fragment 放进 getFragmentContainerId() 容器
     */
    val fragmentLoader = FragmentLoader()

    @LayoutRes
    open fun getLayoutId(): Int = getLayoutResId()

    @LayoutRes
    open fun getLayoutResId(): Int = 0

    open fun useEventBus(): Boolean = false

    open fun isToolbarEnabled(): Boolean = false

    /**
     * 返回非空时，onPostCreate 把它加载到内容容器
     */
    open fun createFragment(): Fragment? = null

    /**
     * Looks in the current layout, so it gives fl_content only after the content view is set;
     * before that it falls back to the window's content view.
     */
    @IdRes
    open fun getFragmentContainerId(): Int =
        if (findViewById<View>(R.id.fl_content) != null) R.id.fl_content else android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        mContext = this
        if (isImmersive()) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        // The content view comes first because initToolbar looks up R.id.toolbar inside it.
        initContentView()
        if (isToolbarEnabled()) {
            initToolbar()
        }
        if (useEventBus()) {
            // EventBus throws when the class has no @Subscribe methods; the catch prints that
            // error instead of crashing.
            try {
                EventBus.getDefault().register(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    open fun initContentView() {
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            setContentView(layoutId)
        }
    }

    open fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Skipped on restore because the FragmentManager brings back the earlier fragment, which a
        // new replace would swap out.
        if (savedInstanceState == null) {
            createFragment()?.let { fragmentLoader.load(it) }
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        if (useEventBus()) {
            try {
                EventBus.getDefault().unregister(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroy()
    }

    open fun setToolbarTitle(title: CharSequence?) {
        this.title = title
    }

    open fun setToolbarTitle(titleId: Int) {
        setToolbarTitle(getText(titleId))
    }

    /**
     * The JvmName pair keeps these accessors from clashing on the JVM with the setToolbarTitle
     * methods.
     */
    var toolbarTitle: CharSequence?
        @JvmName("getToolbarTitleText") get() = title
        @JvmName("setToolbarTitleText") set(value) = setToolbarTitle(value)

    /**
     * One dialog is kept and reused across calls; it is made non-cancelable when first created.
     */
    fun showProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment()
            loadingDialog!!.setDialogCancelable(false)
        }
        loadingDialog!!.show(supportFragmentManager, "loading_dialog")
    }

    open fun showLoading() = showProgressDialog()

    fun dismissProgressDialog() {
        // Does nothing when no dialog was ever made; allowing state loss lets it dismiss even
        // after state is saved.
        loadingDialog?.dismissAllowingStateLoss()
    }

    fun postEvent(event: Any) {
        EventBus.getDefault().post(event)
    }

    /**
     * 启动页的参数，没有时为空 Bundle
     */
    val extras: Bundle
        get() = intent.extras ?: Bundle()

    /**
     * The JvmName keeps this getter from clashing with the getBundle() function below; all of
     * these return extras.
     */
    val bundle: Bundle
        @JvmName("getBundleValue") get() = extras

    fun extras(): Bundle = extras
    fun intentExtras(): Bundle = extras
    fun getIntentExtras(): Bundle = extras
    fun getBundleExtras(): Bundle = extras
    fun getBundle(): Bundle = extras
    fun getIntentBundle(): Bundle = extras

    /**
     * A null bundle starts the activity with no extras; JvmOverloads gives Java a one-argument
     * form.
     */
    @JvmOverloads
    fun openActivity(clazz: Class<out Activity>, bundle: Bundle? = null) {
        val intent = Intent(this, clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    fun startActivity(clazz: Class<out Activity>, bundle: Bundle?) = openActivity(clazz, bundle)
    fun openActivityWithExtras(clazz: Class<out Activity>, bundle: Bundle?) = openActivity(clazz, bundle)
    @JvmOverloads
    fun launchActivity(clazz: Class<out Activity>, bundle: Bundle? = null) = openActivity(clazz, bundle)
    @JvmOverloads
    fun navigateTo(clazz: Class<out Activity>, bundle: Bundle? = null) = openActivity(clazz, bundle)

    inner class FragmentLoader {
        fun load(fragment: Fragment) {
            // commitAllowingStateLoss lets the replace go through even after state is saved, at
            // the risk of the change being lost on restore.
            supportFragmentManager.beginTransaction()
                .replace(getFragmentContainerId(), fragment)
                .commitAllowingStateLoss()
        }
    }
}
