// Stand-in for Android-PickerView's OptionsPickerView (the library is not served by the registry):
// it shows the custom layout over the decor view and reports the selected indices on "submit";
// it draws no wheels, the selection is set with setSelectOptions.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> implements View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private final PickerOptions mPickerOptions;
    private View rootView;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        this.mPickerOptions = pickerOptions;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
    }

    public void show() {
        if (isShowing() || mPickerOptions.decorView == null) {
            return;
        }
        rootView = LayoutInflater.from(mPickerOptions.context).inflate(mPickerOptions.layoutRes, mPickerOptions.decorView, false);
        if (mPickerOptions.customListener != null) {
            mPickerOptions.customListener.customLayout(rootView);
        }
        mPickerOptions.decorView.addView(rootView);
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    public void dismiss() {
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (TAG_SUBMIT.equals(tag)) {
            if (mPickerOptions.optionsSelectListener != null) {
                mPickerOptions.optionsSelectListener.onOptionsSelect(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3, v);
            }
        } else if (!TAG_CANCEL.equals(tag)) {
            return;
        }
        dismiss();
    }
}
