package com.obrara.benben.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.obrara.benben.R;
import com.obrara.commoncore.utils.SoftInputUtils;
import com.obrara.commoncore.utils.StatusBarUtils;
import com.obrara.commoncore.utils.ToastUtils;

/**
 * Base of the app's screens: sets the layout from getLayoutId, binds the ButterKnife fields, sets
 * the status bar, then calls initData. Screens with a title bar include layout_title, whose
 * title_back closes the screen and whose center_title initTitle fills.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setStatusBar();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * Colour resource of the status bar; white unless a screen overrides it.
     */
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Colours the status bar with getStatusBarColor and gives it dark icons; screens with a dark
     * top call super and then switch the icons to light.
     */
    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * Fills the title bar of layout_title and makes its back button close the screen.
     */
    public void initTitle(String title) {
        TextView tvTitle = findViewById(R.id.center_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View back = findViewById(R.id.title_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    public void toast(String msg) {
        ToastUtils.show(mContext, msg);
    }

    /**
     * Takes the focus from the focused input and hides the soft keyboard.
     */
    public void clearFocus() {
        View view = getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        SoftInputUtils.hideSoftInput(this);
    }
}
