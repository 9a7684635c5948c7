/*
 * Shows one user's paid ("essence") albums in a three-column grid and lets the viewer unlock them
 * with coins or open unlocked ones full screen. getData posts the user id from the fragment
 * arguments with type 1, then fills the adapter and rebuilds images, a list of the first image of
 * each unlocked entry. A tap on a locked entry (is_show 0) asks for confirmation in a popup, and
 * buyPicture then posts the entry id. On success, buyPicture calls getData again, so the adapter
 * and images are rebuilt from the new response. A tap on an unlocked entry starts
 * EnlargePhotoActivity with images and the index of the tapped entry's first image.
 */
package com.obrara.benben.ui.home.picture;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.LazyBaseFragments;
import com.obrara.benben.config.Constants;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.pop.FollowPopupWindow;
import com.obrara.benben.ui.adapter.EssenceAdapter;
import com.obrara.benben.ui.bean.PictureBean;
import com.obrara.benben.ui.mine.activity.EnlargePhotoActivity;
import com.obrara.benben.widget.FullyGridLayoutManager;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class EssenceFragment extends LazyBaseFragments {
    @BindView(R.id.rlv_essence)
    RecyclerView rlvEssence;
    private EssenceAdapter mEssenceAdapter;

    /**
     * First image of each unlocked entry, in response order. It is passed whole to the photo
     * viewer, and taps find their start index in it by string value.
     */
    ArrayList<String> images = new ArrayList<>();

    @Override
    public View bindLayout(LayoutInflater layoutInflater) {
        mRootView = layoutInflater.inflate(R.layout.fragment_essence, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // OrdinaryFragment builds the same adapter class with false.
        mEssenceAdapter = new EssenceAdapter(true);
        rlvEssence.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        rlvEssence.setAdapter(mEssenceAdapter);
        mEssenceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // A value of 0 counts as locked, and any other value counts as unlocked, matching
                // the filter getData uses when it builds images.
                if (mEssenceAdapter.getData().get(i).getIs_show() == 0) {
                    FollowPopupWindow followPopupWindow = new FollowPopupWindow(mContext);
                    // The price string is parsed as a double and cast to int, which truncates
                    // toward zero, so "12.8" is shown as 12 coins.
                    followPopupWindow.setTvContent("确认支付" + (int) Double.parseDouble(mEssenceAdapter.getData().get(i).getPrice()) + "金币查看对方的精华相册？");
                    followPopupWindow.setTvSure("确认");
                    followPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                    followPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    followPopupWindow.setOnButtonClickListener(new FollowPopupWindow.OnButtonClickListener() {
                        //点击确定
                        @Override
                        public void mySubmit() {
                            followPopupWindow.dismiss();
                            // The list position i is read again when the button is pressed, and
                            // its entry's id is sent as image_id.
                            buyPicture(mEssenceAdapter.getData().get(i).getId());
                        }
                    });
                } else {
                    String[] image = mEssenceAdapter.getData().get(i).getImage();
                    // An unlocked entry with a null or empty image array opens nothing.
                    if (image == null || image.length == 0) {
                        return;
                    }
                    Intent intent = new Intent(mContext, EnlargePhotoActivity.class);
                    // The clicked entry's first image is the start item, given by its index in
                    // images, the full list of unlocked images that the viewer gets.
                    intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, images.indexOf(image[0]));
                    intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        // getArguments() must hold "userId", as PictureActivity sets it; type 1 asks for the
        // essence list, and OrdinaryFragment sends 2.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.PICTURE_LIST)
                .addParam("user_id", getArguments().getInt("userId"))//用户ID
                .addParam("type", 1)//类型 1 精华 2 普通
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                List<PictureBean> pictureBeans = JSONUtils.jsonString2Beans(data, PictureBean.class);
                // The parsed list replaces the adapter's data outright rather than being appended.
                mEssenceAdapter.setNewInstance(pictureBeans);
                // getData runs again after every successful purchase, so images is emptied first;
                // otherwise entries would repeat and indexOf would find old positions.
                images.clear();
                for (PictureBean pictureBean : pictureBeans) {
                    // Locked entries are left out, so a tapped unlocked entry's first image is
                    // present and its index is not -1.
                    if (pictureBean.getIs_show() != 0 && pictureBean.getImage() != null && pictureBean.getImage().length > 0) {
                        // Only the first image of each entry is used; an entry without images is
                        // skipped.
                        images.add(pictureBean.getImage()[0]);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On error or failure only a toast is shown; the adapter and images keep their
                // previous contents.
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast("服务器异常");
            }
        });
    }

    /**
     * 查看精华相册
     */
    private void buyPicture(int id) {
        // The request sends only the entry id; the coin amount shown in the popup is not part of
        // it.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.BUY_PICTURE)
                .addParam("image_id", id)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                getData();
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
