/*
 * Full-screen photo viewer that pages through images by swiping. It reads a list of image
 * addresses and a start index from the intent extras. A pager adapter creates one ImageView per
 * page, and tapping any image closes the screen.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.obrara.benben.R;
import com.obrara.benben.base.BaseActivity;
import com.obrara.benben.config.Constants;
import com.obrara.benben.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 查看大图：左右滑动，点击关闭
 */
public class EnlargePhotoActivity extends BaseActivity {
    @BindView(R.id.preview_pager)
    PreviewViewPager previewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enlarge_photo;
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.black;
    }

    @Override
    protected void initData() {
        ArrayList<String> photos = getIntent().getStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO);
        // A missing extra becomes an empty list, so the pager shows zero pages instead of failing
        // on size().
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // photos is reassigned above, so it is not effectively final. The anonymous adapter needs
        // this final copy to capture it.
        final ArrayList<String> list = photos;
        previewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtils.loadImage(mContext, list.get(position), imageView, R.mipmap.ic_default_wide);
                imageView.setOnClickListener(v -> finish());
                // The adapter must add the page view to the container itself; the pager only shows
                // children added here.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The key object is the view that instantiateItem added, so it can be removed
                // directly.
                container.removeView((View) object);
            }
        });
        // Without the extra, paging starts at index 0.
        previewPager.setCurrentItem(getIntent().getIntExtra(Constants.EXTRA_ENLARGE_INDEX, 0));
    }
}
