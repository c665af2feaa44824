/*
 * A quantity stepper that places a minus button, a numeric edit field and a plus button side by
 * side and keeps the number between minCount and maxCount. The constructor reads styled
 * attributes, inflates the layout and attaches the click, text and key listeners. onClick steps
 * the number by one, adjustCount clamps whatever text is in the field, and setNumber sets a value
 * from outside. All three update the shared count and the button states. With leftDelete on,
 * setLeftViewEnabled raises showDelete at the lower bound, and the minus button then reports a
 * delete instead of decrementing.
 */
package com.sydenex.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.sydenex.R;

import app.log.Logger;
import app.ui.quantity.BackPressListener;
import app.ui.quantity.EditorActionListener;
import app.ui.quantity.NumberTextWatcher;
import app.ui.quantity.QuantityClickListener;
import app.util.StringUtilKt;
import base.kit.util.NumberUtils;

public final class QuantitySelectView extends LinearLayout implements View.OnClickListener {

    /**
     * Default for the three background attributes; a background is applied only when its resource
     * id is greater than this.
     */
    public static final int UNSET_VALUE = 0;
    
    public NumberSelectEditText editText;
    
    public OnNumberChangeListener listener;
    
    /**
     * Lower bound used by every clamp and button-state check. The constructor overwrites this
     * default from the minCount attribute.
     */
    public int minCount = 1;

    public AppCompatImageView leftView;
    
    public AppCompatImageView rightView;
    
    public int count;

    /**
     * In the constructor, only the value 1 makes the edit field focusable.
     */
    public int type = 1;

    public int leftBackgroundRes;
    
    public int editBackgroundRes;
    
    public int rightBackgroundRes;

    public int maxCount;

    /**
     * Maximum number of characters the field accepts, enforced by the LengthFilter set in the
     * constructor.
     */
    public int textLength;

    public Context context;

    /**
     * Derived state, written only by setLeftViewEnabled; while true, a left click goes to
     * onDeleteClick.
     */
    public boolean showDelete = false;

    public boolean leftDelete;

    public QuantitySelectView(@NonNull Context context) {
        this(context, null);
    }

    public QuantitySelectView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;

        Activity activity = NumberUtils.getActivity(this, getContext());
        if (activity != null) {
            // This changes the soft-input mode of the whole hosting window, not just this view.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        
        //获取属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuantitySelectView);
        count = typedArray.getInteger(R.styleable.QuantitySelectView_count, 1);
        type = typedArray.getInt(R.styleable.QuantitySelectView_type, 1);
        maxCount = typedArray.getInteger(R.styleable.QuantitySelectView_maxCount, Integer.MAX_VALUE);
        minCount = typedArray.getInteger(R.styleable.QuantitySelectView_minCount, 1);
        leftBackgroundRes = typedArray.getResourceId(R.styleable.QuantitySelectView_leftViewBackground, UNSET_VALUE);
        editBackgroundRes = typedArray.getResourceId(R.styleable.QuantitySelectView_etViewBackground, UNSET_VALUE);
        rightBackgroundRes = typedArray.getResourceId(R.styleable.QuantitySelectView_rightViewBackground, UNSET_VALUE);
        textLength = typedArray.getInteger(R.styleable.QuantitySelectView_text_length,Integer.MAX_VALUE);
        leftDelete = typedArray.getBoolean(R.styleable.QuantitySelectView_left_delete,false);
        typedArray.recycle();
        
        //填充布局文件
        View view = View.inflate(this.context, R.layout.view_number_select, null);
        if (null != view) {
            leftView = view.findViewById(R.id.iv_number_left);
            rightView = view.findViewById(R.id.iv_number_right);
            editText = view.findViewById(R.id.et_number_center);
            addView(view);
        }
        
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only type 1 lets the field take focus here; setNumber later removes focusability
        // regardless of type.
        editText.setFocusable(type == 1);
        
        //Resource bound start
        if (leftBackgroundRes > UNSET_VALUE) {
            leftView.setBackgroundResource(leftBackgroundRes);
        }
        if (editBackgroundRes > UNSET_VALUE) {
            editText.setBackgroundResource(editBackgroundRes);
        }
        if (rightBackgroundRes > UNSET_VALUE) {
            rightView.setBackgroundResource(rightBackgroundRes);
        }
        //Resource bound end

        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        editText.addTextChangedListener(new NumberTextWatcher(this));
        // setFilters replaces the field's existing filter array, so the length cap is the only
        // filter left.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLength)});
        editText.setOnClickListener(new QuantityClickListener(this));
        editText.setOnEditorActionListener(new EditorActionListener(this));
        editText.setOnEditTextBackPress(new BackPressListener(this));
    }

    /**
     * Reads the field text, clamps it into [minCount, maxCount] and refreshes the buttons. The
     * listener fires only when count actually changes. Example: minCount 1, maxCount 10, text "15"
     * gives count 10, the text is rewritten to "10", plus is disabled and overflow is true.
     */
    public void adjustCount() {
        int oldCount = count, newCount;
        boolean overflow;
        String text = getEditText();
        if(StringUtilKt.isBlank(text)){
            // Blank text becomes -1, so for a non-negative minCount it lands in the below-minimum
            // branch and is reset to minCount.
            newCount = -1;
        }else {
            newCount = NumberUtils.parseInt(getEditText());
        }
        //允许用户输入0，之后判断
        if (newCount < minCount) {
            count = minCount;
            editText.setText(String.valueOf(count));
            setLeftViewEnabled(false);
            overflow = false;
        } else if (newCount == minCount) {
            count = minCount;
            setLeftViewEnabled(false);
            overflow = false;
        } else if (newCount > maxCount) {
            count = maxCount;
            editText.setText(String.valueOf(count));
            setRightViewEnabled(false);
            overflow = true;
        } else if (newCount == maxCount) {
            count = maxCount;
            setRightViewEnabled(false);
            overflow = false;
        } else {
            setLeftViewEnabled(true);
            setRightViewEnabled(true);
            count = newCount;
            overflow = false;
        }
        if (null != listener && oldCount != count) {
            listener.onNumberChanged(this, count, overflow);
        }
        //移动光标位置
        editText.setSelection(String.valueOf(count).length());
    }

    /**
     * Returns trimmed text, or "" when the field or its text is null.
     */
    public String getEditText() {
        if (null != editText && null != editText.getText()) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_number_left) {
            // With no listener set, the delete state falls through to an ordinary decrement.
            if(showDelete){
                if(listener != null){
                    listener.onDeleteClick();
                    listener.onChangeFinished();
                    return;
                }
            }
            Logger.info("left view click...");
            boolean overflow;
            int number;
            String text = getEditText();
            // Blank or "0" is read as 1, so the decrement gives 0, raised to minCount when below it.
            if (StringUtilKt.isBlankOrNull(text) || "0".equals(text)) {
                number = 1;
            } else {
                number = NumberUtils.parseInt(text);
            }
            number--;
            // This catches a maxCount lowered through setMaxCount below the shown value. Example:
            // text "20", maxCount 10 gives 19, clamped to 10 with overflow true.
            if (number > maxCount) {
                number = maxCount;
                overflow = true;
            } else {
                overflow = false;
            }
            // The floor is minCount. When the value is raised to it, the listener is not told.
            if (number < minCount) {
                number = minCount;
            } else if (listener != null) {
                listener.onNumberChanged(this, number, overflow);
                listener.onChangeFinished();
            }
            count = number;
            editText.setText(String.valueOf(number));
            // Plus is always re-enabled after a decrement, even when the value was clamped to
            // maxCount.
            boolean isLeftAvailable = number > minCount;
            boolean isRightAvailable = true;
            setLeftViewEnabled(isLeftAvailable);
            setRightViewEnabled(isRightAvailable);
        } else if (v.getId() == R.id.iv_number_right) {
            Logger.info("right view click...");
            boolean overflow;
            int number;
            String text = getEditText();
            // Unlike the left branch, "0" is parsed rather than replaced, so "0" becomes 1 while
            // blank becomes 2.
            if (StringUtilKt.isBlankOrNull(text)) {
                number = 1;
            } else {
                number = NumberUtils.parseInt(getEditText());
            }
            number++;
            // Reaching maxCount exactly counts as overflow here, unlike adjustCount. Example:
            // maxCount 5 and text "4" give 5, overflow true, and plus is disabled.
            if (number >= maxCount) {
                number = maxCount;
                overflow = true;
            } else {
                overflow = false;
            }
            count = number;
            editText.setText(String.valueOf(number));
            boolean isLeftAvailable = true;
            boolean isRightAvailable = number < maxCount;
            setLeftViewEnabled(isLeftAvailable);
            setRightViewEnabled(isRightAvailable);
            
            // The listener is told after every increment, including one clamped to the same value.
            if (listener != null) {
                listener.onNumberChanged(this, number, overflow);
                listener.onChangeFinished();
            }
        }
    }

    public void setLeftDelete(boolean b){
        leftDelete = b;
    }

    /**
     * With leftDelete on, the minus button stays clickable and shows the delete icon when
     * disabled. That same condition sets showDelete, which redirects the next left click.
     */
    public void setLeftViewEnabled(boolean enabled) {
        showDelete = leftDelete && !enabled;
        if(leftDelete){
            leftView.setClickable(true);
        }else {
            leftView.setClickable(enabled);
        }
        if (enabled) {
            leftView.setImageResource(R.mipmap.ic_negative_symbol_available);
        } else {
            leftView.setImageResource(leftDelete?R.mipmap.ic_delete_black:R.mipmap.ic_negative_symbol_unavailable);
        }
    }

    public void setRightViewEnabled(boolean enabled) {
        rightView.setClickable(enabled);
        if (enabled) {
            rightView.setImageResource(R.mipmap.ic_positive_symbol_available);
        } else {
            rightView.setImageResource(R.mipmap.ic_positive_symbol_unavailable);
        }
    }

    /**
     * Only stores the bound. count, the text and the buttons are not re-clamped until the next
     * click, adjustCount or setNumber.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
    
    public interface OnNumberChangeListener {

        /**
         * limited is true when the value was cut down to maxCount, and also when plus lands
         * exactly on maxCount.
         */
        void onNumberChanged(@NonNull View view, int number, boolean limited);
        
        void onCountLimited();

        void onDeleteClick();
        
        /**
         * Sent after each button-driven change and after a delete click; adjustCount sends only
         * onNumberChanged.
         */
        void onChangeFinished();
    }

    /**
     * Parses the string through NumberUtils and hands the result to setNumber(int).
     */
    public void setNumber(String number) {
        int numberInt = NumberUtils.parseIntOrDefault(number, number, 0);
        setNumber(numberInt);
    }

    /**
     * Sets the value without clamping and without notifying the listener. It also drops focus and
     * focusability, so the field can no longer be focused by touch afterwards. Example: minCount
     * 1, maxCount 10, number 1 gives minus disabled (or the delete icon) and plus enabled.
     */
    public void setNumber(int number) {
        count = number;
        editText.setText(String.valueOf(number));
        editText.clearFocus();
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        boolean isLeftAvailable = number > minCount;
        boolean isRightAvailable = number < maxCount;
        setLeftViewEnabled(isLeftAvailable);
        setRightViewEnabled(isRightAvailable);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnNumberChangeListener(@NonNull OnNumberChangeListener listener) {
        this.listener = listener;
    }
}
