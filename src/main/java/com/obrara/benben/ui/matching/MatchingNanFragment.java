/*
 * Lists candidate users in a tag cloud and offers a button that starts automatic matching. The
 * list is reloaded on every onResume. On success, the stored certification flag decides whether
 * the certification popup appears or the cloud is filled, with a tap opening that user's profile
 * by id. The button checks the same flag and either shows a popup or opens MatchingNanActivity.
 */
package com.obrara.benben.ui.matching;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.TagCloudViewAdapter;
import com.obrara.benben.ui.bean.MatchNanBean;
import com.obrara.benben.ui.home.OtherUserInfoActivity;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;
import com.obrara.commoncore.utils.StatusBarUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class MatchingNanFragment extends LazyBaseFragments {

    @BindView(R.id.tv_match_title)
    TextView tvMatchTitle;
    @BindView(R.id.tag_cloud)
    TagCloudView tagCloud;
    @BindView(R.id.btn_match_operation)
    Button btnMatchOperation;
    /**
     * Replaced on every successful load together with list.
     */
    private TagCloudViewAdapter tagCloudViewAdapter;
    /**
     * Read by the tag-click listener by position, so a tapped tag and its user id come from the
     * same loaded list.
     */
    private List<MatchNanBean> list;
    /**
     * Built once in initView and shown from the list callback when the user is not certified.
     */
    private CertificationPopup popup;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent; mRootView keeps the view for the base fragment.
        mRootView = inflater.inflate(R.layout.frag_matching_nan, null);
        return mRootView;
    }

    @Override
    public void initView() {
        popup = new CertificationPopup(mContext);
        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), false);
    }

    @Override
    public void initData() {

        // Each tap builds its own popup and reads the certification flag at tap time, so becoming
        // certified takes effect without reloading.
        btnMatchOperation.setOnClickListener(view -> {
            CertificationPopup popup = new CertificationPopup(mContext);
            if (!MyApplication.mPreferenceProvider.isCert() ) {
                popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
            } else {
                MyApplication.openActivity(mContext, MatchingNanActivity.class);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("pppppppppppppp","111111111111");
        // Reloading on every resume refreshes the cloud when the user comes back from a profile or
        // a match.
        getList();
    }

    private void getList() {
        BaseOkHttpClient.newBuilder()                                  //创建OkHttpClient
                .url(NetUrlUtils.PIPEI_LIST)                        //设置请求url
                .json()
                .post()                                               //设置POST请求
                .build()                                              //创建BaseOkHttpClient
                .enqueue(mContext, new BaseCallBack<String>() {                  //设置请求回调
                    @Override
                    public void onSuccess(String data, String msg) {   //请求成功
                        //拿到请求结果
                        if (!MyApplication.mPreferenceProvider.isCert()) {
                            popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                        } else {
                            list = JSONUtils.jsonString2Beans(data, MatchNanBean.class);
                            tagCloudViewAdapter = new TagCloudViewAdapter(mContext, list);
                            tagCloud.setAdapter(tagCloudViewAdapter);
                            // Set again on each load so that positions map into the newest list.
                            tagCloud.setOnTagClickListener((parent, view, position) -> {
                                Bundle bundle = new Bundle();
                                // Passes the id as an int, while the call screen receives a
                                // prefixed string.
                                bundle.putInt("userId", list.get(position).getId());
                                MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                            });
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


}
