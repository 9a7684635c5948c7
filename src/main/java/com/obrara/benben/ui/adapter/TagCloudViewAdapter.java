/*
 * Supplies a MatchNanBean list to the tag cloud library's TagsAdapter. Each tag is a freshly
 * inflated adapter_match_nan view showing the bean's head image, and every tag gets the same
 * popularity.
 */
package com.obrara.benben.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.moxun.tagcloudlib.view.TagsAdapter;
import com.obrara.benben.R;
import com.obrara.benben.ui.bean.MatchNanBean;
import com.obrara.commoncore.utils.ImageUtils;

import java.util.List;

public class TagCloudViewAdapter extends TagsAdapter {

    private List<MatchNanBean> list;
    private Context mContext;

    public TagCloudViewAdapter(Context context, List<MatchNanBean> data) {
        // The caller's list is kept by reference, not copied, so later changes to it change
        // getCount and getItem.
        list = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {


        // The view is inflated with the stored context, not the context argument, and with no
        // parent. A new view is built on every call, with no reuse.
        View inflate = View.inflate(mContext, R.layout.adapter_match_nan, null);
        RoundedImageView head=(RoundedImageView)inflate.findViewById(R.id.iv_tag_head);
        // An out-of-range position throws inside getItem's list.get.
        ImageUtils.getPic(getItem(position).getHead_img(),head,mContext);
        return inflate;
    }

    @Override
    public void onThemeColorChanged(View view, int index) {

    }

    @Override
    public MatchNanBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getPopularity(int position) {
        // Every tag returns 1, so no tag is weighted above another.
        return 1;
    }
}
