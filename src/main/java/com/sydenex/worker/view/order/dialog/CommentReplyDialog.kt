/*
 * Shows a bottom sheet that lists the comments of one record. The comments are fetched page by
 * page from the order API and added to a RecyclerView that has a load-more footer. onCreate reads
 * record_id and position from the arguments that Builder.createArguments writes. onViewCreated
 * builds the adapter and then starts the first loadComments, and each response fills the comments
 * list before the adapter is notified. The load-more, close, reply and layout listeners all
 * receive this dialog instance, and loadComments needs adapter to be set, so it cannot run before
 * onViewCreated.
 */
package com.sydenex.worker.view.order.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.dialog.BottomDialogFragment
import com.sydenex.view.widget.layoutmanage.CustomLinearLayoutManager
import com.sydenex.worker.R
import com.sydenex.worker.base.BaseListModel
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.order.adapter.CommentListAdapter
import com.sydenex.worker.view.order.model.CommentListModel
import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.network.api.ApiClient
import app.util.dpToPx
import app.toast.CustomToast
import app.dialog.listener.CommentLoadMoreListener
import app.dialog.listener.CommentReplyLayoutListener
import app.dialog.listener.CommentSubmitListener
import app.ui.quantity.LoadMoreFooterView
import app.core.decoration.DividerDecoration
import app.core.log.Logger
import app.core.widget.dialog.DialogBuilder
import common.util.ext.getScreenHeight
import common.util.ext.setOnClick
import common.util.ext.successOf
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class CommentReplyDialog : BottomDialogFragment() {
    @JvmField var recordId: String? = null
    @JvmField var position: Int = DEFAULT_INDEX
    /**
     * Becomes true when loadComments starts and is reset in the subscriber's onComplete.
     */
    @JvmField var isLoading = false
    lateinit var adapter: CommentListAdapter
    private var comments = mutableListOf<CommentListModel>()
    /**
     * Sent unchanged with each request, and this class never advances it; a value of 1 makes the
     * response replace the list instead of extending it.
     */
    @JvmField var page = 1
    var clickListener: View.OnClickListener = View.OnClickListener { }
    companion object {
        const val DEFAULT_INDEX = 0


    }

    /**
     * Sends record_id and page as a request body and runs the call on the IO scheduler. The result
     * arrives on the main thread, and the subscription is tied to the host activity's lifecycle.
     */
    fun loadComments() {
        isLoading = true
        val param = RequestParam()
        param.put("record_id", recordId)
        param.put("page", page)
        ApiClient.getOrderApi().getCommentList(param.createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(LifecycleScopes.bindToLifecycle(activity))
                .subscribe(object :
                    NetworkSubscriber<HttpResponse<BaseListModel<CommentListModel>>>(activity) {
                    override fun onResult(o: HttpResponse<BaseListModel<CommentListModel>>?) {
                        Logger.log("selectCity>>>$o")
                        // The clear runs before the success check, so the first page always starts
                        // from an empty list whatever the response.
                        if (page == 1)
                            comments.clear()

                        if (o.successOf()) {
                            if (o?.data != null) {
                                o?.data?.list?.let {
                                    comments.addAll(it)
                                    adapter.notifyDataSetChanged()
                                }
                            }

                            o?.data?.run {
                                // With currPage 2 and maxPage 3 the footer is reset for another
                                // load. With currPage 3 and maxPage 3 loading ends, and false is
                                // passed so the end footer is not hidden.
                                if (this.currPage < this.maxPage) {
                                    adapter.loadMoreModule.loadMoreComplete()
                                } else {
                                    adapter.loadMoreModule.loadMoreEnd(false)
                                }
                            }


                        } else {
                            // A failed response shows the server message as a toast only when one
                            // is present, and it makes no load-more call.
                            if (o?.message != null) {
                                CustomToast.showText(dialogContext, o?.message!!)
                            }
                        }

                    }

                    override fun onComplete() {
                        super.onComplete()
                        isLoading = false

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        Logger.log("selectCity>>>${e.localizedMessage}")
                        // A network error shows a fixed toast text instead of a server message.
                        CustomToast.showText(dialogContext, "请求失败，请稍后重试")
                    }


                })
    }

    /**
     * Puts the record id and position into the arguments bundle; the keys must match the ones
     * onCreate reads.
     */
    class Builder(context: Context, fragmentManager: FragmentManager, clazz: Class<*>) : DialogBuilder(
        context,
        fragmentManager,
        clazz
    ) {
        var recordId: String? = null
        var position = 0

        override fun createArguments(): Bundle {
            return Bundle().apply {
                putString("record_id", recordId)
                putInt("position", position)
            }
        }

        override fun showFragment(fragment: DialogFragment): DialogFragment {
            return fragment.apply {
                show(this@Builder.fragmentManager, "simple_dialog")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordId = getArgs().getString("record_id")
        position = getArgs().getInt("position")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // layout resource of the comment reply dialog
        return inflater.inflate(R.layout.dialog_comment_reply, container, false)
    }

    /**
     * Sets up the list and the adapter before calling loadComments, because the response handler
     * uses adapter and its loadMoreModule. For example, a screen 2000 px tall gives the list a
     * fixed height of 1300 px.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the comment list takes 65% of the screen height
        this.view?.findViewById<RecyclerView>(R.id.rv_comment)!!.layoutParams.height = (getScreenHeight() * 0.65).toInt()
        this.view?.findViewById<RecyclerView>(R.id.rv_comment)!!.layoutManager = CustomLinearLayoutManager(requireContext())
        this.view?.findViewById<RecyclerView>(R.id.rv_comment)!!.addItemDecoration(DividerDecoration(dpToPx(context, 1.0f)))
        // The adapter is given the comments list that loadComments later fills before calling
        // notifyDataSetChanged.
        adapter = CommentListAdapter(comments)
        this.view?.findViewById<RecyclerView>(R.id.rv_comment)!!.adapter = adapter
        // This changes the library-wide default footer, not only the one for this adapter; the
        // next lines still set this adapter's own footer.
        LoadMoreModuleConfig.defLoadMoreView = LoadMoreFooterView()
        adapter.loadMoreModule.apply {
            loadMoreView = LoadMoreFooterView()
            isEnableLoadMore = true
            setOnLoadMoreListener(CommentLoadMoreListener(this@CommentReplyDialog))
        }
        loadComments()
        // The close icon and the reply button each get their own CommentSubmitListener instance
        // bound to this dialog.
        setOnClick(this.view?.findViewById<View>(R.id.iv_close), CommentSubmitListener(this@CommentReplyDialog))
        setOnClick(this.view?.findViewById<View>(R.id.tv_reply), CommentSubmitListener(this@CommentReplyDialog))
        // The listener receives this dialog and is called on each global layout pass of the view
        // tree.
        this.view?.findViewById<RelativeLayout>(R.id.rl_content)!!.viewTreeObserver.addOnGlobalLayoutListener(CommentReplyLayoutListener(this@CommentReplyDialog))


    }

}
