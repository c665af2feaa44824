/*
 * Handles clicks on the invite screen's back and copy views, told apart by view id; any other id
 * does nothing.
 */
package app.account.callback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.toast.CustomToast;

import com.sydenex.worker.R;
import com.sydenex.worker.view.account.activity.InviteActivity;

/**
 * Back closes the screen; copy puts the invite code on the clipboard.
 */
public final class InviteClickListener implements View.OnClickListener {
    public final InviteActivity activity;

    public InviteClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            activity.finish();
        } else if (id == R.id.tv_copy) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is plain text labelled invite_code and holds activity.getInviteCode(). The
            // toast follows at once, since setPrimaryClip returns nothing to check.
            clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", activity.getInviteCode()));
            CustomToast.Companion.show(activity, "复制成功");
        }
    }
}
