/*
 * Manages the user's photo album in a three-column grid. The list comes from the picture-list
 * endpoint. The add button opens the photo picker and the chosen files go to OSSUploadUtils. Each
 * photo that uploads successfully is saved through the upload endpoint and followed by a full list
 * reload. A long press on a tile deletes that photo by id and also reloads. The screen is itself
 * the upload listener, so its onSuccess and onError are upload callbacks, separate from the
 * request callbacks.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.adapter.PictureAdapter;
import com.obrara.benben.ui.bean.PictureBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.utils.OSSUploadUtils;
import com.obrara.benben.utils.PhotoSelectUtils;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的相册：上传照片，长按删除
 */
public class MyPictureActivity extends BaseActivity implements OSSUploadUtils.IUploadSuccessListener {
    private PictureAdapter mAdapter;
    /**
     * Cleared before each pick so no earlier choice is passed to selectPhoto. It is then replaced
     * by the picker result and handed to the uploader.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_picture;
    }

    @Override
    protected void initData() {
        initTitle("我的相册");
        RecyclerView rlvPic = findViewById(R.id.rlv_pic);
        rlvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new PictureAdapter(mContext);
        rlvPic.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Deletes at once, with no confirmation. Returning true consumes the long press so it
            // does not also count as a click.
            deletePicture(mAdapter.getData().get(position).getId());
            return true;
        });
        findViewById(R.id.tv_add_pic).setOnClickListener(v -> {
            mSelectList.clear();
            PhotoSelectUtils.selectPhoto(mContext, mSelectList, 9);
        });
        getPictureList();
    }

    private void getPictureList() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.PICTURE_LIST)
                .addParam("user_id", LoginCheckUtils.getUserInfo().getId())
                .addParam("type", 0)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The payload is parsed as a bare JSON array of PictureBean, not read from a
                // nested field.
                List<PictureBean> list = JSONUtils.jsonString2Beans(data, PictureBean.class);
                // setNewInstance replaces the whole data set, so both deletions and new uploads
                // appear after a reload.
                mAdapter.setNewInstance(list);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's CHOOSE_REQUEST with RESULT_OK starts an upload; a cancelled pick
        // uploads nothing.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            mSelectList = PictureSelector.obtainMultipleResult(data);
            OSSUploadUtils.getOSSHashSecret(this, mSelectList, 1, this);
        }
    }

    /**
     * 每张照片上传成功后保存到相册
     */
    @Override
    public void onSuccess(String picUrl) {
        // runOnUiThread starts the save on the main thread whichever thread the uploader calls
        // from. It runs once per uploaded file, so three photos mean three save requests and three
        // reloads.
        runOnUiThread(() -> savePicture(picUrl));
    }

    private void savePicture(String picUrl) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.UPLOAD_MY_PICTURE)
                .addParam("image", picUrl)
                .addParam("type", 2)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Reloads the whole list after each saved photo instead of inserting it locally.
                getPictureList();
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

    @Override
    public void onError(String picUrl) {
        // Only shows a toast on the main thread; the failed file is not retried here.
        runOnUiThread(() -> toast("上传失败"));
    }

    private void deletePicture(int id) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DELETE_MY_PICTURE)
                .addParam("id", id)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Shows the server message, then reloads so the removed tile disappears.
                toast(msg);
                getPictureList();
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
