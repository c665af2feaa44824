/*
 * Shows the worker's orders in scrollable tabs, one OrderListFragment per title, each given its
 * title and an order type through arguments. Fragments the helper already holds with the same
 * class replace the new ones, the list is handed to the pager adapter, and the POSITION extra
 * picks the starting tab.
 */
package com.sydenex.worker.view.order.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.sydenex.view.base.activity.ToolbarTabActivity
import com.sydenex.worker.R
import com.sydenex.worker.view.order.fragment.OrderListFragment

/**
 * 订单列表界面
 */
class OrderListActivity : ToolbarTabActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        setToolbarTitle(getString(R.string.account_my_order))

        // 添加订单类型
        val titles = resources.getStringArray(R.array.orders)
        tabTitles = arrayListOf(*titles)

        // 各标签页对应的订单类型
        val orderTypes = arrayOf(0, 1, 2, 3, 4)
        // Sized by the titles array but indexed into the five orderTypes, so the orders array must
        // have at most five entries.
        val fragments = Array<Fragment>(titles.size) { index ->
            OrderListFragment().apply {
                arguments = Bundle().apply {
                    putString("TITLE", titles[index])
                    putInt("ORDER_TYPE", orderTypes[index])
                }
            }
        }

        // 复用已恢复的同类 Fragment
        val helper = fragmentHelper
        if (fragments.isNotEmpty()) {
            for (i in fragments.indices) {
                val fragment = fragments[i]
                val name = fragment.javaClass.name
                val existing = helper.findFragment(fragment)
                // A fragment is reused only when the helper finds one for this slot with the same
                // class name.
                if (existing != null && existing.javaClass.name == name) {
                    fragments[i] = existing
                }
            }
            helper.fragments = ArrayList(fragments.asList())
        }

        val position = extras.getInt("POSITION", 0)
        val adapter = pagerAdapter
        if (adapter != null) {
            adapter.fragments = helper.fragments
            adapter.titles = tabTitles
            adapter.notifyDataSetChanged()
        }
        // POSITION is read as an order type and mapped to its tab index. Types equal indices here,
        // so 3 opens tab 3, while a value such as 7 is not found and opens tab 0.
        val index = orderTypes.indexOf(position)
        viewPager.currentItem = if (index != -1) index else 0
    }
}
