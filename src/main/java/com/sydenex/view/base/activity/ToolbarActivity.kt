/*
 * Toolbar activity that always uses base_toolbar_activity as its frame and inflates the subclass's
 * layout into the fl_toolbar_content container. That container also receives any fragment from
 * createFragment. The toolbar arrow and the home menu item both lead to onNavigateBack.
 */
package com.sydenex.view.base.activity

import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.sydenex.R

/**
 * 带 Toolbar 的 Activity：外层布局 base_toolbar_activity，内容布局放进 fl_toolbar_content。
 */
open class ToolbarActivity : BaseActivity() {

    lateinit var toolbar: Toolbar

    /**
     * 内容布局。子类覆写 getLayoutId、layoutRes、getContentLayoutId 或 getContentLayoutResId 之一。
     */
    override fun getLayoutResId(): Int = getContentLayoutId()

    open fun getContentLayoutId(): Int = getContentLayoutResId()

    open fun getContentLayoutResId(): Int = layoutRes()

    open fun layoutRes(): Int = 0

    override fun isToolbarEnabled(): Boolean = true

    open fun showBackButton(): Boolean = isBackEnabled()

    open fun isBackEnabled(): Boolean = hasBackNavigation()

    open fun hasBackNavigation(): Boolean = true

    /**
     * 点击返回按钮
     */
    open fun onNavigateBack() {
        onBackPressed()
    }

    override fun getFragmentContainerId(): Int = R.id.fl_toolbar_content

    override fun initContentView() {
        // getLayoutId resolves through getLayoutResId, getContentLayoutId, getContentLayoutResId
        // and layoutRes unless a subclass overrides a step earlier in that chain; 0 leaves the
        // container empty.
        setContentView(R.layout.base_toolbar_activity)
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            LayoutInflater.from(this).inflate(layoutId, findViewById<FrameLayout>(R.id.fl_toolbar_content), true)
        }
    }

    override fun initToolbar() {
        toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        // The up arrow shows when showBackButton is true, which by default runs through
        // isBackEnabled to hasBackNavigation.
        supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton())
        toolbar.setNavigationOnClickListener { onNavigateBack() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onNavigateBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
