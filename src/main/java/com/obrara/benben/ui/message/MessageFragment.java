package com.obrara.benben.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.kongzue.dialog.v3.MessageDialog;
import com.obrara.benben.MainActivity;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.MessageAdapter;
import com.obrara.benben.ui.bean.MessageBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Conversation list tab with entries for system and comment messages that show unread dots.
 */
public class MessageFragment extends LazyBaseFragments {
    @BindView(R.id.tv_match_title)
    TextView tvMatchTitle;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.rl_message)
    RecyclerView rlMessage;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    MainActivity mainActivity;
    private CertificationPopup popup;
    private List<EMConversation> list;
    MessageAdapter messageAdapter;
    List<MessageBean> messageBeans = new ArrayList<>();
    /**
     * Counts finished user-info lookups in the current batch; the adapter is refreshed only when
     * it reaches the conversation count.
     */
    private int mCurrentUser = 0;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.frag_fragment, null);
        return mRootView;
    }

    @Override
    public void initView() {
        popup = new CertificationPopup(mContext);
    }

    @Override
    public void initData() {
        mainActivity = (MainActivity) getActivity();
        IntentFilter intentFilter = new IntentFilter("com.benben.refreshMessage");
        // Registered on the host activity, so the receiver lives as long as that activity does.
        getActivity().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        messageAdapter = new MessageAdapter(mContext);
        rlMessage.setLayoutManager(new LinearLayoutManager(mContext));
        rlMessage.setAdapter(messageAdapter);

        messageAdapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MessageBean messageBean, int position) {
                if (MyApplication.mPreferenceProvider.isCert()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", messageBean.getImId());
                    MyApplication.openActivity(mContext, ChatActivity.class, bundle);
                } else {
                    popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                }
            }

            @Override
            public void deletHistory(MessageBean messageBean, int position) {
                MessageDialog.show(((AppCompatActivity) getActivity()), "温馨提示", "确定删除该条会话记录？", "确定", "取消")
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            // Deletes the conversation together with its stored messages, then
                            // removes the row and recounts the unread badge.
                            EMClient.getInstance().chatManager().deleteConversation(messageBean.getConversation().conversationId(), true);
                            messageAdapter.getData().remove(position);
                            messageAdapter.notifyDataSetChanged();
                            mainActivity.getUnReadMessageNumber();
                            // Returning false keeps the dialog's default dismiss behaviour.
                            return false;
                        }).show();
            }
        });

        loadConversationList();
    }

    //刷新软件消息显示列表
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e("liaotianrefresh", "3333333333333");
            loadConversationList();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        commentUnReadNumber();
    }

    @OnClick({R.id.tv_system, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_system:
                if (MyApplication.mPreferenceProvider.isCert()) {
                    MyApplication.openActivity(getActivity(), SystemMessageActivity.class);
                } else {
                    popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                }
                break;
            case R.id.tv_comment:
                if (MyApplication.mPreferenceProvider.isCert()) {
                    MyApplication.openActivity(getActivity(), CommentMessageActivity.class);
                } else {
                    popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                }
                break;
        }
    }

    private void loadConversationList() {
        // 获取所有会话，包括陌生人
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // 过滤掉没有最后一条消息的conversation
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Conversations with no last message are skipped, since there is nothing to show or sort
        // by.
        for (EMConversation conversation : conversations.values()) {
            if (conversation.getLastMessage() != null) {
                sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
            }
        }
        // 按最后一条消息时间倒序排列
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // Newest first: the larger time sorts earlier. Equal times return 0, which keeps
                // their order because Collections.sort is stable.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
        list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        rlMessage.setVisibility(View.VISIBLE);

        messageBeans.clear();
        for (int i = 0; i < list.size(); i++) {
            MessageBean messageBean = new MessageBean();
            // The row id comes from the last message's user name, not from the conversation id.
            String toChatUsername = list.get(i).getLastMessage().getUserName();
            messageBean.setImId(toChatUsername);
            messageBean.setConversation(list.get(i));
            //提取用户信息
            if (toChatUsername.length() > 9) {
                getUserInfo(toChatUsername.substring(9, toChatUsername.length()), messageBean);
            } else {
                getUserInfo(toChatUsername.substring(5, toChatUsername.length()), messageBean);
            }
            messageBeans.add(messageBean);
        }
    }

    /**
     * Fills in nickname and avatar for one row and saves them for the chat UI keyed by the IM
     * name.
     */
    private void getUserInfo(String userId, MessageBean messageBean) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("user_id", userId)
                .post()
                .build()
                .noEnqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String o, String msg) {
                        // Only successful replies advance the count; if any lookup fails the count
                        // never reaches list.size(), the adapter is not updated and the leftover
                        // count carries into the next load.
                        mCurrentUser++;
                        UserInfoBean userInfo = JSONUtils.jsonString2Bean(o, UserInfoBean.class);
                        messageBean.setNickName(userInfo.getUser_nickname());
                        messageBean.setHeadImage(userInfo.getHead_img());

                        //设置环信用户信息
                        MyApplication.mPreferenceProvider.setIMUserName(messageBean.getImId(), messageBean.getNickName());
                        MyApplication.mPreferenceProvider.setIMHeadImage(messageBean.getImId(), userInfo.getHead_img());
                        if (mCurrentUser == list.size()) {
                            LogUtils.e("ttttttttttttttttt", "22222222222222");
                            // The whole batch is shown at once, in the sorted order, once the last
                            // lookup returns.
                            messageAdapter.setNewInstance(messageBeans);
                            messageAdapter.notifyDataSetChanged();
                            mCurrentUser = 0;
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

    private void commentUnReadNumber() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.UNREAD_MESSAGE_NUMBER)
                .post()
                .json()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String message) {
                LogUtils.e("ccccccccccc", response);
                // Key "1" is the count that drives the system entry's dot and key "2" drives the
                // comment entry's dot; any nonzero value shows the dot.
                int like = JSONUtils.getNoteIntJson(response, "1");
                int comment = JSONUtils.getNoteIntJson(response, "2");

                if (comment == 0) {
                    tvComment.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.message_ping, 0, 0, 0);
                } else {
                    tvComment.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.message_ping, 0, R.drawable.shape_read, 0);
                }

                if (like == 0) {
                    tvSystem.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.message_system, 0, 0, 0);
                } else {
                    tvSystem.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.message_system, 0, R.drawable.shape_read, 0);
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(e.getMessage());
            }
        });
    }
}
