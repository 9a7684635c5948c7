/*
 * Drives the common-questions help screen, with a question list, support hours, a phone row and a
 * chat row. initData starts two requests, one for the questions and one for the contact settings,
 * then builds the adapter and logs in to the chat service through VP53Manager. The settings reply
 * fills tvTime and stores phone, which the phone row later hands to the dialer. Tapping a question
 * opens HelpCenterDetailsActivity with that question's id taken from list. The chat session is
 * quit when the screen is destroyed.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.weblibrary.Bean.TitleTheme;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.CallBack.ServiceCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.config.Constants;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.mine.adapter.HelpCenterAdapter;
import com.obrara.benben.ui.mine.bean.HelpCenterBean;
import com.obrara.benben.ui.mine.bean.HelpCustomBean;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class HelpCenterActivity extends BaseActivity implements MessageCallback {

    @BindView(R.id.rv_help)
    RecyclerView rvHelp;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Holds the last question list received; item clicks index into it, so positions line up only
     * while the adapter shows this same list.
     */
    private List<HelpCenterBean> list;
    private HelpCenterAdapter adapter;
    /**
     * Set from the settings reply; it stays null until that reply has been handled.
     */
    private String phone;

    @Override
    protected void initData() {
        initTitle("常见问题");
        getList();
        getData();
        initAdapter();
        loginService();
    }

    @OnClick({R.id.rl_consumer, R.id.rl_mq})
    public void onViewClicked(View view) {
        // Both rows share one handler and are told apart by view id: the consumer row opens the
        // dialer and the mq row opens the chat screen.
        switch (view.getId()) {
            case R.id.rl_consumer:
                callPhone(phone == null ? "" : phone);
                break;
            case R.id.rl_mq:
                VP53Manager.getInstance().startChatActivity(Constants.VPArg, "1", "" , this, null);
                break;
        }
    }

    private void loginService() {
        // Logs in with the visitor id kept in preferences; a successful login writes back the id
        // the service returns, so the next login sends that id.
        String visitorId = MyApplication.mPreferenceProvider.getVisitorId();
        VP53Manager.getInstance().loginService(visitorId, new LoginCallback() {
            @Override
            public void onLoginSuccess(String userId) {
                LogUtils.d("登录53客服成功--" + userId);
                // A null or empty id from the service leaves the stored one unchanged.
                if (userId != null && !userId.isEmpty()) {
                    MyApplication.mPreferenceProvider.setVisitorId(userId);
                }
                // The chat screen styling is set again on every successful login; colours come
                // from app resources, except for the fixed white and black bubble text.
                VP53Manager.getInstance().getChatConfigManager()
                        .setStatusBarColor(getResources().getColor(R.color.font_blue)) // 设置状态栏背景颜色
                        .setTitleBackImage(R.drawable.ic_arrow_back_20dp) // 设置标题栏返回按钮的图片
                        .setTitleBackgroundColor(getResources().getColor(R.color.font_blue)) // 设置标题栏背景颜色
                        .setTitleTheme(TitleTheme.white) // 设置标题栏字体和状态栏字体的主题色彩
                        .setTitleElevationHeight(1) // 设置标题栏下方阴影高度
                        .setSystemTipsBackgroundColor(getResources().getColor(R.color.white)) // 设置系统提示消息背景框颜色
                        .setSystemTipsTextColor(getResources().getColor(R.color.color_333333)) // 设置系统提示消息正文字体颜色
                        .setRightChatBubbleBackgroundColor(getResources().getColor(R.color.font_blue)) // 设置右边气泡背景颜色
                        .setRightChatTextColor(0xFFFFFFFF) // 设置右边气泡消息正文字体颜色
                        .setRightChatBubbleRadius(5.0) // 设置右边气泡圆角半径
                        .setLeftChatBubbleBackgroundColor(getResources().getColor(R.color.color_EEEEEE)) // 设置左边气泡背景颜色
                        .setLeftChatTextColor(0xFF000000) // 设置左边气泡消息正文字体颜色
                        .setLeftChatBubbleRadius(5.0) // 设置左边气泡圆角半径
                        .setRefreshingHeaderText("下拉刷新") // 设置聊天消息列表下拉刷新的文案
                        .setRefreshingHeaderTextColor(getResources().getColor(R.color.colorPrimary)) // 设置聊天消息列表下拉刷新的文案颜色
                        .apply();

                // Registers for messages under the visitor id that login returned.
                if (userId != null && !userId.isEmpty()) {
                    VP53Manager.getInstance().registerMessageCallback(userId, HelpCenterActivity.this );
                }
            }

            @Override
            public void onLoginError(String errorMessage) {
                // A failed login is only logged; the question list and the phone row do not depend
                // on it.
                LogUtils.d("登录53客服失败--" + errorMessage);

            }
        });
    }

    private void initAdapter() {
        adapter = new HelpCenterAdapter();
        rvHelp.setAdapter(adapter);
        // The id is looked up in list, not in the adapter, and passed as the "id" extra to the
        // details screen.
        adapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(mContext, HelpCenterDetailsActivity.class).putExtra("id", list.get(position).getId())));
    }

    private void getData() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.HELP_SETTINGS)
                .json().post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {

                // online_time goes to the hours label and online_phone is kept for the dialer row.
                HelpCustomBean beans = JSONUtils.jsonString2Bean(response, HelpCustomBean.class);
                tvTime.setText(beans.getOnline_time());
                phone = beans.getOnline_phone();

            }

            @Override
            public void onError(int errorCode, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    private void getList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.HELP_CENTER)
                .json().post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {

                // The parsed list is kept in the field as well as handed to the adapter, so item
                // clicks can find each question's id.
                list = JSONUtils.jsonString2Beans(response, HelpCenterBean.class);
                adapter.setNewInstance(list);

            }

            @Override
            public void onError(int errorCode, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    /**
     * 拨打电话（打开拨号界面）
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is appended to the tel: scheme exactly as received, with no cleanup.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    /**
     * Required by MessageCallback; incoming chat messages are ignored on this screen.
     */
    @Override
    public void onNewMessage(String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //客服退出
        VP53Manager.getInstance().quitService(new ServiceCallback() {
            @Override
            public void onQuitSuccess() {
                //退出成功
                LogUtils.d("退出成功");
            }

            @Override
            public void onQuitFailed() {
                //退出失败
            }
        });

    }

    /**
     * Also required by MessageCallback and left empty, so unread-clear events have no effect here.
     */
    @Override
    public void onUnreadMessageClear(String message) {

    }
}
