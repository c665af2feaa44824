/*
 * Tab activity whose content layout holds a TabLayout linked to a ViewPager fed by a
 * TabPagerAdapter. All of this is set up in onCreate after the toolbar frame is built.
 * FragmentHelper lets a subclass reuse fragments that the FragmentManager restored after
 * recreation instead of making duplicates.
 */
package com.sydenex.view.base.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.adapter.TabPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.sydenex.R

/**
 * Toolbar 下方是 TabLayout 与 ViewPager 的 Activity。
 */
open class ToolbarTabActivity : ToolbarActivity() {

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    var pagerAdapter: TabPagerAdapter<Fragment>? = null
    var tabTitles: ArrayList<String> = ArrayList()
    val fragmentHelper = FragmentHelper()

    override fun getLayoutId(): Int = R.layout.base_toolbar_tab_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabLayout = findViewById<TabLayout>(R.id.tab_layout)!!
        viewPager = findViewById<ViewPager>(R.id.view_pager)!!
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
    }

    inner class FragmentHelper {
        var fragments: ArrayList<Fragment> = ArrayList()
        /**
         * Fragments already handed out. add returns false for a repeat, so findFragment gives out
         * each restored fragment at most once; for example, two restored fragments of one class
         * serve two calls.
         */
        private val restored = HashSet<Fragment>()

        /**
         * 重建后由 FragmentManager 恢复的、与 [fragment] 同类且尚未取用的 Fragment
         */
        fun findFragment(fragment: Fragment): Fragment? =
            supportFragmentManager.fragments.firstOrNull { it.javaClass == fragment.javaClass && restored.add(it) }
    }
}
