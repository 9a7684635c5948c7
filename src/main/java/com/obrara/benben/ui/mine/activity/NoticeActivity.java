/*
 * Keeps a master switch and eleven reminder toggles in a private SharedPreferences file named
 * notice. Each box is stored under its view id's entry name, and every box defaults to on when
 * nothing has been saved. initData restores every box and enables the eleven reminders only while
 * the master switch is on. A click saves the clicked box at once, and a click on the master switch
 * reruns initData.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;

/**
 * 消息通知设置：总开关和各类提醒，保存在本机
 */
public class NoticeActivity extends BaseActivity {
    @BindView(R.id.cb_switch)
    CheckBox cbSwitch;
    @BindView(R.id.rlyt_switch)
    RelativeLayout rlytSwitch;
    @BindView(R.id.cb_chidao)
    CheckBox cbChidao;
    @BindView(R.id.rlyt_chidao)
    RelativeLayout rlytChidao;
    @BindView(R.id.cb_zaotui)
    CheckBox cbZaotui;
    @BindView(R.id.rlyt_zaotui)
    RelativeLayout rlytZaotui;
    @BindView(R.id.cb_ligang)
    CheckBox cbLigang;
    @BindView(R.id.rlyt_ligang)
    RelativeLayout rlytLigang;
    @BindView(R.id.cb_error_chuli)
    CheckBox cbErrorChuli;
    @BindView(R.id.rlyt_error_chuli)
    RelativeLayout rlytErrorChuli;
    @BindView(R.id.cb_qiandao)
    CheckBox cbQiandao;
    @BindView(R.id.rlyt_qiandao)
    RelativeLayout rlytQiandao;
    @BindView(R.id.cb_qiantui)
    CheckBox cbQiantui;
    @BindView(R.id.rlyt_qiantui)
    RelativeLayout rlytQiantui;
    @BindView(R.id.cb_kuai_chidao_msg)
    CheckBox cbKuaiChidaoMsg;
    @BindView(R.id.rlyt_kuai_chidao_msg)
    RelativeLayout rlytKuaiChidaoMsg;
    @BindView(R.id.cb_yi_zaotui_msg)
    CheckBox cbYiZaotuiMsg;
    @BindView(R.id.rlyt_yi_zaotui_msg)
    RelativeLayout rlytYiZaotuiMsg;
    @BindView(R.id.cb_yi_ligang_msg)
    CheckBox cbYiLigangMsg;
    @BindView(R.id.rlyt_yi_ligang_msg)
    RelativeLayout rlytYiLigangMsg;
    @BindView(R.id.cb_wei_daka)
    CheckBox cbWeiDaka;
    @BindView(R.id.rlyt_wei_daka)
    RelativeLayout rlytWeiDaka;
    @BindView(R.id.cb_xinhao_duankai)
    CheckBox cbXinhaoDuankai;
    @BindView(R.id.rlyt_xinhao_duankai)
    RelativeLayout rlytXinhaoDuankai;

    private SharedPreferences sp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initData() {
        initTitle("消息通知");
        sp = getSharedPreferences("notice", MODE_PRIVATE);
        // cbSwitch must stay first in this array: its checked state is restored before the later
        // boxes read it to decide whether they are enabled.
        for (CheckBox cb : new CheckBox[]{cbSwitch, cbChidao, cbZaotui, cbLigang, cbErrorChuli, cbQiandao, cbQiantui, cbKuaiChidaoMsg, cbYiZaotuiMsg, cbYiLigangMsg, cbWeiDaka, cbXinhaoDuankai}) {
            // The key is the resource entry name, so the box with id cb_chidao is stored under
            // "cb_chidao". Renaming a view id orphans its saved value, and that box falls back to
            // true.
            cb.setChecked(sp.getBoolean(getResources().getResourceEntryName(cb.getId()), true));
            cb.setEnabled(cb == cbSwitch || cbSwitch.isChecked());
        }
    }

    @OnClick({R.id.cb_switch, R.id.cb_chidao, R.id.cb_zaotui, R.id.cb_ligang, R.id.cb_error_chuli, R.id.cb_qiandao, R.id.cb_qiantui, R.id.cb_kuai_chidao_msg, R.id.cb_yi_zaotui_msg, R.id.cb_yi_ligang_msg, R.id.cb_wei_daka, R.id.cb_xinhao_duankai})
    public void onViewClicked(View view) {
        CheckBox cb = (CheckBox) view;
        // The box has already toggled when the click arrives, so isChecked is the new state. apply
        // writes it to disk asynchronously.
        sp.edit().putBoolean(getResources().getResourceEntryName(cb.getId()), cb.isChecked()).apply();
        if (cb == cbSwitch) {
            // Re-reading preferences re-applies the enabled state. Turning the switch off disables
            // the other eleven boxes without touching their saved values.
            initData();
        }
    }
}
