// Stand-in for Android-PickerView's PickerOptions (the library is not served by the registry):
// only the settings that the app sets.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;

    public OnOptionsSelectListener optionsSelectListener;
    public CustomListener customListener;
    public int option1, option2, option3;
    public int layoutRes;
    public ViewGroup decorView;
    public Context context;
    public String textContentTitle;
    public int textColorTitle;
    public int textColorCenter;
    public int textSizeTitle;

    /**
     * buildType is ignored, and unset fields stay 0 or null, where the library gives defaults.
     */
    public PickerOptions(int buildType) {
    }
}
