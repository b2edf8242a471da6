/*
 * Shows a full-screen gallery of images given as one comma-separated string in the imageList
 * extra. onCreate splits the string into list_all and passes the list to a pager adapter. It keeps
 * a position label such as 3/5 in step with the selected page. Each page is an NSUrlTouchImageView
 * that loads its URL and can close the activity through a callback.
 */
package com.veldatia.bamahui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.ImagePagerAdapter;
import com.veldatia.bamahui.view.NSUrlTouchImageView;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.view.touchgallery.GalleryViewPager;

import java.util.ArrayList;
import java.util.List;

@SetContentView(R.layout.activity_preview_image_list)
public class PreviewImageNewsActivity extends UIAnnotationActivity {

    protected List<String> list_all = new ArrayList<String>();

    @GetIntentExtras(getDataType = DataType.STRING, keyName = "imageList")
    private String imageList;

    @FindViewById(R.id.vp_content)
    protected GalleryViewPager galleryViewPager;

    protected TabsFragmentPagerAdapter mAdapter;

    @FindViewById(R.id.tv_desc)
    private TextView tv_desc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before the content view is set, so this line comes
        // before setContentView().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView();
        // imageList is only read after this call.
        autoInjectAllField();

        // Example: "a,b,c" gives three entries, so the label starts at 1/3.
        String[] allImages = TextUtils.split(imageList, ",");

        if (allImages != null) {
            for (int i = 0; i < allImages.length; i++) {
                list_all.add(allImages[i]);
            }
        }

        // The label starts at page 1 because the pager opens at position 0.
        tv_desc.setText("1/" + list_all.size());
        mAdapter = new TabsFragmentPagerAdapter(mActivity, list_all);
        galleryViewPager.setAdapter(mAdapter);
        galleryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // position counts from 0, so the second page shows 2/N.
                tv_desc.setText(String.valueOf(position + 1) + "/" + list_all.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * An inner, non-static class, so its pages can finish the enclosing activity; list and
     * mContext come from ImagePagerAdapter.
     */
    public class TabsFragmentPagerAdapter extends ImagePagerAdapter {
        public TabsFragmentPagerAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            // Stores the current page's image view in GalleryViewPager.mCurrentView. This needs
            // the container to be a GalleryViewPager and each page to be an NSUrlTouchImageView,
            // as instantiateItem creates them.
            super.setPrimaryItem(container, position, object);
            ((GalleryViewPager) container).mCurrentView = ((NSUrlTouchImageView) object)
                    .getImageView();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            NSUrlTouchImageView iv = new NSUrlTouchImageView(mContext);
            iv.setFinishActivity(new NSUrlTouchImageView.FinishActivity() {
                @Override
                public void close() {
                    PreviewImageNewsActivity.this.finish();
                }
            });

            String imgUrl = list.get(position);
            iv.setUrl(imgUrl);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // The view is added and then returned as the page key, so setPrimaryItem receives this
            // same view.
            collection.addView(iv, 0);
            return iv;
        }
    }
}
