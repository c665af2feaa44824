// Stand-in for Android-PickerView's OptionsPickerView (the library is not served by the registry):
// it shows the custom layout over the decor view, fills its columns (options1..3, NumberPickers)
// with the texts of the lists given to setPicker, one column a level, starting at the selected
// indices, refills the lower columns when a column turns, and reports the chosen positions on "submit".
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;
import com.sydenex.worker.R;

import java.util.List;

public class OptionsPickerView<T> implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private final PickerOptions mPickerOptions;
    private View rootView;
    private NumberPicker wv_option1, wv_option2, wv_option3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        this.mPickerOptions = pickerOptions;
    }

    /**
     * Only stores the lists; the columns take them at the next show(), whereas the library fills
     * its wheels here.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void show() {
        // With no decor view set, nothing shows, where the library falls back to the activity
        // window's decor view.
        if (isShowing() || mPickerOptions.decorView == null) {
            return;
        }
        rootView = LayoutInflater.from(mPickerOptions.context).inflate(mPickerOptions.layoutRes, mPickerOptions.decorView, false);
        if (mPickerOptions.customListener != null) {
            mPickerOptions.customListener.customLayout(rootView);
        }
        wv_option1 = rootView.findViewById(R.id.options1);
        wv_option2 = rootView.findViewById(R.id.options2);
        wv_option3 = rootView.findViewById(R.id.options3);
        wv_option1.setOnValueChangedListener(this);
        wv_option2.setOnValueChangedListener(this);
        setItems(wv_option1, options1Items, mPickerOptions.option1);
        setItems(wv_option2, options2Items == null ? null : options2Items.get(wv_option1.getValue()), mPickerOptions.option2);
        setItems(wv_option3, options3Items == null ? null : options3Items.get(wv_option1.getValue()).get(wv_option2.getValue()), mPickerOptions.option3);
        mPickerOptions.decorView.addView(rootView);
    }

    /** Turning the province column refills the city column, and either refills the district column, from 0. */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == wv_option1 && options2Items != null) {
            setItems(wv_option2, options2Items.get(newVal), 0);
        }
        if (options3Items != null) {
            setItems(wv_option3, options3Items.get(wv_option1.getValue()).get(wv_option2.getValue()), 0);
        }
    }

    /** A column without items is hidden and stays at 0. */
    private static void setItems(NumberPicker wheel, List<?> items, int index) {
        wheel.setDisplayedValues(null);
        wheel.setValue(0);
        wheel.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        if (wheel.getVisibility() == View.GONE) {
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(index);
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    /**
     * Removes the view at once, with no out animation as in the library.
     */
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
                mPickerOptions.optionsSelectListener.onOptionsSelect(wv_option1.getValue(), wv_option2.getValue(), wv_option3.getValue(), v);
            }
        } else if (!TAG_CANCEL.equals(tag)) {
            return;
        }
        dismiss();
    }
}
