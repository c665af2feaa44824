/*
 * Shows a message list with a single entry built from the Unicorn SDK's last message and the
 * fragment's unread count. onCreate reads the toolbar flag from the arguments and sets the
 * adapter's item click listener, and onViewCreated applies that flag and registers the
 * unread-count listener, which onDestroyView unregisters. requestData makes no network call: it
 * builds the entry synchronously and passes it to setPageData.
 */
package com.sydenex.worker.view.main

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.UnreadCountChangeListener
import com.sydenex.model.AdapterBean
import com.sydenex.owner.view.messages.model.MessageModel
import com.sydenex.view.base.fragment.BaseRecyclerViewFragment
import com.sydenex.worker.R
import com.sydenex.worker.view.messages.MessageHomeAdapter

import ext.common.utils.SessionUtils

import app.core.decoration.SpaceItemDecoration
import app.main.listeners.MessagesItemClickListener
import app.main.listeners.MessagesReadClickListener
import app.main.listeners.MessagesUnreadListener

import lib.core.util.dpToPxInt

import kotlinx.android.synthetic.main.fragment_messages.*

class MessagesFragment : BaseRecyclerViewFragment<RecyclerView.Adapter<*>>() {

    companion object {
        /**
         * Starting value for unreadCount before any count is known.
         */
        const val DEFAULT_VALUE = 0
    }
    // Read by requestData when building the single entry; @JvmField exposes it as a plain field
    // with no getter or setter.
    @JvmField
    var unreadCount: Int = DEFAULT_VALUE
    var showToolbar: Boolean = true
    // One listener instance is kept for the fragment's lifetime so the same object is passed to
    // both the register and unregister calls.
    val unreadCountListener: UnreadCountChangeListener = MessagesUnreadListener(this)

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return SpaceItemDecoration(dpToPxInt(12), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = adapter as MessageHomeAdapter
        adapter.setOnItemClickListener(MessagesItemClickListener(this))
        // Read in onCreate so the value is ready when onViewCreated sets the toolbar's visibility;
        // a missing "SHOW_TOOLBAR" argument means the toolbar is shown.
        showToolbar = getArgumentsSafe().getBoolean("SHOW_TOOLBAR", true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Unicorn.addUnreadCountChangeListener(unreadCountListener, false)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return MessageHomeAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // true registers the listener for each view; the matching false call in onDestroyView removes it.
        Unicorn.addUnreadCountChangeListener(unreadCountListener, true)
        SessionUtils.setOnClick(ivClean, MessagesReadClickListener(this))
        SessionUtils.setVisible(clToolbar, showToolbar)
    }

    override fun getRecyclerViewId(): Int {
        return R.id.recyclerView
    }

    override fun getSwipeRefreshId(): Int {
        return R.id.swipeRefreshLayout
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_messages
    }

    // Multi-state view handling is switched off for this list.
    override fun useMultiStateView(): Boolean {
        return false
    }

    override fun requestData(): Boolean {
        val dataList = ArrayList<AdapterBean<MessageModel>>()
        // 最后一条消息
        val lastMessage = Unicorn.queryLastMessage()
        // The list always holds exactly one item built from the last message and the unread count.
        val info = MessageModel(lastMessage, unreadCount)
        // 添加数据
        dataList.add(AdapterBean(info))
        // 刷新界面
        setPageData(dataList, false, true)
        return false
    }
}
