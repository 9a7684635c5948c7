/*
 * Shows and edits the signed-in user's settings. initData fills the screen from cached user info,
 * and onViewClicked turns each tap into a server post, a screen change or sign-out. Checkbox
 * toggles go through setAnswerAddress as a name and a "1"/"0" value. The online status goes
 * through setLineState, either from initData or from the one-column picker built by initOneList.
 * The picker and the click handler share oneString, whose order maps straight to status codes 1 to
 * 4. Sign-out logs out of the chat SDK first, and only when that succeeds does it post offline,
 * clear user info, broadcast and close the socket.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.SocketMessageRequestBean;
import com.obrara.benben.ui.dynamic.SayHelloSettingActivity;
import com.obrara.benben.utils.BackgroundUtil;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SettingActivity extends BaseActivity {
	@BindView(R.id.view_line)
	View viewLine;
	@BindView(R.id.ckb_voice)
	CheckBox ckbVoice;
	@BindView(R.id.ckb_video)
	CheckBox ckbVideo;
	@BindView(R.id.ckb_disturb)
	CheckBox ckbDisturb;
	@BindView(R.id.ckb_geography)
	CheckBox ckbGeography;
	@BindView(R.id.tv_set_state)
	TextView tvSetState;
	@BindView(R.id.tv_rem_code)
	TextView tvRemCode;
	@BindView(R.id.tv_blacklist)
	TextView tvBlacklist;
	@BindView(R.id.tv_feedback)
	TextView tvFeedback;
	@BindView(R.id.tv_about_us)
	TextView tvAboutUs;
	@BindView(R.id.tv_sign_out)
	TextView tvSignOut;
	/**
	 * Single-column status picker, built once in initOneList during initData and refilled from
	 * oneString each time the status row is tapped.
	 */
	OptionsPickerView oneListPickerView;
	/**
	 * Picker entries: position i maps to status code i + 1, so the order they are added in
	 * onViewClicked must match the server codes.
	 */
	private List<String> oneString = new ArrayList<>();
	/**
	 * Title view inside the picker layout, assigned in the layout callback passed to the builder
	 * in initOneList.
	 */
	private TextView tvOneContent;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	/**
	 * Order matters: initOneList must run before any tap on the status row, and initState draws
	 * the cached values before the status may be posted.
	 */
	@Override
	protected void initData() {
		initTitle(getString(R.string.setting) + "");
		viewLine.setVisibility(View.VISIBLE);
		initOneList();
		initState();
		// On open, the status is posted from app foreground state ("1" when BackgroundUtil
		// reports true, else "2"), unless the cached status is busy or idle.
		String type = BackgroundUtil.isAppInForeground(MyApplication.mContext) ? "1" : "2";
		// Example: a cached 3 keeps busy on the server even while the app is in the background,
		// while a cached 1 in the background posts "2".
		int cachedState = LoginCheckUtils.getUserInfo().getIs_online();
		if (cachedState != 3 && cachedState != 4) {
			setLineState(type);
		}
	}

	/**
	 * Draws cached user info on screen without any request; a box is checked only for a value of
	 * exactly 1, so 0 or any other value shows unchecked.
	 */
	private void initState() {
		//用户状态[1=在线,2=离线,3=忙碌,4=空闲], 其他值显示为在线
		switch (LoginCheckUtils.getUserInfo().getIs_online()) {
			case 1:
			default:
				tvSetState.setText("在线");
				break;
			case 2:
				tvSetState.setText("离线");
				break;
			case 3:
				tvSetState.setText("忙碌");
				break;
			case 4:
				tvSetState.setText("空闲");
				break;
		}
		int voice = LoginCheckUtils.getUserInfo().getVoice_call();
		int video = LoginCheckUtils.getUserInfo().getVideo_call();
		int disturb = LoginCheckUtils.getUserInfo().getDisturb();
		int is_show = LoginCheckUtils.getUserInfo().getShow_location();
		ckbVoice.setChecked(voice == 1 ? true : false);
		ckbVideo.setChecked(video == 1 ? true : false);
		ckbDisturb.setChecked(disturb == 1 ? true : false);
		ckbGeography.setChecked(is_show == 1 ? true : false);
	}

	/**
	 * A CheckBox toggles before its click listener runs, so isChecked here is already the new
	 * state; for example, tapping an unchecked voice box posts voice_call with "1".
	 */
	@OnClick({R.id.ckb_voice, R.id.ckb_video, R.id.ckb_disturb,
			R.id.ckb_geography, R.id.tv_rem_code,
			R.id.tv_blacklist, R.id.tv_feedback, R.id.tv_about_us,
			R.id.tv_sign_out,R.id.rlyt_line_state,R.id.tv_say_hello})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ckb_voice:
				setAnswerAddress("voice_call", ckbVoice.isChecked() ? "1" : "0");
				if (!ckbVoice.isChecked()) {
					ckbVoice.setChecked(false);
				} else {
					ckbVoice.setChecked(true);
				}
				break;
			case R.id.ckb_video:
				setAnswerAddress("video_call", ckbVideo.isChecked() ? "1" : "0");
				if (!ckbVideo.isChecked()) {
					ckbVideo.setChecked(false);
				} else {
					ckbVideo.setChecked(true);
				}
				break;
			case R.id.ckb_disturb:
				// Only the disturb value is posted; turning it on also clears the voice and video
				// boxes on screen without sending requests for them.
				setAnswerAddress("disturb", ckbDisturb.isChecked() ? "1" : "0");
				if (!ckbDisturb.isChecked()) {
					ckbDisturb.setChecked(false);
				} else {
					ckbVoice.setChecked(false);
					ckbVideo.setChecked(false);
					ckbDisturb.setChecked(true);
				}
				break;
			case R.id.ckb_geography:
				setAnswerAddress("show_location", ckbGeography.isChecked() ? "1" : "0");
				if (!ckbGeography.isChecked()) {
					ckbGeography.setChecked(false);
				} else {
					ckbGeography.setChecked(true);
				}
				break;
			case R.id.rlyt_line_state:
				//设置状态
				oneString.clear();
				oneString.add("在线");
				oneString.add("离线");
				oneString.add("忙碌");
				oneString.add("空闲");
				tvOneContent.setText("设置状态");
				oneListPickerView.setPicker(oneString);
				oneListPickerView.show();
				break;
			case R.id.tv_say_hello:
				//打招呼设置
				startActivity(new Intent(this, SayHelloSettingActivity.class));
				break;
			case R.id.tv_rem_code:
				//邀请码
				startActivity(new Intent(this, InvitationCodeActivity.class));
				break;
			case R.id.tv_blacklist:
				//黑名单
				startActivity(new Intent(this, BlacklistActivity.class));
				break;
			case R.id.tv_feedback:
				//帮助中心
				startActivity(new Intent(this, HelpCenterActivity.class));
				break;
			case R.id.tv_about_us:
				//关于我们
				startActivity(new Intent(this, AboutMineActivity.class));
				break;
			case R.id.tv_sign_out:
				//退出登录
				EMClient.getInstance().logout(true, new EMCallBack() {
					@Override
					public void onSuccess() {
						setUserOffline();
						LoginCheckUtils.clearUserInfo(mContext);
						sendBroadcast(new Intent("com.benben.logout"));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The null check skips the socket step when no socket is open; the
								// logout message is sent before the socket is cancelled.
								if (MyApplication.mWebSocket != null) {
									SocketMessageRequestBean beans = new SocketMessageRequestBean();
									beans.setType("logout");
									MyApplication.mWebSocket.send(JSONUtils.toJsonString(beans));
									MyApplication.mWebSocket.cancel();
								}
							}
						});
					}

					@Override
					public void onError(int i, String s) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								toast("退出登录失败，请重新操作");
							}
						});

					}

					@Override
					public void onProgress(int i, String s) {

					}
				});
				break;
		}
	}


	//用户下线(点击环信退出时,让服务器设置用户状态为离线)
	private void setUserOffline() {
		BaseOkHttpClient.newBuilder()
				.url(NetUrlUtils.SET_LINE_STATE)
				.addParam("is_online", "2")
				.post()
				.build()
				.enqueue(mContext, new BaseCallBack<String>() {
			@Override
			public void onError(int code, String msg) {

			}

			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onSuccess(String result, String msg) {

			}

		});
	}

	private void initOneList() {
		// options1 is the chosen index; for example, picking 忙碌 (index 2) shows it at once and
		// posts "3". The label changes before the request, so it keeps the new text even if the
		// post fails.
		oneListPickerView = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
			//返回的分别是三个级别的选中位置
			tvSetState.setText(oneString.get(options1));
			//在线状态 (1=在线 2=离线，3=忙碌，4=空闲)
			String state = String.valueOf(options1 + 1);
			setLineState(state);
		})
				.setLayoutRes(R.layout.pickerview_one_list, contentView -> {
					// The custom layout supplies its own finish view, which calls returnData to
					// fire the select callback above and then closes the picker.
					TextView tvFinish = (TextView) contentView.findViewById(R.id.tv_finish);
					tvOneContent = (TextView) contentView.findViewById(R.id.tv_one_list_content);
					tvFinish.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							oneListPickerView.returnData();
							oneListPickerView.dismiss();
						}
					});
				})
				.setOutSideCancelable(true)
				.setTextColorOut(getResources().getColor(R.color.color_999999))
				.setDividerColor(getResources().getColor(R.color.color_FFFFFF))
				.build();
	}

	/**
	 * Posts is_online with the given code; errors and network failures are toasted, success is
	 * silent, and the label is not touched here.
	 */
	private void setLineState(String state) {
		BaseOkHttpClient.newBuilder()
				.url(NetUrlUtils.SET_LINE_STATE)
				.addParam("is_online", state)
				.post()
				.build()
				.enqueue(mContext, new BaseCallBack<String>() {
			@Override
			public void onError(int code, String msg) {
				toast(msg);

			}

			@Override
			public void onFailure(Call call, IOException e) {
				toast("服务器异常");
			}

			@Override
			public void onSuccess(String result, String msg) {

			}
		});
	}

	//设置接听地址
	private void setAnswerAddress(String name, String value) {
		// Posts one setting as a name and value, toasting the server message on success or error
		// and a fixed text on network failure.
		BaseOkHttpClient.newBuilder()
				.url(NetUrlUtils.SET_ANSWER_ADDRESS)
				.addParam("name", name)
				.addParam("value", value)
				.post()
				.build()
				.enqueue(mContext, new BaseCallBack<String>() {
			@Override
			public void onSuccess(String result, String msg) {
				toast(msg);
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
