/*
 * Submits the chosen work type to the server when the confirm button is clicked. It first passes
 * the activity to UserCheckHelper's validateUserIdentify and stops if that returns false. It then
 * requires the tvConfirm view id and the rbt_work1 selection in rg_identify before it builds the
 * request. OccupationSubmitCallback handles the response on the main thread, bound to the activity
 * lifecycle.
 */
package identityauth.callback;

import android.view.View;
import android.widget.RadioGroup;

import com.sydenex.worker.R;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.helper.UserCheckHelper;
import com.sydenex.worker.view.identityauth.OccupationCertificationStep2Activity;
import com.sydenex.worker.view.identityauth.model.WorkTypeBean;

import app.network.LifecycleScopes;
import app.network.api.ApiClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import kotlin.collections.CollectionsKt;

// 提交工种
public final class OccupationSubmitClickListener implements View.OnClickListener {

    public final OccupationCertificationStep2Activity activity;

    public OccupationSubmitClickListener(OccupationCertificationStep2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OccupationCertificationStep2Activity activity = this.activity;
        int requestCode = OccupationCertificationStep2Activity.requestCode;

        Objects.requireNonNull(activity);
        // The identity check runs before the view id is examined, so it runs on every click this
        // listener receives.
        if (UserCheckHelper.Companion.getInstance().validateUserIdentify(activity, true)) {
            // A null view gives a null id, which fails the next check and ends the click without a
            // request.
            Integer viewId = v == null ? null : Integer.valueOf(v.getId());
            if (viewId != null && viewId.intValue() == R.id.tvConfirm) {
                RadioGroup radioGroup = activity.findViewById(R.id.rg_identify);
                // Matches OccupationCheckListener: only the rbt_work1 selection is submitted, and
                // any other selection does nothing.
                if (radioGroup.getCheckedRadioButtonId() == R.id.rbt_work1) {
                    RequestParam requestParam = new RequestParam();
                    // A one-element array with an empty default, so work_type_ids is always sent
                    // as a single-item list. For example, it is [""] when the activity has no work
                    // type or the type's id is null.
                    String[] ids = {""};
                    WorkTypeBean workTypeBean = activity.workType;
                    if (workTypeBean != null) {
                        String id = workTypeBean.getId();
                        if (id == null) {
                            id = "";
                        }
                        ids[0] = id;
                    }
                    requestParam.put("work_type_ids", kotlin.collections.ArraysKt.asList(ids));
                    ApiClient.getWorkTypeApi().submitWorkTypes(requestParam.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(activity)).subscribe(new OccupationSubmitCallback(activity));
                }
            }
        }
    }
}
