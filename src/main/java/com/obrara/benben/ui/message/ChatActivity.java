/*
 * Hosts an EaseUI chat fragment for one peer, whose id comes from the "userId" extra, and forwards
 * back presses and activity results to that fragment. In initData two broadcast receivers are
 * registered for agree and reject actions. Each receiver posts the peer id, minus its first nine
 * characters, to the server. On success it sends a short text message into the chat through the
 * fragment. A static field exposes the live instance until onDestroy clears it, and each resume
 * resets the EaseUI notifier.
 */
package com.obrara.benben.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

public class ChatActivity extends BaseActivity {
	/**
	 * Set in initData and nulled in onDestroy, so it is non-null only while a chat screen exists.
	 */
	public static ChatActivity activityInstance;
	private EaseChatFragment chatFragment;
	String toChatUsername;

	protected InputMethodManager inputMethodManager;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat;
	}

	@Override
	protected int getStatusBarColor() {
		return R.color.transparent;
	}

	@Override
	protected void initData() {
		IntentFilter intentFilter1 = new IntentFilter("com.benben.agree.toPhone");
		// RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching this receiver.
		registerReceiver(agreeReceiver, intentFilter1, Context.RECEIVER_NOT_EXPORTED);

		IntentFilter intentFilter = new IntentFilter("com.benben.reject.toPhone");
		registerReceiver(rejectReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

		//show the conversation fragment
		activityInstance = this;
		// The launching intent must carry extras; otherwise getExtras() returns null and this line
		// throws.
		toChatUsername = getIntent().getExtras().getString("userId");
		chatFragment = new EaseChatFragment();
		// The whole extras bundle is handed on, so the fragment reads the same "userId" and any
		// other extras itself.
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String username = intent.getStringExtra("userId");
		// For the same peer the current screen is kept. For a different peer, say "b" while
		// chatting with "a", this instance finishes and the intent is started again, so a fresh
		// instance binds to "b".
		if (toChatUsername.equals(username)) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so whether the screen closes is left to the fragment.
		chatFragment.onBackPressed();
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void onResume() {
		super.onResume();
		EaseUI.getInstance().getNotifier().reset();
	}

	protected void hideSoftKeyboard() {
		// A window token is needed to hide the keyboard, so nothing is done when no view has
		// focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are passed on explicitly so the fragment receives them as well.
		chatFragment.onActivityResult(requestCode, resultCode, data);
	}

	//收到同意广播
	BroadcastReceiver agreeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Drops the first nine characters of the peer id, e.g. "abcdefghi123" becomes "123".
			// An id shorter than nine characters throws StringIndexOutOfBoundsException.
			agreePhone(toChatUsername.substring(9, toChatUsername.length()));
		}
	};

	//收到拒绝广播
	BroadcastReceiver rejectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			rejectPhone(toChatUsername.substring(9, toChatUsername.length()));
		}
	};

	/**
	 * POSTs chat_id to the agree endpoint. On success it toasts the server message and then sends
	 * a text into the chat; on error or failure it only toasts.
	 */
	private void agreePhone(String chatId) {
		BaseOkHttpClient.newBuilder().url(NetUrlUtils.AGREE_TO_PHONE)
				.addParam("chat_id", chatId)
				.post()
				.build()
				.enqueue(mContext, new BaseCallBack<String>() {
					@Override
					public void onSuccess(String o, String msg) {
						toast(msg);
						chatFragment.sendTextMessage("已同意");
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
	 * Same flow as agreePhone, but against the reject endpoint and with a different chat text.
	 */
	private void rejectPhone(String chatId) {
		BaseOkHttpClient.newBuilder().url(NetUrlUtils.REJECT_TO_PHONE)
				.addParam("chat_id", chatId)
				.post()
				.build()
				.enqueue(mContext, new BaseCallBack<String>() {
					@Override
					public void onSuccess(String o, String msg) {
						toast(msg);
						chatFragment.sendTextMessage("已拒绝");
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
