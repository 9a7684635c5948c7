/*
 * A form row made in code from three views side by side: a title, a value in an EditText, and an
 * arrow text. The title comes from the stivTitle attribute. The value starts display-only.
 * setOnEditInputEvent makes it editable and links the done key to focus loss, and focus loss is
 * where the new text is reported.
 */
package com.obrara.benben.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrara.benben.R;

/**
 * One row of the profile form: its title (attribute stivTitle) on the left, the value on the
 * right and an arrow. The value is text that the screen sets, or, once setOnEditInputEvent is
 * called, an input whose new text is reported when the user finishes typing.
 */
public class SettingItemView extends LinearLayout {

    private final TextView mTitleView;
    private final EditText mContentView;
    private final TextView mArrowView;
    private OnEditInputEvent mOnEditInputEvent;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp turned into pixels for the current screen, for example 48 px at density 3, and
        // used on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(getResources().getColor(R.color.color_333333));
        mTitleView.setTextSize(15);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mContentView = new EditText(context);
        // Removing the background drops the EditText's own underline and box, so the value reads
        // as plain text beside the title.
        mContentView.setBackground(null);
        mContentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mContentView.setTextColor(getResources().getColor(R.color.color_666666));
        mContentView.setTextSize(14);
        mContentView.setSingleLine(true);
        mContentView.setHint(R.string.infra_please_select);
        // The value starts unfocusable and with no cursor, so the keyboard cannot open until
        // setOnEditInputEvent switches it to editable.
        setContentEditable(false);
        // Width 0 with weight 1 gives the value all space left between the title and the arrow,
        // and its end gravity keeps the text next to the arrow.
        addView(mContentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mArrowView = new TextView(context);
        mArrowView.setText(R.string.infra_arrow);
        mArrowView.setTextColor(getResources().getColor(R.color.color_999999));
        addView(mArrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // attrs is null when the row is built from code through the one-argument constructor, and
        // then the title stays empty until set.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
            mTitleView.setText(a.getString(R.styleable.SettingItemView_stivTitle));
            // The TypedArray must be recycled once its value is read.
            a.recycle();
        }
    }

    /**
     * All four flags switch together, so the value is either fully editable or fully display-only.
     */
    private void setContentEditable(boolean editable) {
        mContentView.setFocusable(editable);
        mContentView.setFocusableInTouchMode(editable);
        mContentView.setClickable(editable);
        mContentView.setCursorVisible(editable);
    }

    public String getContentName() {
        return mContentView.getText().toString();
    }

    public void setContentName(String content) {
        mContentView.setText(content);
    }

    public void setInputMaxLength(int maxLength) {
        // setFilters replaces any filters set before, so only this length limit applies; for
        // example 10 caps the value at ten characters.
        mContentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * false shows the row as fixed: no arrow, no taps.
     */
    public void setNoEdit(boolean canEdit) {
        // A true argument shows the arrow. GONE also frees the arrow's space, so the value then
        // reaches the right padding.
        mArrowView.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        setClickable(canEdit);
    }

    /**
     * Makes the value an input; its text is reported when the user presses done or leaves it.
     */
    public void setOnEditInputEvent(OnEditInputEvent onEditInputEvent) {
        this.mOnEditInputEvent = onEditInputEvent;
        setContentEditable(true);
        mContentView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mContentView.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Clearing focus triggers the focus listener below with hasFocus false. Pressing
                // done and leaving the field therefore both report the text through that one path.
                mContentView.clearFocus();
            }
            // Returning false leaves the key's default handling in place.
            return false;
        });
        mContentView.setOnFocusChangeListener((v, hasFocus) -> {
            // The report is made on every loss of focus, whether or not the text changed.
            if (!hasFocus && mOnEditInputEvent != null) {
                mOnEditInputEvent.onEditInput(getContentName());
            }
        });
    }

    public interface OnEditInputEvent {
        void onEditInput(String content);
    }
}
