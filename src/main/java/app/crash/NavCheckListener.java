/*
 * Relays each change of the checked button in a radio group to the activity, passing the new
 * checked id straight to selectTab.
 */
package app.crash;

import android.widget.RadioGroup;

import com.sydenex.worker.MainActivity;

public final class NavCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    public NavCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
        activity.selectTab(id);
    }
}
