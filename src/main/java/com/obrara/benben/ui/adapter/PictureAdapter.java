/*
 * Binds PictureBean entries into adapter_picture cells, loading the first URL of each image array
 * with a shape placeholder. A no-data view is shown when the list is empty.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.PictureBean;
import com.obrara.benben.utils.GlideUtils;
import com.obrara.commoncore.utils.DensityUtil;
import com.obrara.commoncore.utils.ScreenUtils;

/**
 * Function：图片适配器
 */

public class PictureAdapter extends BaseQuickAdapter<PictureBean, BaseViewHolder> {

    private Context mContext;

    public PictureAdapter(Context context) {
        super(R.layout.adapter_picture);
        mContext = context;
        // The empty view is set once here, and BaseQuickAdapter shows it whenever the data list is
        // empty.
        setEmptyView(View.inflate(context, R.layout.layout_view_no_data, null));

    }

    @Override
    protected void convert(BaseViewHolder holder, PictureBean pictureBean) {
        ImageView imageView = holder.getView(R.id.riv_picture);
        GlideUtils.loadImage(getContext(), pictureBean.getImage()[0], imageView, R.mipmap.ic_default_shape);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Width subtracts 40dp and height subtracts 20dp before dividing by three, so cells are
        // slightly taller than wide. On a 1080 px screen at density 3, width is 320 px and height
        // 340 px.
        params.width = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 40))/3;
        params.height = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 20))/3;
        imageView.setLayoutParams(params);
    }
}
