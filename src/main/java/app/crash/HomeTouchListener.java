/*
 * Forwards touch events to a gesture detector only while the home navigation radio button is
 * checked. It reports an event as consumed only when the detector handles it.
 */
package app.crash;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.sydenex.worker.MainActivity;
import com.sydenex.worker.R;

import kotlin.jvm.internal.Intrinsics;

public final class HomeTouchListener implements View.OnTouchListener {

    public final MainActivity activity;
    public final GestureDetector gestureDetector;

    public HomeTouchListener(MainActivity activity,
                             GestureDetector gestureDetector) {
        this.activity = activity;
        this.gestureDetector = gestureDetector;
    }

    @Override public final boolean onTouch(View v, MotionEvent event) {
        // 仅在首页选中时处理手势
        RadioButton navHome = (RadioButton) activity.findViewById(R.id.tvNavHome);
        // A missing tvNavHome view gives null, which areEqual treats as unequal to TRUE, so the
        // event goes unhandled and false lets other handlers receive it.
        return Intrinsics.areEqual(navHome == null ? null : Boolean.valueOf(navHome.isChecked()), Boolean.TRUE)
                ? gestureDetector.onTouchEvent(event)
                : false;
    }
}
