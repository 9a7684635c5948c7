/*
 * Shows six selectable options that act as independent toggles, so any number can be on at once,
 * plus back and finish buttons. Each option's state lives in its radio button's checked flag, and
 * its label mirrors that state. The label shows white text on a blue circle when the option is on,
 * and dark gray text on a gray circle when it is off. A click on an option's row flips the flag
 * and restyles the label together, which keeps the two in step. Finish only closes the screen, and
 * the chosen options are not read or passed on.
 */
package com.obrara.benben.ui.regist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;
import com.obrara.commoncore.utils.StatusBarUtils;

public class InterestingActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_regist_rb1)
    LinearLayout llRegistRb1;
    @BindView(R.id.ll_regist_rb2)
    LinearLayout llRegistRb2;
    @BindView(R.id.ll_regist_rb3)
    LinearLayout llRegistRb3;
    @BindView(R.id.ll_regist_rb4)
    LinearLayout llRegistRb4;
    @BindView(R.id.ll_regist_rb5)
    LinearLayout llRegistRb5;
    @BindView(R.id.ll_regist_rb6)
    LinearLayout llRegistRb6;
    /**
     * rbRegistN holds the selected state of option N, and only the row clicks in this class change
     * it.
     */
    @BindView(R.id.rb_regist_1)
    RadioButton rbRegist1;
    @BindView(R.id.rb_regist_2)
    RadioButton rbRegist2;
    @BindView(R.id.rb_regist_3)
    RadioButton rbRegist3;
    @BindView(R.id.rb_regist_4)
    RadioButton rbRegist4;
    @BindView(R.id.rb_regist_5)
    RadioButton rbRegist5;
    @BindView(R.id.rb_regist_6)
    RadioButton rbRegist6;
    /**
     * tvRegistN is the label of option N, and it is restyled on every toggle to match rbRegistN.
     */
    @BindView(R.id.tv_regist_1)
    TextView tvRegist1;
    @BindView(R.id.tv_regist_2)
    TextView tvRegist2;
    @BindView(R.id.tv_regist_3)
    TextView tvRegist3;
    @BindView(R.id.tv_regist_4)
    TextView tvRegist4;
    @BindView(R.id.tv_regist_5)
    TextView tvRegist5;
    @BindView(R.id.tv_regist_6)
    TextView tvRegist6;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setStatusBarColor(this, R.color.color_FFFFFF);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lookups start at the window's decor view, so the layout has to be in place when bind
        // runs.
        ButterKnife.bind(this);
    }

    /**
     * Only the rows are click targets here, not the radio buttons or labels inside them, so every
     * toggle goes through one of the row cases below.
     */
    @OnClick({R.id.img_back, R.id.ll_regist_rb1, R.id.ll_regist_rb2,
            R.id.ll_regist_rb3, R.id.ll_regist_rb4, R.id.ll_regist_rb5, R.id.ll_regist_rb6, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_regist_rb1:
                // Toggle: a checked option becomes unchecked with the off style, and otherwise it
                // becomes checked with the on style. For example, two clicks on row 1 return it to
                // unchecked with gray text and a gray background.
                if (rbRegist1.isChecked()) {
                    rbRegist1.setChecked(false);
                    // getColor turns the resource id into a color value. Passing the id straight
                    // to setTextColor would make it be read as a color itself.
                    tvRegist1.setTextColor(getResources().getColor(R.color.color_333333));
                    tvRegist1.setBackgroundResource(R.drawable.shape_gray_circle_dbdbdb);
                } else {
                    rbRegist1.setChecked(true);
                    tvRegist1.setTextColor(getResources().getColor(R.color.white));
                    tvRegist1.setBackgroundResource(R.drawable.shape_blue_circle_76abff);
                }
                break;
            // Rows 2 to 6 repeat row 1's toggle on their own button and label, so any change to
            // the styles has to be made in all six cases.
            case R.id.ll_regist_rb2:
                if (rbRegist2.isChecked()) {
                    rbRegist2.setChecked(false);
                    tvRegist2.setTextColor(getResources().getColor(R.color.color_333333));
                    tvRegist2.setBackgroundResource(R.drawable.shape_gray_circle_dbdbdb);
                } else {
                    rbRegist2.setChecked(true);
                    tvRegist2.setTextColor(getResources().getColor(R.color.white));
                    tvRegist2.setBackgroundResource(R.drawable.shape_blue_circle_76abff);
                }
                break;
            case R.id.ll_regist_rb3:
                if (rbRegist3.isChecked()) {
                    rbRegist3.setChecked(false);
                    tvRegist3.setTextColor(getResources().getColor(R.color.color_333333));
                    tvRegist3.setBackgroundResource(R.drawable.shape_gray_circle_dbdbdb);
                } else {
                    rbRegist3.setChecked(true);
                    tvRegist3.setTextColor(getResources().getColor(R.color.white));
                    tvRegist3.setBackgroundResource(R.drawable.shape_blue_circle_76abff);
                }
                break;
            case R.id.ll_regist_rb4:
                if (rbRegist4.isChecked()) {
                    rbRegist4.setChecked(false);
                    tvRegist4.setTextColor(getResources().getColor(R.color.color_333333));
                    tvRegist4.setBackgroundResource(R.drawable.shape_gray_circle_dbdbdb);
                } else {
                    rbRegist4.setChecked(true);
                    tvRegist4.setTextColor(getResources().getColor(R.color.white));
                    tvRegist4.setBackgroundResource(R.drawable.shape_blue_circle_76abff);
                }
                break;
            case R.id.ll_regist_rb5:
                if (rbRegist5.isChecked()) {
                    rbRegist5.setChecked(false);
                    tvRegist5.setTextColor(getResources().getColor(R.color.color_333333));
                    tvRegist5.setBackgroundResource(R.drawable.shape_gray_circle_dbdbdb);
                } else {
                    rbRegist5.setChecked(true);
                    tvRegist5.setTextColor(getResources().getColor(R.color.white));
                    tvRegist5.setBackgroundResource(R.drawable.shape_blue_circle_76abff);
                }
                break;
            case R.id.ll_regist_rb6:
                if (rbRegist6.isChecked()) {
                    rbRegist6.setChecked(false);
                    tvRegist6.setTextColor(getResources().getColor(R.color.color_333333));
                    tvRegist6.setBackgroundResource(R.drawable.shape_gray_circle_dbdbdb);
                } else {
                    rbRegist6.setChecked(true);
                    tvRegist6.setTextColor(getResources().getColor(R.color.white));
                    tvRegist6.setBackgroundResource(R.drawable.shape_blue_circle_76abff);
                }
                break;
            // Closes without starting another screen, unlike the earlier steps, so whatever is
            // checked is dropped along with the activity.
            case R.id.btn_finish:
                finish();
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interesting;
    }

    @Override
    protected void initData() {

    }
}
