/*
 * Shows a list of picture urls in a ViewPager, one full-screen ImageView per page, loaded with
 * Glide. startImagePagerActivity packs the urls and the start position into the Intent. initViews
 * reads the list and sets the adapter, initListener keeps the indicator text in step with page
 * changes, and initData jumps to the start page. initData relies on the imgUrls that initViews
 * sets, and the adapter reads that same list, which nothing here changes after setup.
 */
package com.example.administrator.rwm.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览: the pictures swiped one by one, full screen, with "n/total" below. Started with
 * startImagePagerActivity; a tap on a picture closes it. imageSize is the size of the thumbnail
 * that was tapped: that size is loaded first (Glide has it already) while the full picture loads.
 */
public class ImagePagerActivity extends BaseActivity {
    private static final String INTENT_IMGURLS = "imgurls";
    private static final String INTENT_POSITION = "position";

    /**
     * This field is static, so one value serves every instance. A caller sets it before starting
     * the screen, and it stays until set again; null turns the thumbnail step off.
     */
    public static ImageSize imageSize;

    private List<String> imgUrls;
    private ViewPager viewPager;
    private TextView indicator;

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // putStringArrayListExtra needs an ArrayList, so any List is first copied into one.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // Starting an Activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initViews() {
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // A missing extra gives an empty list, so the pager has no pages and the indicator reads
        // 0/0.
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        viewPager.setAdapter(new ImageAdapter());
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        // An out-of-range start falls back to the first page: position 5 with 3 urls opens 1/3,
        // and with no urls any position becomes 0.
        if (position < 0 || position >= imgUrls.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // Shows the page one-based, e.g. position 0 of 3 urls gives "1/3".
        indicator.setText(imgUrls.isEmpty() ? "0/0" : (position + 1) + "/" + imgUrls.size());
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide 3.7 gets the application context (it was built against the real support library).
            Context app = getApplicationContext();
            String url = imgUrls.get(position);
            DrawableRequestBuilder<String> request = Glide.with(app).load(url)
                    .error(android.R.drawable.ic_menu_report_image)
                    .fitCenter();
            // The thumbnail request loads the same url at the tapped thumbnail's size; with no
            // size, or a side of zero, only the full request runs.
            if (imageSize != null && imageSize.getWidth() > 0 && imageSize.getHeight() > 0) {
                request = request.thumbnail(Glide.with(app).load(url)
                        .override(imageSize.getWidth(), imageSize.getHeight()));
            }
            request.into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Clears Glide's request for the page before it leaves the pager, so a page swiped
            // away stops loading and releases its picture.
            Glide.clear(view);
            container.removeView(view);
        }
    }
}
