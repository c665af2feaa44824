/*
 * Enables the confirm button only while rbt_work1 is the checked radio button. Any other selection
 * disables it, and so does clearing the group, which reports an id of -1.
 */
package identityauth.callback;

import android.widget.Button;
import android.widget.RadioGroup;

import com.sydenex.view.base.activity.BaseActivity;
import com.sydenex.worker.R;
import com.sydenex.worker.view.identityauth.OccupationCertificationStep2Activity;

import kotlin.jvm.internal.Intrinsics;

// 选中指定项后才启用确认按钮
public final class OccupationCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final OccupationCertificationStep2Activity activity;

    public OccupationCheckListener(OccupationCertificationStep2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        BaseActivity activity = this.activity;
        int requestCode = OccupationCertificationStep2Activity.requestCode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The button is looked up on every change rather than cached. A layout without tvConfirm
        // would throw NullPointerException on the next line.
        Button button = activity.findViewById(R.id.tvConfirm);
        button.setEnabled(checkedId == R.id.rbt_work1);
    }
}
