/*
 * Shows one user's ordinary albums in a three-column grid, with every entry openable full screen.
 * getData posts the user id from the fragment arguments with type 2, then hands the parsed list to
 * the adapter and adds each entry's first image to images. A tap looks up the tapped entry's first
 * image in images and starts EnlargePhotoActivity with that index and the whole list. There is no
 * locked state here, so no entry is filtered out by is_show.
 */
package com.obrara.benben.ui.home.picture;

import android.content.Intent;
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
import com.obrara.benben.ui.adapter.EssenceAdapter;
import com.obrara.benben.ui.bean.PictureBean;
import com.obrara.benben.ui.mine.activity.EnlargePhotoActivity;
import com.obrara.benben.widget.FullyGridLayoutManager;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrdinaryFragment extends LazyBaseFragments {
    @BindView(R.id.rlv_ordinary)
    RecyclerView rlvOrdinary;
    private EssenceAdapter mOrdinaryAdapter;

    /**
     * The first image of each entry with at least one image, in response order, is appended here;
     * the viewer receives this list.
     */
    ArrayList<String> images = new ArrayList<>();

    @Override
    public View bindLayout(LayoutInflater layoutInflater) {
        mRootView = layoutInflater.inflate(R.layout.fragment_ordinary, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // The same adapter class as EssenceFragment, here built with false.
        mOrdinaryAdapter = new EssenceAdapter(false);
        rlvOrdinary.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        rlvOrdinary.setAdapter(mOrdinaryAdapter);
        mOrdinaryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                String[] image = mOrdinaryAdapter.getData().get(i).getImage();
                // An entry with a null or empty image array opens nothing.
                if (image == null || image.length == 0) {
                    return;
                }
                Intent intent = new Intent(mContext, EnlargePhotoActivity.class);
                // indexOf compares strings, so when two entries share a first image, the earlier
                // position is used.
                intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, images.indexOf(image[0]));
                intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, images);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        // getArguments() must hold "userId", which PictureActivity puts in the Bundle it shares
        // with EssenceFragment.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.PICTURE_LIST)
                .addParam("user_id", getArguments().getInt("userId"))//用户ID
                .addParam("type", 2)//类型 1 精华 2 普通
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                List<PictureBean> pictureBeans = JSONUtils.jsonString2Beans(data, PictureBean.class);
                mOrdinaryAdapter.setNewInstance(pictureBeans);
                for (PictureBean pictureBean : pictureBeans) {
                    // Only the first image of each entry is collected; an entry without images is
                    // skipped.
                    if (pictureBean.getImage() != null && pictureBean.getImage().length > 0) {
                        images.add(pictureBean.getImage()[0]);
                    }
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
