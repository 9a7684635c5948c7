/*
 * Runs the identity verification screen, where a user enters a name and ID number, picks two card
 * photos and a video, and submits them together. `initData` reads an `AttestationBean` from the
 * intent and uses it to pick one of three layouts: the empty form, the under-review panel, or a
 * read-only view of an earlier submission. Each picker tap stores a slot number in `type`.
 * `onActivityResult` then uploads the chosen file through `OSSUploadUtils`. The resulting id comes
 * back to `onSuccess`, which files it under that slot. `subInformation` posts only after all three
 * ids are present.
 */
package com.obrara.benben.ui.mine.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.obrara.benben.ui.bean.AttestationBean;
import com.obrara.benben.ui.bean.UploadFilesBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.utils.OSSUploadUtils;
import com.obrara.benben.utils.PhotoSelectUtils;
import com.obrara.benben.videoupload.TXUGCPublish;
import com.obrara.benben.videoupload.TXUGCPublishTypeDef;
import com.obrara.commoncore.utils.ImageUtils;
import com.obrara.commoncore.utils.InputCheckUtil;
import com.obrara.commoncore.utils.JSONUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class IdentityAttestationActivity extends BaseActivity implements TXUGCPublishTypeDef.ITXVideoPublishListener, OSSUploadUtils.IUploadSuccessListener {


    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_state_tip)
    TextView tvStateTip;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_card_hao)
    EditText edtCardHao;
    @BindView(R.id.iv_card_person)
    ImageView ivCardPerson;
    @BindView(R.id.tv_person_example)
    TextView tvPersonExample;
    @BindView(R.id.iv_card_guo)
    ImageView ivCardGuo;
    @BindView(R.id.tv_guo_example)
    TextView tvGuoExample;
    @BindView(R.id.iv_card_video)
    ImageView ivCardVideo;
    @BindView(R.id.btn_person_attestation)
    Button btnPersonAttestation;
    @BindView(R.id.tv_card_person)
    TextView tvCardPerson;
    @BindView(R.id.iv_person_example)
    ImageView ivPersonExample;
    @BindView(R.id.rtly_card_bottom)
    RelativeLayout rtlyCardBottom;
    @BindView(R.id.slv_view)
    ScrollView slvView;
    @BindView(R.id.llyt_examine)
    LinearLayout llytExamine;
    @BindView(R.id.rtly_auth)
    RelativeLayout rtlyAuth;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    /**
     * Server ids for the three uploaded files. They are filled by `onSuccess` or `uploadFile`, and
     * `subInformation` refuses to post while any of them is empty.
     */
    private String cardZhengId;
    private String cardFanId;
    private String videoId;
    /**
     * Slot for the next upload id: 0, 1 or 2. Each picker tap sets it, and the upload's slot
     * listener sets it again to its own slot just before `onSuccess` reads it, so the id is stored
     * under the slot that started that upload.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_attestation;
    }

    /**
     * Holds the picker result. It is cleared before each picker opens, and `onActivityResult`
     * replaces it with the returned list.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();

    private TXUGCPublish mVideoPublish = null;

    @Override
    protected void initData() {
        initTitle("身份认证");
        viewLine.setVisibility(View.VISIBLE);
        // Only the sex value 1 hides `rtlyAuth`. Every other value, including 0, shows it.
        if (LoginCheckUtils.getUserInfo().getSex() == 1) {
            rtlyAuth.setVisibility(View.GONE);
        } else {
            rtlyAuth.setVisibility(View.VISIBLE);
        }
        // The extra may be absent. In that case `setState` gets null and the form stays in its
        // layout defaults.
        AttestationBean zhengBean = (AttestationBean) getIntent().getSerializableExtra("zhengBean");
        setState(zhengBean);
        // Builds the progress dialog up front, because `onPublishProgress` and `onPublishComplete`
        // dereference `tv_loading` and `dialog` without null checks.
        popDownLoad();
        // Replaces any filters `edtName` already had with `typeFilter` alone.
        edtName.setFilters(new InputFilter[]{typeFilter});
    }


    /**
     * The image taps map to request codes 100, 200 and 300 and to slots 0, 1 and 2, so the later
     * upload id lands in the matching field.
     */
    @OnClick({R.id.iv_card_person, R.id.iv_card_guo, R.id.iv_card_video, R.id.btn_person_attestation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_card_person:
                type = 0;
                mSelectList = new ArrayList<>();
                PhotoSelectUtils.selectSinglePhoto(mContext, mSelectList, 100);
                break;
            case R.id.iv_card_guo:
                type = 1;
                mSelectList = new ArrayList<>();
                PhotoSelectUtils.selectSinglePhoto(mContext, mSelectList, 200);
                break;
            case R.id.iv_card_video:
                type = 2;
                mSelectList = new ArrayList<>();
                PhotoSelectUtils.selectVideo(mContext, mSelectList, 300);
                break;
            case R.id.btn_person_attestation:
                subInformation();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than `RESULT_OK`, which leaves the previews
        // and ids as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Reads index 0 of the returned list, so this assumes the picker returned at
                    // least one item.
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    String photoPath = MyApplication.selectPhotoShow(mSelectList.get(0));
                    ImageUtils.getPic(photoPath, ivCardPerson, mContext);
                    // Photos pass 1 here and the video passes 0. The result comes back to this
                    // activity's `onSuccess`.
                    OSSUploadUtils.getOSSHashSecret(mContext, mSelectList, 1, slotListener(0));
                    break;
                case 200:
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    String guoPath = MyApplication.selectPhotoShow(mSelectList.get(0));
                    ImageUtils.getPic(guoPath, ivCardGuo, mContext);
                    OSSUploadUtils.getOSSHashSecret(mContext, mSelectList, 1, slotListener(1));
                    break;
                case 300:
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    String videoPath = MyApplication.selectPhotoShow(mSelectList.get(0));
                    ImageUtils.getPic(videoPath, ivCardVideo, mContext);
                    OSSUploadUtils.getOSSHashSecret(mContext, mSelectList, 0, slotListener(2));
                    break;
            }

        }
    }

    /**
     * 上传图片
     *
     * @param type 0.正 1.反 2.视频
     */
    private void uploadFile(final int type) {
        // Uses its final `type` parameter, not the field, so a later picker tap cannot redirect
        // the id. Slots 0 and 1 post with `dir` images, and anything else posts with videos.
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder();
        if (type == 0 || type == 1) {
            builder.addParam("dir", "images");
        } else {
            builder.addParam("dir", "videos");

        }

        // Takes the file path from the first item of `mSelectList`, so the list must still hold
        // the chosen file when this runs.
        File file = new File(MyApplication.selectPhotoShow(mSelectList.get(0)));
        builder.addFile("file[]", file.getName(), file);
        BaseOkHttpClient okHttpClient = builder.url(NetUrlUtils.UPLOAD_FILE).post().build();
        okHttpClient.enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                List<UploadFilesBean> uploadFilesBeans = JSONUtils.jsonString2Beans(data, UploadFilesBean.class);
                // If the reply is empty or does not parse, the user sees a toast and every stored
                // id keeps its previous value.
                if (uploadFilesBeans == null || uploadFilesBeans.size() == 0) {
                    toast("上传失败！");
                    return;
                }
                if (type == 0) {
                    // Only the first returned entry is used, even though the request field is an
                    // array-style `file[]`.
                    cardZhengId = uploadFilesBeans.get(0).getId();
                } else if (type == 1) {
                    cardFanId = uploadFilesBeans.get(0).getId();
                } else if (type == 2) {
                    videoId = uploadFilesBeans.get(0).getId();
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

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
     * time: name, ID number, then the three uploads.
     */
    private void subInformation() {

        if (TextUtils.isEmpty(edtName.getText().toString())) {
            toast("请输入认证姓名");
            return;
        }
        // The empty check uses the untrimmed text, so a name made only of spaces passes it and is
        // then judged here after trimming.
        if (!InputCheckUtil.isLegalName(edtName.getText().toString().trim())) {
            toast("请输入正确的姓名");
            return;
        }
        if (TextUtils.isEmpty(edtCardHao.getText().toString())) {
            toast("请输入身份证号");
            return;
        }
        // The length test comes first. For example, a 17-character number is rejected without
        // calling `checkIdCard`, and only 18-character input reaches that check.
        if (edtCardHao.getText().toString().trim().length() != 18 || !InputCheckUtil.checkIdCard(edtCardHao.getText().toString().trim())) {
            toast("请输入正确的身份证号");
            return;
        }
        // These ids are only set by completed uploads. Picking a file without its upload finishing
        // still blocks submission.
        if (TextUtils.isEmpty(cardZhengId)) {
            toast("请选择身份证人像面");
            return;
        }
        if (TextUtils.isEmpty(cardFanId)) {
            toast("请选择身份证国徽面");
            return;
        }
        if (TextUtils.isEmpty(videoId)) {
            toast("请选择认证视频");
            return;
        }
        // Sends the name and ID number as typed, without trimming, even though validation used the
        // trimmed values.
        BaseOkHttpClient okHttpClient = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SUB_CERTIFICATION_INFORMATION)
                .addParam("name", edtName.getText().toString())
                .addParam("idcard_no", edtCardHao.getText().toString())
                .addParam("idcard_front", cardZhengId)
                .addParam("idcard_reverse", cardFanId)
                .addParam("video", videoId)
                .post().build();
        okHttpClient.enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                toast(msg);
                // Closes the screen only on success. Errors leave the form filled in so the user
                // can retry.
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

    /**
     * A null status shows the editable form. "0" hides the form and shows the review panel. "1"
     * fills in and locks the earlier submission. Any other status leaves the layout unchanged.
     */
    private void setState(AttestationBean zhengBean) {
        if (zhengBean == null) {
            return;
        }
        if (zhengBean.getStatus() == null) {
            slvView.setVisibility(View.VISIBLE);
            llytExamine.setVisibility(View.GONE);
        } else {
            if (zhengBean.getStatus().equals("0")) {
                slvView.setVisibility(View.GONE);
                llytExamine.setVisibility(View.VISIBLE);
            } else {
                if (zhengBean.getStatus().equals("1")) {
                    // Locks the text fields and image taps and hides the submit button, so nothing
                    // on this screen can change a record with status "1".
                    edtName.setText(zhengBean.getName());
                    edtCardHao.setText(zhengBean.getIdcard_no());
                    edtName.setEnabled(false);
                    edtCardHao.setEnabled(false);
                    tvStateTip.setVisibility(View.VISIBLE);
                    btnPersonAttestation.setVisibility(View.GONE);
                    tvPersonExample.setText("身份证国徽面");
                    // The two card images come from URLs in the bean. The video preview goes
                    // through `loadCover` so that a single frame is shown.
                    ImageUtils.getPic(zhengBean.getIdcard_front(), ivCardPerson, mContext);
                    ImageUtils.getPic(zhengBean.getIdcard_reverse(), ivPersonExample, mContext);
                    rtlyCardBottom.setVisibility(View.GONE);
                    loadCover(ivCardVideo, zhengBean.getVideo(), mContext);
                    ivPersonExample.setEnabled(false);
                    ivCardPerson.setEnabled(false);
                    ivCardVideo.setEnabled(false);
                    tvAdd.setVisibility(View.GONE);

                }
            }
        }
    }


    InputFilter typeFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String speChat = "[a-zA-Z|\u4e00-\u9fa5]+";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            // On deletion `source` is empty, so the pattern fails and an empty string is returned.
            // That matches what a deletion inserts anyway, so deleting still works.
            if (!matcher.matches()) {
                return "";
            } else {
                return null;
            }
        }
    };

    AlertDialog dialog;
    TextView tv_loading;

    /**
     * Inflates the loading layout, starts its spin animation and wraps it in a dialog.
     * `tv_loading` is kept so that progress callbacks can update the percentage text.
     */
    private void popDownLoad() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_download_pop, null);
        ImageView iv_loading = (ImageView) inflate.findViewById(R.id.img_loading);
        tv_loading = (TextView) inflate.findViewById(R.id.tv_loading);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_start_download);
        iv_loading.startAnimation(animation);
        animation.start();
        // The dialog is only created here. Nothing in this method shows it.
        dialog = new AlertDialog.Builder(this).setView(inflate).create();
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // Multiplies before dividing so integer division keeps whole percent steps. For example,
        // 512 of 2048 bytes gives 51200 / 2048 = 25, shown as "25%".
        long pro = uploadBytes * 100 / totalBytes;
        int p = (int) pro;
        tv_loading.setText(p + "%");
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        // Hides the progress dialog, then reposts the selected file through `uploadFile` to fill
        // the video slot.
        dialog.cancel();
        uploadFile(2);
    }

    @Override
    public void onError(String error) {
    }

    /**
     * Shows a still frame of a video URL as a center-cropped cover. A wide placeholder is shown
     * while the frame loads.
     */
    public static void loadCover(ImageView imageView, String url, Context context) {

        // Glide's `frame` takes microseconds, so 2000000 asks for the frame at the two-second
        // mark.
        RequestOptions options = new RequestOptions()
                .frame(2000000)
                .centerCrop()
                .placeholder(R.mipmap.ic_default_wide);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Installs these options as the request manager's defaults for this context before
        // loading.
        Glide.with(context)
                .setDefaultRequestOptions(options)
                .load(url)
                .into(imageView);
    }

    @Override
    public void onSuccess(String status) {
        switch (type) {
            case 0:
                cardZhengId = status;
                break;
            case 1:
                cardFanId = status;
                break;
            case 2:
                videoId = status;
                break;
        }

    }

    private OSSUploadUtils.IUploadSuccessListener slotListener(final int slot) {
        return new OSSUploadUtils.IUploadSuccessListener() {
            @Override
            public void onSuccess(String status) {
                type = slot;
                IdentityAttestationActivity.this.onSuccess(status);
            }

            @Override
            public void onError(String error) {
                IdentityAttestationActivity.this.onError(error);
            }
        };
    }
}
