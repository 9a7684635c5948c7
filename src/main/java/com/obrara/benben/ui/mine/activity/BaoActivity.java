/*
 * Edits the user's payment account details: the account, the real name and a QR-code image. Setup
 * pre-fills the fields from a MyDiamondBean passed under the "bean" extra, limits the name input
 * and wires the save and image buttons. A picked image is shown at once and handed to
 * OSSUploadUtils, whose onSuccess callback stores the uploaded path in imgPath. saveBaoAccount
 * then posts the name, the account and imgPath, and on success returns RESULT_OK and closes.
 */
package com.obrara.benben.ui.mine.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.http.BaseCallBack;
import com.obrara.benben.http.BaseOkHttpClient;
import com.obrara.benben.ui.bean.MyDiamondBean;
import com.obrara.benben.ui.bean.UploadFilesBean;
import com.obrara.benben.utils.OSSUploadUtils;
import com.obrara.benben.utils.PhotoSelectUtils;
import com.obrara.commoncore.utils.ImageUtils;
import com.obrara.commoncore.utils.JSONUtils;
import com.obrara.commoncore.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 支付宝的设置
 */
public class BaoActivity extends BaseActivity implements OSSUploadUtils.IUploadSuccessListener {
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_bao_name)
    EditText edtBaoName;
    @BindView(R.id.tv_submit)
    View btnBaoSave;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * Replaced by each picker result; it holds the images passed to the OSS upload and to
     * uploadFile.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();

    /**
     * Uploaded QR-code path from the last successful OSS upload, sent as qrcode on save; it is
     * null until then.
     */
    private String imgPath;

    //输入过滤，只允许输入中文和字母
    private static final String regEx = "[a-zA-Z|\u4e00-\u9fa5]+";
    /**
     * Accepts an inserted chunk only when all its characters match the class, which also admits a
     * literal '|'. Otherwise it returns "" and drops the whole chunk, so pasting "ab1" inserts
     * nothing while typing "a" keeps it. Deletions still work, since the selected range is
     * replaced by "" either way.
     */
    InputFilter typeFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The pattern is compiled on every call. matches() needs the whole chunk to fit, and
            // an empty chunk fails the + quantifier.
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.matches()) {
                return null;
            }
            return "";
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bao;
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Pre-fill happens only when the caller passed a bean; without one the form starts
            // empty.
            MyDiamondBean bean = (MyDiamondBean) intent.getSerializableExtra("bean");
            if (bean != null) {
                edtAccount.setText(bean.getAccount());
                edtBaoName.setText(bean.getTrue_name());
                // The add-image icon stands in when the QR-code URL is missing or fails to load.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.add_image)
                        .error(R.mipmap.add_image);
                Glide.with(mContext).setDefaultRequestOptions(options).load(bean.getQrcode()).into(ivAdd);
            }
        }
        //加载title
        initTitle("支付宝设置");
        viewLine.setVisibility(View.VISIBLE);
        initClick();
        // The filter applies only to the name field; the account field accepts any text.
        edtBaoName.setFilters(new InputFilter[]{typeFilter});

    }

    private void initClick() {
        // Checks run in order, account then name, stopping at the first empty field;
        // whitespace-only text passes because only emptiness is tested.
        btnBaoSave.setOnClickListener(v -> {
            if (TextUtils.isEmpty(edtAccount.getText().toString())) {
                toast("请输入支付宝账号");
                return;
            }
            if (TextUtils.isEmpty(edtBaoName.getText().toString())) {
                toast("请输入姓名");
                return;
            }
            saveBaoAccount();
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back through onActivityResult.
                PhotoSelectUtils.selectSinglePhoto(mContext);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is treated as a picker result, whatever its request or result code.
        mSelectList = PictureSelector.obtainMultipleResult(data);
        //设置图片
        if (mSelectList.size() > 0) {
            // Only the first item is previewed, while the whole list goes to the OSS upload.
            String imagePath = MyApplication.selectPhotoShow(mSelectList.get(0));
            ImageUtils.getPic(imagePath, ivAdd, mContext);
            //获取图片的上传路径
            OSSUploadUtils.getOSSHashSecret(mContext, mSelectList, 1, this);
        }
    }

    private void uploadFile() {
        // Builds one multipart POST to the upload endpoint, with each selected image under file[]
        // in the images dir.
        BaseOkHttpClient.Builder httpBuilder = BaseOkHttpClient.newBuilder();
        httpBuilder.addParam("dir", "images");
        for (LocalMedia media : mSelectList) {
            LogUtils.e("TAG", MyApplication.selectPhotoShow(media));
            File file = new File(MyApplication.selectPhotoShow(media));
            httpBuilder.addFile("file[]", file.getName(), file);
        }
        httpBuilder.url(NetUrlUtils.UPLOAD_FILE)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String data, String msg) {
                        List<UploadFilesBean> filesBeans = JSONUtils.jsonString2Beans(data, UploadFilesBean.class);
                        if (filesBeans == null || filesBeans.size() == 0) {
                            toast("上传失败！");
                            return;
                        }
                        String photo_id = "";
                        // Joins the returned ids with commas and no trailing comma: ids 5 and 9
                        // give "5,9". The result is only logged.
                        for (int i = 0; i < filesBeans.size(); i++) {
                            if (i == filesBeans.size() - 1) {
                                photo_id += filesBeans.get(i).getId();
                            } else {
                                photo_id += filesBeans.get(i).getId() + ",";
                            }
                        }
                        LogUtils.d("photo_id---" + photo_id);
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

    /**
     * 保存支付宝信息
     */
    private void saveBaoAccount() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.BAO_ACCOUNT_NUMBER)
                .addParam("true_name", edtBaoName.getText().toString())
                .addParam("account", edtAccount.getText().toString())
                .addParam("qrcode", imgPath)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        // RESULT_OK tells the calling screen the details were saved before this
                        // one closes.
                        setResult(RESULT_OK);
                        finish();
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
    public void onSuccess(String imagePath) {
        // This value is what saveBaoAccount sends as qrcode.
        imgPath = imagePath;
        LogUtils.e("aaa","imgPath---"+imgPath);
    }

    @Override
    public void onError(String error) {
        // The picked QR code was not uploaded, so the thumbnail no longer shows it.
        runOnUiThread(() -> {
            Glide.with(mContext).clear(ivAdd);
            ivAdd.setImageResource(R.mipmap.add_image);
        });
    }
}
