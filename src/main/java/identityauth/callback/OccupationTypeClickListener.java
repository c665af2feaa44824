/*
 * Opens step 2 of occupation certification for the work type bound to this listener, but only
 * after the user identity check passes. The type is passed to the next activity as a Parcelable
 * under the key "work_type" in a Bundle.
 */
package identityauth.callback;

import android.os.Bundle;
import android.view.View;

import com.sydenex.view.base.activity.BaseActivity;
import com.sydenex.worker.helper.UserCheckHelper;
import com.sydenex.worker.view.identityauth.OccupationCertificationStep1Activity;
import com.sydenex.worker.view.identityauth.OccupationCertificationStep2Activity;
import com.sydenex.worker.view.identityauth.model.WorkTypeBean;

import kotlin.jvm.internal.Intrinsics;

// 工种选择回调
public final class OccupationTypeClickListener implements View.OnClickListener {

    public final OccupationCertificationStep1Activity activity;
    public final WorkTypeBean workType;

    public OccupationTypeClickListener(OccupationCertificationStep1Activity activity, WorkTypeBean workType) {
        super();
        this.activity = activity;
        this.workType = workType;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity activity = this.activity;
        WorkTypeBean workType = this.workType;
        int requestCode = OccupationCertificationStep1Activity.requestCode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Both captured values must be non-null. A null work type throws here rather than starting
        // step 2 without a type.
        Intrinsics.checkNotNullParameter(workType, "$type");
        // When validateUserIdentify returns false, the click does nothing and no activity is
        // started.
        if (UserCheckHelper.Companion.getInstance().validateUserIdentify(activity, true)) {
            Bundle data = new Bundle();
            data.putParcelable("work_type", workType);
            activity.startActivity(OccupationCertificationStep2Activity.class, data);
        }
    }
}
