/*
 * The handler gets the TextView itself, so it can read or change the prompt text.
 */
package app.ui.quantity.watcher;

import android.widget.TextView;

/**
 * 验证码输入框右侧提示文字的点击回调
 */
public interface ActionClickListener {
    void onClick(TextView view);
}
