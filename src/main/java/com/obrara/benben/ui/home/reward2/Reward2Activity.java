/*
 * Shows the current user's own reward ranking for a day, week or month period, chosen with three
 * tabs. click restyles the tabs, stores the chosen period in mType and requests that period from
 * REWARD_SELF; initData sets up the list and loads the default "day" period. In onSuccess the
 * first three entries fill three fixed podium slots (avatar, nickname, diamond count), and any
 * further entries go to the RecyclerView. The list is shown only when there are more than three
 * entries. Responses for a period that is no longer selected are dropped.
 */
package com.obrara.benben.ui.home.reward2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.RewardAdapter2;
import com.obrara.benben.ui.bean.RewardBean;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 自己的打赏排行（日/周/月）
 */
public class Reward2Activity extends BaseActivity {

    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.rlv_reward)
    RecyclerView rlvReward;
    private int mCurrentPage = 1;
    /**
     * The selected period, sent as the "type" parameter. It starts at "day" to match the first
     * request in initData, and onSuccess compares against it to discard stale responses.
     */
    private String mType = "day";

    @BindView(R.id.iv_avatar1)
    ImageView ivAvatar1;
    @BindView(R.id.tv_name1)
    TextView tvName;
    @BindView(R.id.iv_avatar2)
    ImageView ivAvatar2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.iv_avatar3)
    ImageView ivAvatar3;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;

    private RewardAdapter2 rewardAdapter2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward2;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void initData() {
        rewardAdapter2 = new RewardAdapter2();
        rlvReward.setLayoutManager(new LinearLayoutManager(mContext));
        rlvReward.setAdapter(rewardAdapter2);
        getData(mType);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
    }

    /**
     * Every tab branch does the same three steps. It gives the tapped tab the highlighted
     * background and text colour and resets the other two to no background and the plain text
     * colour. Then it sets mType and reloads. mType is set before the request, so that request's
     * response passes the check in onSuccess. Tapping the tab that is already selected still
     * reloads.
     */
    @OnClick({R.id.iv_back, R.id.tv_day, R.id.tv_week, R.id.tv_month})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_day:
                tvDay.setBackgroundResource(R.drawable.shape_16radius_white);
                tvDay.setTextColor(getResources().getColor(R.color.color_8600FF));
                tvWeek.setBackgroundResource(0);
                tvWeek.setTextColor(getResources().getColor(R.color.color_333333));
                tvMonth.setBackgroundResource(0);
                tvMonth.setTextColor(getResources().getColor(R.color.color_333333));
                mType = "day";
                mCurrentPage = 1;
                getData(mType);
                break;
            case R.id.tv_week:

                tvWeek.setBackgroundResource(R.drawable.shape_16radius_white);
                tvWeek.setTextColor(getResources().getColor(R.color.color_8600FF));
                tvDay.setBackgroundResource(0);
                tvDay.setTextColor(getResources().getColor(R.color.color_333333));
                tvMonth.setBackgroundResource(0);
                tvMonth.setTextColor(getResources().getColor(R.color.color_333333));
                mType = "week";
                mCurrentPage = 1;
                getData(mType);
                break;
            case R.id.tv_month:

                tvMonth.setBackgroundResource(R.drawable.shape_16radius_white);
                tvMonth.setTextColor(getResources().getColor(R.color.color_8600FF));
                tvWeek.setBackgroundResource(0);
                tvWeek.setTextColor(getResources().getColor(R.color.color_333333));
                tvDay.setBackgroundResource(0);
                tvDay.setTextColor(getResources().getColor(R.color.color_333333));
                mType = "month";
                mCurrentPage = 1;
                getData(mType);

                break;
        }
    }


    /**
     * The request sends only the period and no page parameter, so a single response fills both the
     * podium and the list.
     */
    private void getData(String type) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.REWARD_SELF)
                .addParam("type", type)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        // type is captured by the callback. Example: tap "week" and then "month"
                        // before the week response arrives. When it arrives, "week" no longer
                        // equals mType ("month"), so it is ignored and cannot overwrite the month
                        // data.
                        if (!type.equals(mType)) {
                            return;
                        }
                        List<RewardBean> rewardBeanList = JSONUtils.jsonString2Beans(result, RewardBean.class);
                        // Collects the entries from the fourth onward. It is built fresh for each
                        // response, so the list shows only this response's rows.
                        List<RewardBean> rewardBeans = new ArrayList<>();
                        // With zero to three entries, the unused podium slots are blanked
                        // (resource 0 clears the ImageView, texts are emptied) and the list is
                        // hidden. The adapter keeps any rows from an earlier period, but they are
                        // not visible.
                        if (rewardBeanList.size() == 0) {
                            ivAvatar1.setImageResource(0);
                            tvName.setText("");
                            tvOne.setText("");
                            ivAvatar2.setImageResource(0);
                            tvName2.setText("");
                            tvTwo.setText("");
                            ivAvatar3.setImageResource(0);
                            tvName3.setText("");
                            tvThree.setText("");
                            rlvReward.setVisibility(View.GONE);
                        } else if (rewardBeanList.size() == 1) {
                            GlideUtils.loadCircleImage(mContext, rewardBeanList.get(0).getHead_img(), ivAvatar1);
                            tvName.setText(rewardBeanList.get(0).getUser_nickname());
                            // The diamond string is parsed as a double and cast to int, which
                            // truncates: "128.90" shows as 钻石128. A value that does not parse
                            // throws NumberFormatException inside the callback.
                            tvOne.setText("钻石" + (int) Double.parseDouble(rewardBeanList.get(0).getDiamond()));
                            ivAvatar2.setImageResource(0);
                            tvName2.setText("");
                            tvTwo.setText("");
                            ivAvatar3.setImageResource(0);
                            tvName3.setText("");
                            tvThree.setText("");
                            rlvReward.setVisibility(View.GONE);
                        } else if (rewardBeanList.size() == 2) {
                            GlideUtils.loadCircleImage(mContext, rewardBeanList.get(0).getHead_img(), ivAvatar1);
                            tvName.setText(rewardBeanList.get(0).getUser_nickname());
                            tvOne.setText("钻石" + (int) Double.parseDouble(rewardBeanList.get(0).getDiamond()));
                            GlideUtils.loadCircleImage(mContext, rewardBeanList.get(1).getHead_img(), ivAvatar2);
                            tvName2.setText(rewardBeanList.get(1).getUser_nickname());
                            tvTwo.setText("钻石" + (int) Double.parseDouble(rewardBeanList.get(1).getDiamond()));
                            ivAvatar3.setImageResource(0);
                            tvName3.setText("");
                            tvThree.setText("");
                            rlvReward.setVisibility(View.GONE);
                        } else if (rewardBeanList.size() == 3) {
                            GlideUtils.loadCircleImage(mContext, rewardBeanList.get(0).getHead_img(), ivAvatar1);
                            tvName.setText(rewardBeanList.get(0).getUser_nickname());
                            tvOne.setText("钻石" + (int) Double.parseDouble(rewardBeanList.get(0).getDiamond()));
                            GlideUtils.loadCircleImage(mContext, rewardBeanList.get(1).getHead_img(), ivAvatar2);
                            tvName2.setText(rewardBeanList.get(1).getUser_nickname());
                            tvTwo.setText("钻石" + (int) Double.parseDouble(rewardBeanList.get(1).getDiamond()));
                            GlideUtils.loadCircleImage(mContext, rewardBeanList.get(2).getHead_img(), ivAvatar3);
                            tvName3.setText(rewardBeanList.get(2).getUser_nickname());
                            tvThree.setText("钻石" + (int) Double.parseDouble(rewardBeanList.get(2).getDiamond()));
                            rlvReward.setVisibility(View.GONE);
                        } else {
                            // Four or more entries: the loop fills slots one to three from indices
                            // 0 to 2 and passes the rest to the list. setNewInstance is called
                            // again after each added row with the same list, so after the loop the
                            // adapter holds index 3 onward. For example, six entries give a list
                            // of three rows.
                            rlvReward.setVisibility(View.VISIBLE);
                            for (int i = 0; i < rewardBeanList.size(); i++) {
                                RewardBean rewardBean = rewardBeanList.get(i);
                                if (i == 0) {
                                    GlideUtils.loadCircleImage(mContext, rewardBean.getHead_img(), ivAvatar1);
                                    tvName.setText(rewardBean.getUser_nickname());
                                    tvOne.setText("钻石" + (int) Double.parseDouble(rewardBean.getDiamond()));
                                } else if (i == 1) {
                                    GlideUtils.loadCircleImage(mContext, rewardBean.getHead_img(), ivAvatar2);
                                    tvName2.setText(rewardBean.getUser_nickname());
                                    tvTwo.setText("钻石" + (int) Double.parseDouble(rewardBean.getDiamond()));
                                } else if (i == 2) {
                                    GlideUtils.loadCircleImage(mContext, rewardBean.getHead_img(), ivAvatar3);
                                    tvName3.setText(rewardBean.getUser_nickname());
                                    tvThree.setText("钻石" + (int) Double.parseDouble(rewardBean.getDiamond()));
                                } else {
                                    rewardBeans.add(rewardBean);
                                    rewardAdapter2.setNewInstance(rewardBeans);
                                }
                            }
                        }


                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors only show a toast. The podium and the list keep the previous
                        // data, while the tabs already show the new selection.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }


                });
    }
}
