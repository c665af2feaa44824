/*
 * Handles the server reply to posting a comment from CommentReplyDialog. On success it reloads the
 * dialog's comments from page 1, clears the input box and posts a CommentEvent on the default
 * EventBus; on failure it shows the server message only when one is present.
 */
package app.dialog.listener

import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.common.ResponseUtils
import com.sydenex.event.CommentEvent
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.R
import com.sydenex.worker.view.order.dialog.CommentReplyDialog
import org.greenrobot.eventbus.EventBus

/**
 *发表评论回调
 */
class CommentReplyCallback(
    private val dialog: CommentReplyDialog, private val recordId: String?,
    activity: FragmentActivity
) : NetworkSubscriber<HttpResponse<Any>>(activity) {

    override fun onResult(data: HttpResponse<Any>?) {
        if (ResponseUtils.isSuccess(data)) {
            // The page is reset before loadComments so the reload starts from the first page.
            dialog.page = 1
            dialog.loadComments()
            CustomToast.showText(dialog.context, "评论成功！")
            dialog.view!!.findViewById<EditText>(R.id.et_comment)!!.setText("")
            // A null recordId is sent as an empty string.
            EventBus.getDefault().post(CommentEvent(dialog.position, recordId ?: ""))
        } else if (data?.msg != null) {
            CustomToast.showText(dialog.context, data.msg!!)
        }
    }

    override fun onComplete() {
        super.onComplete()
    }

}
