/*
 * Stand-in for EaseUI's chat fragment (com.hyphenate.easeui; the served kit builds on the IM SDK, which
 * needs native Android libraries and the Easemob cloud). A small working chat view, built in code: the
 * conversation with the "userId" argument as a list (own messages on the right), marked read while
 * shown, and an input with a send button that sends through the stand-in's chat manager. A tap on a
 * received "getPhone" request asks to agree or reject and tells the app by the broadcasts it listens for.
 */
package com.hyphenate.easeui.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.List;

/**
 * Builds a chat screen entirely in code rather than from the kit's layouts. onCreateView reads the
 * "userId" argument and registers the fragment as a message listener, which onDestroyView removes.
 * Each send, receive, read, delivery or change event reloads the whole conversation and marks it
 * read, while command messages are ignored. A tap on a received custom "getPhone" message opens an
 * agree or reject dialog that sends an app-local broadcast, which the EaseUI library does not do.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {
    private String toChatUsername;
    private ListView messageList;
    private ArrayAdapter<EMMessage> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        toChatUsername = requireArguments().getString("userId");
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);

        adapter = new ArrayAdapter<EMMessage>(context, 0) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView text = convertView != null ? (TextView) convertView : new TextView(getContext());
                EMMessage message = getItem(position);
                text.setPadding(padding, padding, padding, padding);
                text.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
                text.setText(EaseCommonUtils.getMessageDigest(message, getContext()));
                return text;
            }
        };
        messageList = new ListView(context);
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener((parent, view, position, id) -> {
            EMMessage message = adapter.getItem(position);
            if (message.direct() == EMMessage.Direct.RECEIVE && message.getBody() instanceof EMCustomMessageBody
                    && "getPhone".equals(((EMCustomMessageBody) message.getBody()).event())) {
                new AlertDialog.Builder(context).setMessage("对方向你索要联系方式")
                        .setPositiveButton("同意", (dialog, which) -> broadcast("com.benben.agree.toPhone"))
                        .setNegativeButton("拒绝", (dialog, which) -> broadcast("com.benben.reject.toPhone"))
                        .show();
            }
        });

        EditText input = new EditText(context);
        input.setHint("请输入消息");
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String content = input.getText().toString().trim();
            if (!content.isEmpty()) {
                sendTextMessage(content);
                input.setText("");
            }
        });
        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setPadding(padding, padding, padding, padding);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(this);
        adapter = null;
    }

    public void sendTextMessage(String content) {
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
        refresh();
    }

    private void broadcast(String action) {
        requireContext().sendBroadcast(new Intent(action).setPackage(requireContext().getPackageName()));
    }

    public void onBackPressed() {
        requireActivity().finish();
    }

    /** Shows the conversation's messages and marks them read. */
    private void refresh() {
        // onDestroyView sets adapter to null, so a refresh posted before the view was destroyed
        // returns here and does nothing.
        if (adapter == null) {
            return;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        adapter.clear();
        if (conversation != null) {
            List<EMMessage> messages = conversation.getAllMessages();
            conversation.markAllMessagesAsRead();
            adapter.addAll(messages);
            messageList.setSelection(messages.size() - 1);
        }
    }

    // The chat manager may call from any thread: the list is redrawn on the main thread.
    private void refreshLater() {
        if (messageList != null) {
            messageList.post(this::refresh);
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        refreshLater();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        refreshLater();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        refreshLater();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        refreshLater();
    }
}
