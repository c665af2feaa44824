/*
 * Keeps the reply dialog's input area above the soft keyboard. On each layout pass it compares the
 * decor view's height with the visible display frame. It subtracts the space below the bottom bar
 * and scrolls the content layout up by the remaining keyboard height plus a fixed 300 px margin,
 * or back to the top when no keyboard is showing.
 */
package app.dialog.listener;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sydenex.worker.R;
import com.sydenex.worker.view.order.dialog.CommentReplyDialog;

public final class CommentReplyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CommentReplyDialog dialog;

    // Scrolls the content up while the soft keyboard covers the bottom bar.
    @Override
    public final void onGlobalLayout() {
        CommentReplyDialog replyDialog = this.dialog;
        Dialog hostDialog = replyDialog.getDialog();
        // Before the host dialog exists or after it is gone there is no window to measure, so the
        // pass is skipped.
        if (hostDialog == null) {
            return;
        }
        Window window = hostDialog.getWindow();
        if (window != null) {
            Rect r = new Rect();
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.getWindowVisibleDisplayFrame(r);
            }
            int screenHeight = window.getDecorView().getHeight();
            int rectBottom = r.bottom;
            // diffHeight is everything hidden below the visible frame: the keyboard plus any
            // navigation bar.
            int diffHeight = screenHeight - rectBottom;
            View view = replyDialog.getView();
            LinearLayout layoutBottom = (LinearLayout) (view == null ? null : view.findViewById(R.id.ll_bottom));
            // The gap under the bottom bar counts as navigation bar. For example, a 2000 px decor,
            // a frame bottom of 1200 and a bar bottom of 1900 give 800 - 100 = 700 px of keyboard,
            // so the content scrolls to 1000.
            int navigationBarHeight = screenHeight - layoutBottom.getBottom();
            int softInputHeight = diffHeight - navigationBarHeight;
            if (softInputHeight > 0) {
                View view2 = replyDialog.getView();
                RelativeLayout contentLayout = (RelativeLayout) (view2 == null ? null : view2.findViewById(R.id.rl_content));
                contentLayout.scrollTo(0, softInputHeight + 300);
                return;
            }
            View view3 = replyDialog.getView();
            RelativeLayout contentLayout2 = (RelativeLayout) (view3 == null ? null : view3.findViewById(R.id.rl_content));
            // Scrolling back to 0 undoes the earlier offset once the keyboard closes.
            contentLayout2.scrollTo(0, 0);
        }
    }

    public CommentReplyLayoutListener(CommentReplyDialog dialog) {
        this.dialog = dialog;
    }
}
