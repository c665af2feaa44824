/*
 * Re-evaluates the next button each time input changes. The button is enabled only when
 * ViewKit.isFilled accepts both the name field and the ID-number field.
 */
package identityauth.callback;

import android.widget.Button;
import android.widget.EditText;

import com.sydenex.view.base.activity.BaseActivity;
import com.sydenex.worker.R;
import com.sydenex.worker.view.identityauth.RealNameCertificationStep1Activity;

import app.listener.OnInputChangedListener;

import common.kit.view.ViewKit;

// 姓名和身份证号都已填写时才启用下一步
public final class RealNameButtonUpdater implements OnInputChangedListener {

    public final RealNameCertificationStep1Activity activity;

    public RealNameButtonUpdater(RealNameCertificationStep1Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onInputChanged() {
        BaseActivity activity = this.activity;
        Button button = activity.findViewById(R.id.btnNext);
        // If the layout has no btnNext, nothing happens. The two EditText lookups and their checks
        // run only when the button exists.
        if (button != null) {
            button.setEnabled(ViewKit.isFilled(activity, ViewKit.textOf(activity, (EditText) activity.findViewById(R.id.etUserName))) && ViewKit.isFilled(activity, ViewKit.textOf(activity, (EditText) activity.findViewById(R.id.etIdNumber))));
        }
    }
}
