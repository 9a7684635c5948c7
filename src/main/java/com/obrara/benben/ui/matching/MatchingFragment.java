/*
 * Shows the user's matching earnings and lets them start a matching session. initData requests the
 * first page of income records, 10 per page, then fills the totals and the list and shows an empty
 * placeholder when there are none. The adapter is created right after the request is queued, and
 * the list is handed to it only in the callback. The match button shows CertificationPopup when
 * the local cert flag is false. Otherwise it refreshes and caches the user profile, then opens
 * PersonAttestationActivity when is_face is 0 or MatchingNanActivity otherwise.
 */
package com.obrara.benben.ui.matching;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meihu.phonebeautyui.ui.util.ToastUtil;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.MatchNvAdapter;
import com.obrara.benben.ui.bean.MatchNvMoneyBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.benben.ui.mine.activity.PersonAttestationActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MatchingFragment extends LazyBaseFragments {
    @BindView(R.id.rlv_matching_money)
    RecyclerView rlvMatchingMoney;
    @BindView(R.id.btn_match_money)
    Button btnMatchMoney;
    @BindView(R.id.tv_match_nv_orders)
    TextView tvMatchNvOrders;
    @BindView(R.id.tv_match_nv_money)
    TextView tvMatchNvMoney;
    @BindView(R.id.tv_match_title)
    TextView tvMatchTitle;
    @BindView(R.id.rtly_show_no_money)
    RelativeLayout rtlyShowNoMoney;
    private MatchNvAdapter matchNvAdapter;
    /**
     * The same list instance is reused on every load and cleared at the start of
     * getMatchingIncome.
     */
    private List<MatchNvMoneyBean.DataBean> moneyList = new ArrayList<>();
    /**
     * Nothing in this class changes it, so only the first 10 records are requested.
     */
    private int page = 1;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with a null parent; the root is kept in mRootView for the base fragment.
        mRootView = inflater.inflate(R.layout.frag_matching, null);
        return mRootView;
    }

    @Override
    public void initView() {
        //状态栏黑色文字
        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), true);
    }

    @Override
    public void initData() {
        getMatchingIncome();
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        matchNvAdapter = new MatchNvAdapter();
        rlvMatchingMoney.setLayoutManager(new LinearLayoutManager(mContext));
        rlvMatchingMoney.setAdapter(matchNvAdapter);

    }

    @OnClick(R.id.btn_match_money)
    public void click(){
        // A fresh popup is built on each click but shown only when the cert flag is false,
        // centered on the activity's decor view.
        CertificationPopup popup = new CertificationPopup(mContext);
        if (!MyApplication.mPreferenceProvider.isCert()) {
            popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
            return;
        }
        getUserInfo();
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // Needs a cached user, since the id comes from LoginCheckUtils.getUserInfo().
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", LoginCheckUtils.getUserInfo().getId())
                .post()
                .build()
                .noEnqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String string, String msg) {
                        // The locally stored token is copied onto the fresh bean before saving, so
                        // setToken re-stores the same token and the cached bean keeps it.
                        UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(string, UserInfoBean.class);
                        //个人信息
                        userInfoBean.setUser_token(MyApplication.mPreferenceProvider.getToken());
                        MyApplication.mPreferenceProvider.setUId(userInfoBean.getId() + "");
                        MyApplication.mPreferenceProvider.setToken(userInfoBean.getUser_token());
                        MyApplication.mPreferenceProvider.setMySelfImHead(userInfoBean.getHead_img());
                        //缓存用户信息
                        LoginCheckUtils.saveUserInfo(userInfoBean);
                        // An is_face of 0 sends the user to real-person verification; any other
                        // value opens matching.
                        if (userInfoBean.getIs_face() == 0) {
                            ToastUtil.show(mContext, "请先进行真人认证");
                            MyApplication.openActivity(mContext, PersonAttestationActivity.class);
                        } else {
                            MyApplication.openActivity(mContext, MatchingNanActivity.class);
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 匹配收益
     */
    private void getMatchingIncome() {
        // Cleared before the request so each load replaces the list instead of appending to it.
        moneyList.clear();
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MATCHING_INCOME)
                .addParam("page", page)
                .addParam("limit", 10)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String string, String msg) {
                        // The totals are read as ints from the top level and shown as plain
                        // numbers, so a total_amount of 150 displays as "150".
                        int total_amount = JSONUtils.getNoteIntJson(string, "total_amount");
                        int total = JSONUtils.getNoteIntJson(string, "total");
                        tvMatchNvMoney.setText("" + total_amount);
                        tvMatchNvOrders.setText("" + total);

                        List<MatchNvMoneyBean.DataBean> dataBeans = JSONUtils.parserArray(string, "data", MatchNvMoneyBean.DataBean.class);
                        moneyList.addAll(dataBeans);
                        // An empty list shows the placeholder and hides the RecyclerView;
                        // otherwise the reverse.
                        if (moneyList.size() == 0) {
                            rtlyShowNoMoney.setVisibility(View.VISIBLE);
                            rlvMatchingMoney.setVisibility(View.GONE);
                        } else {
                            rtlyShowNoMoney.setVisibility(View.GONE);
                            rlvMatchingMoney.setVisibility(View.VISIBLE);
                        }
                        // Hands the adapter this same list instance.
                        matchNvAdapter.setNewInstance(moneyList);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

}
