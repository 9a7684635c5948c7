/*
 * Shows a paged feed of SquareBean posts in a RecyclerView inside a SmartRefreshLayout, fetched by
 * getSquareList, which posts mCurrentPage as "page" to the list URL. mCurrentPage is the shared
 * state. Pull-to-refresh, onResume, the comment and follow broadcasts, and each successful follow,
 * unfollow, like or greeting set it to 1 and reload, while load-more raises it. The response
 * handlers use mSquareAdapter and the bound views, so initView must have run before a page
 * arrives. Row and child clicks lead to a profile or a certification popup, follow or unfollow,
 * like or unlike, greeting or chat, a comment popup, and audio playback through one shared
 * MediaPlayer.
 */
package com.obrara.benben.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.pop.CommentDetailPopupWindow;
import com.obrara.benben.ui.adapter.SquareAdapter;
import com.obrara.benben.ui.bean.SquareBean;
import com.obrara.benben.ui.home.OtherUserInfoActivity;
import com.obrara.benben.ui.home.popup.CertificationPopup;
import com.obrara.benben.ui.message.ChatActivity;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class SquareFragment extends LazyBaseFragments {
    @BindView(R.id.srl_square)
    SmartRefreshLayout srlSquare;
    @BindView(R.id.rlv_square)
    RecyclerView rlvSquare;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * 1-based page number sent to the server. A value of 1 means the response replaces the list,
     * and any higher value means it is appended.
     */
    private int mCurrentPage = 1;
    private SquareAdapter mSquareAdapter;
    /**
     * Holds only the most recently parsed page, not the whole feed; each successful response
     * overwrites it.
     */
    List<SquareBean> mSquareBeans;
    /**
     * One player is shared by every row and is null when idle or released. Because of this, a tap
     * on any row while a clip plays stops that clip rather than starting a new one.
     */
    MediaPlayer mediaPlayer;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent; the view is kept in the base class's mRootView and returned
        // to it.
        mRootView = inflater.inflate(R.layout.fragment_square, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // Created once and reused for every row click made while the user is not certified.
        CertificationPopup popup = new CertificationPopup(mContext);
        mSquareAdapter = new SquareAdapter();
        rlvSquare.setLayoutManager(new LinearLayoutManager(mContext));
        rlvSquare.setAdapter(mSquareAdapter);
        srlSquare.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1. The false flag selects the branch that also
                // ends the refresh indicator on an error or failure.
                mCurrentPage = 1;
                getSquareList(false);
            }
        });
        srlSquare.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, and rolled back if the request fails, so the
                // next load-more asks for the same page again.
                mCurrentPage++;
                getSquareList(false);
            }
        });
        mSquareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Profiles open only when the preference provider reports certification; otherwise
                // the popup is shown centred over the window.
                if (!MyApplication.mPreferenceProvider.isCert()) {
                    popup.show(mContext.getWindow().getDecorView(), Gravity.CENTER);
                } else {
                    // The row's data is cast to SquareBean, and its user_id is passed to the
                    // profile screen under "userId" as an int.
                    SquareBean squareBean = (SquareBean) adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", squareBean.getUser_id());
                    MyApplication.openActivity(mContext, OtherUserInfoActivity.class, bundle);
                }
            }
        });
        mSquareAdapter.setOnChildViewClickListener(new SquareAdapter.OnChildViewClickListener() {
            @Override
            public void onFollowClick(SquareBean squareBean) {
                // An is_follow of 1 sends an unfollow, and any other value sends a follow, so the
                // button toggles the current state.
                if (squareBean.getIs_follow() == 1) {
                    cancelFollowOther(squareBean.getUser_id());
                } else {
                    followOther(squareBean.getUser_id());
                }
            }

            @Override
            public void onZanClick(SquareBean squareBean) {
                // type 2 is sent when is_give is 1, otherwise type 1. For example, post 57,
                // already liked, becomes likeDynamic("57", 2).
                if (squareBean.getIs_give() == 1) {
                    likeDynamic(squareBean.getId() + "", 2);
                } else {
                    likeDynamic(squareBean.getId() + "", 1);
                }
            }

            @Override
            public void onHelloClick(SquareBean squareBean) {
                // When is_send is 1, the chat opens directly. The nickname and avatar are first
                // stored under the IM id made by prefixing "jiongyuan" to the user id, so user 42
                // becomes "jiongyuan42", and that same id is passed to ChatActivity as a string.
                if (squareBean.getIs_send() == 1) {
                    MyApplication.mPreferenceProvider.setIMUserName("jiongyuan" + squareBean.getUser_id(), squareBean.getUser_nickname());
                    MyApplication.mPreferenceProvider.setIMHeadImage("jiongyuan" + squareBean.getUser_id(), squareBean.getHead_img());
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", "jiongyuan" + squareBean.getUser_id());
                    MyApplication.openActivity(mContext, ChatActivity.class, bundle);
                } else {
                    // Otherwise the greeting goes through the server first, and helloToOther then
                    // sends the IM message.
                    helloToOther(squareBean.getUser_id());
                }
            }

            @Override
            public void onCommentClick(SquareBean squareBean) {
                // A new popup is built for each click and slid up from the bottom of the activity
                // window.
                CommentDetailPopupWindow commentDetailPopupWindow = new CommentDetailPopupWindow(mContext, squareBean);
                commentDetailPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                commentDetailPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onPlayAudio(SquareBean squareBean) {
                // The tap toggles playback. While playing, the player is stopped, released and
                // cleared; otherwise a fresh player is built.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    LogUtils.e("playAudio", "停止播放..............");
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } else {
                    LogUtils.e("playAudio", "开始播放..............");
                    // A player that exists but is not playing, for example one whose clip has
                    // finished, is released before the field is replaced.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // The field is cleared only if it still points to this player, because
                            // a later tap may already have replaced it with a new one.
                            mp.release();
                            if (mediaPlayer == mp) {
                                mediaPlayer = null;
                            }
                            toast("播放失败");
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // go on to call a completion listener.
                            return true;
                        }
                    });
                    try {
                        // The audio URL is read from the first element of getImage(), so that
                        // array must hold at least one entry for audio posts.
                        mediaPlayer.setDataSource(squareBean.getImage()[0]);
                        // prepareAsync() returns at once; playback starts when the source is ready.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If setting the source throws an IOException, the player is released and
                        // cleared, so the next tap starts from a clean state.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        toast("播放失败");
                    }
                }
            }
        });
    }

    /**
     * One receiver serves both actions. It returns to page 1, clears the no-more-data flag so
     * load-more works again, and reloads through the enqueue branch.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mCurrentPage = 1;
            srlSquare.resetNoMoreData();
            getSquareList(true);
        }
    };

    @Override
    public void initData() {
        // The same receiver is registered twice, once for each action, so either broadcast
        // triggers the reload.
        IntentFilter intentFilter = new IntentFilter("com.benben.comment");
        registerReceiver(broadcastReceiver, intentFilter);
        IntentFilter followFilter = new IntentFilter("com.benben.follow");
        registerReceiver(broadcastReceiver, followFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 data every time the fragment resumes.
        mCurrentPage = 1;
        getSquareList(true);
    }

    /**
     * 取消关注
     */
    private void cancelFollowOther(int to_user_id) {
        // Unfollows to_user_id. On success it broadcasts the follow action to other listeners and
        // reloads the feed from page 1, so is_follow reflects the new state.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CANCEL_FOLLOW_OTHER)
                .addParam("to_user_id", to_user_id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String message) {
                        toast(message);
                        mContext.sendBroadcast(new Intent("com.benben.follow"));
                        mCurrentPage = 1;
                        srlSquare.resetNoMoreData();
                        getSquareList(true);
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        toast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 打招呼
     */
    private void helloToOther(int to_user_id) {
        // Records a greeting on the server. Only after success does it reload the feed and send
        // the IM text.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.HELLO_TO_OTHER)
                .addParam("to_user_id", to_user_id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String message) {
                        toast(message);
                        mCurrentPage = 1;
                        srlSquare.resetNoMoreData();
                        getSquareList(true);
                        // The message body is the "content" field of the server result, and it is
                        // addressed to the prefixed IM id, for example "jiongyuan42" for user 42.
                        EMMessage message1 = EMMessage.createTxtSendMessage(JSONUtils.getNoteJson(result, "content"), "jiongyuan" + to_user_id);
                        EMClient.getInstance().chatManager().sendMessage(message1);
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        toast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 获取广场列表
     */
    private void getSquareList(boolean isShow) {
        // The page is read from mCurrentPage when the request is built, so callers must set it
        // first.
        BaseOkHttpClient.Builder builderClient = BaseOkHttpClient.newBuilder();
        builderClient.url(NetUrlUtils.SQUARE_LIST)
                .addParam("page", mCurrentPage)
                .post();
        // The true and false branches handle a page the same way. They differ in enqueue versus
        // noEnqueue on the built request, and the false branch, which pull-to-refresh and
        // load-more use, also ends those on an error or failure.
        if (isShow) {
            builderClient.build()
                    .enqueue(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String result, String message) {
                            int current_page = JSONUtils.getNoteIntJson(result, "current_page");
                            int last_page = JSONUtils.getNoteIntJson(result, "last_page");
                            mSquareBeans = JSONUtils.parserArray(result, "data", SquareBean.class);
                            // On page 1 the list is replaced through setNewInstance. An empty
                            // first page hides the refresh layout and shows the no-data view
                            // instead.
                            if (mCurrentPage == 1) {
                                srlSquare.finishRefresh();
                                if (mSquareBeans.size() == 0) {
                                    srlSquare.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                } else {
                                    srlSquare.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mSquareAdapter.setNewInstance(mSquareBeans);
                                }
                            } else {
                                // Later pages end the load-more animation and are appended after
                                // the rows already shown.
                                srlSquare.finishLoadMore();
                                srlSquare.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mSquareAdapter.addData(mSquareBeans);
                            }
                            // An empty page of any number marks the end. For example, if page 3
                            // returns [], load-more stays disabled until resetNoMoreData is
                            // called.
                            if (mSquareBeans.size() == 0) {
                                srlSquare.finishLoadMoreWithNoMoreData();
                            }
                        }

                        @Override
                        public void onError(int error, String errorMsg) {
                            toast(errorMsg);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            toast("服务器异常");
                        }
                    });
        } else {
            builderClient.build()
                    .noEnqueue(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String result, String message) {
                            int current_page = JSONUtils.getNoteIntJson(result, "current_page");
                            int last_page = JSONUtils.getNoteIntJson(result, "last_page");
                            mSquareBeans = JSONUtils.parserArray(result, "data", SquareBean.class);
                            if (mCurrentPage == 1) {
                                srlSquare.finishRefresh();
                                if (mSquareBeans.size() == 0) {
                                    srlSquare.setVisibility(View.GONE);
                                    llytNoData.setVisibility(View.VISIBLE);
                                } else {
                                    srlSquare.setVisibility(View.VISIBLE);
                                    llytNoData.setVisibility(View.GONE);
                                    mSquareAdapter.setNewInstance(mSquareBeans);
                                }
                            } else {
                                srlSquare.finishLoadMore();
                                srlSquare.setVisibility(View.VISIBLE);
                                llytNoData.setVisibility(View.GONE);
                                mSquareAdapter.addData(mSquareBeans);
                            }
                            if (mSquareBeans.size() == 0) {
                                srlSquare.finishLoadMoreWithNoMoreData();
                            }
                        }

                        @Override
                        public void onError(int error, String errorMsg) {
                            // The rollback pairs with the increment in onLoadMore. If load-more
                            // raised the page to 3 and the request fails, the page returns to 2
                            // and the footer ends in a failed state. On page 1 the refresh header
                            // ends as failed instead.
                            if (mCurrentPage > 1) {
                                mCurrentPage--;
                                srlSquare.finishLoadMore(false);
                            } else {
                                srlSquare.finishRefresh(false);
                            }
                            toast(errorMsg);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A transport failure uses the same rollback as a server error, so a
                            // retry asks for the same page.
                            if (mCurrentPage > 1) {
                                mCurrentPage--;
                                srlSquare.finishLoadMore(false);
                            } else {
                                srlSquare.finishRefresh(false);
                            }
                            toast("服务器异常");
                        }
                    });
        }
    }

    /**
     * 广场点赞
     */
    private void likeDynamic(String activity_id, int type) {
        // Sends the post id as a string together with type 1 or 2, as chosen in onZanClick. On
        // success it reloads from page 1 so the like state shown comes from the server.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SQUARE_DYNAMIC_LIKE)
                .addParam("activity_id", activity_id)
                .addParam("type", type)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String message) {
                        toast(message);
                        mCurrentPage = 1;
                        srlSquare.resetNoMoreData();
                        getSquareList(true);
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        toast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }

    /**
     * 关注别人
     */
    private void followOther(int to_user_id) {
        // Follows to_user_id, then broadcasts the follow action and reloads from page 1, mirroring
        // cancelFollowOther.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FOLLOW_OTHER)
                .addParam("to_user_id", to_user_id)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String message) {
                        toast(message);
                        mContext.sendBroadcast(new Intent("com.benben.follow"));
                        mCurrentPage = 1;
                        srlSquare.resetNoMoreData();
                        getSquareList(true);
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        toast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
    }
}
