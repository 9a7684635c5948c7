/*
 * Sets up toolbar-titled screens. onCreate styles the status bar and toolbar from AppConfig, picks
 * a layout by title theme, then calls the subclass hooks in a fixed order. Subclasses supply the
 * layouts, the default title and whether the up button shows. setTitleText later updates whichever
 * title bar onCreate set up.
 */
package app.chat;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.config.AppConfig;
import app.core.util.ActivityStack;

public abstract class BaseActivity2 extends AppCompatActivity {
    public TextView titleView;

    /**
     * Null titles are ignored. With a framework action bar the title goes there. Otherwise, once
     * the toolbar is the support action bar, the custom titleView shows it, since onCreate blanked
     * the toolbar's own title.
     */
    public void setTitleText(String titleStr) {
        if (titleStr != null) {
            if (getActionBar() != null) {
                getActionBar().setTitle(titleStr);
            } else if (getSupportActionBar() != null) {
                titleView.setText(titleStr);
            }
        }
    }

    public abstract void loadData();
    public abstract void bindListeners();
    public abstract String getDefaultTitle();
    public abstract boolean isHomeAsUpEnabled();
    public abstract int getContentLayoutId();
    public abstract int getPlainLayoutId();
    public abstract void initBeforeView();
    public abstract void initViewData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which runs later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.getInstance().push(this);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(AppConfig.statusBarColor);
        }
        // Any theme but the first one uses dark status bar icons and the content layout
        if (AppConfig.titleTheme.ordinal() != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The fullscreen layout flag is kept only when it is the sole flag set; otherwise
                // all existing flags are replaced by the light status bar flag alone.
                if (window.getDecorView().getSystemUiVisibility() == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                else
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            setContentView(getContentLayoutId());
        } else
            setContentView(getPlainLayoutId());
        // Runs after the layout is inflated but before the toolbar lookup and title setup.
        initBeforeView();
        // Both views are looked up by resource name, so every layout used here must contain views
        // with ids toolbar and toolbar_title.
        Toolbar toolbar = findViewById(getResources().getIdentifier("toolbar", "id", getPackageName()));
        titleView = toolbar.findViewById(getResources().getIdentifier("toolbar_title", "id", getPackageName()));
        toolbar.setBackgroundColor(AppConfig.backgroundColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = getResources().getDrawable(AppConfig.backIconId);
            // The back arrow is tinted black to match the dark status bar icons of non-first
            // themes, and white otherwise.
            if (AppConfig.titleTheme.ordinal() != 0)
                drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            else
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            // A framework action bar takes over and the layout toolbar is hidden; otherwise the
            // toolbar becomes the support action bar.
            if (getActionBar() != null) {
                getActionBar().setTitle(getDefaultTitle());
                getActionBar().setHomeAsUpIndicator(drawable);
                getActionBar().setElevation(AppConfig.titleElevationHeight);
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setTitle("");
                toolbar.setNavigationIcon(drawable);
                toolbar.setElevation(AppConfig.titleElevationHeight);//设置阴影部分
                titleView.setText(getDefaultTitle());
                setSupportActionBar(toolbar);
            }
        }
        // Runs on every API level, including below Lollipop, where the toolbar setup above is
        // skipped.
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
        else if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
        // Hooks run in this order: view data, listeners, then loading.
        initViewData();
        bindListeners();
        loadData();
    }
}
