/*
 * Shows the detail screen for one service from a TxtImgDetailData passed in the fragment
 * arguments. findView reads that data into txtImgDetailData, and initData then fills the labels,
 * price and unit, content and distance from it. initData also sorts the media paths into banner
 * images, one video and one audio file, and loads a web page keyed by the record id. initListener
 * first puts a one-entry placeholder in the banner, and initData replaces it only if it finds real
 * images. The view fields are bound in onCreateView and cleared in onDestroyView, so code that
 * runs late must check for null.
 */
package com.example.administrator.rwm.module.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.ServiceDetailData;
import com.example.administrator.rwm.data.TxtImgDetailData;
import com.example.administrator.rwm.function.ImagePagerActivity;
import com.example.administrator.rwm.function.player.Mp3Activity;
import com.example.administrator.rwm.module.common.VideoDetailActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.ViewSetUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImgTxtDetailFragment extends BaseFragment {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.service_detail_updown)
    TextView serviceDetailUpdown;
    @InjectView(R.id.service_detail_distance)
    TextView serviceDetailDistance;
    @InjectView(R.id.service_detail_price)
    TextView serviceDetailPrice;
    @InjectView(R.id.service_detail_unit)
    TextView serviceDetailUnit;
    @InjectView(R.id.service_detail_thr_item)
    TextView serviceDetailThrItem;
    @InjectView(R.id.service_detail_content)
    TextView serviceDetailContent;
    @InjectView(R.id.convenientBanner)
    ViewPager convenientBanner;
    @InjectView(R.id.webView)
    WebView webView;

    String s_id;//主键id
    TxtImgDetailData txtImgDetailData = new TxtImgDetailData();

    private List<String> imgUrls = new ArrayList<>();
    private List<String> itemNames = new ArrayList<>();
    private Map<String, List<ServiceDetailData.DataBean.ItemBean>> wayNames = new HashMap<>();

    private String[] types;
    String videoUrl;//视频url
    String audioUrl;//音频url
    private ImageView header;
    private View head_cardview;

    /**
     * The data is stored under the key "data", which findView reads back, so the fragment should
     * be created through this factory.
     */
    public static ImgTxtDetailFragment newInstance(TxtImgDetailData txtImgDetailData) {
        ImgTxtDetailFragment f = new ImgTxtDetailFragment();

        Bundle args = new Bundle();
        args.putSerializable("data", txtImgDetailData);
        f.setArguments(args);
        return f;
    }

    //沉浸式初始化
    @Override
    protected void immersionInit() {
        // Uses the injected toolbar, so it needs the views to be bound first.
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void findView(View view) {
        header = (ImageView) view.findViewById(R.id.header);

        // This replaces the empty default object. initData reads only this field, so findView has
        // to run before it.
        txtImgDetailData = (TxtImgDetailData) getArguments().getSerializable("data");
        setTitle("图文详情");

        head_cardview = view.findViewById(R.id.fragment_service_detail_head_cardview);

        View view_bg = view.findViewById(R.id.view_bg);
        // The card gets a negative top margin of x175 while view_bg gets a positive top margin of
        // x175, so the card overlaps the top edge of the background.
        ViewSetUtil.setMargins(head_cardview, (int) getActivity().getResources().getDimension(R.dimen.x30), -(int) getActivity().getResources().getDimension(R.dimen.x175), (int) getActivity().getResources().getDimension(R.dimen.x30), (int) getActivity().getResources().getDimension(R.dimen.x30));
        ViewSetUtil.setMargins(view_bg, 0, (int) getActivity().getResources().getDimension(R.dimen.x175), 0, 0);
    }

    @Override
    protected void initListener() {

        // A single empty string makes the adapter load the local default image, and tapping it
        // does nothing because the click check sees an empty first entry.
        List<String> loopList = new ArrayList<>();
        loopList.add("");
        initBanner(loopList);
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {

        // Inflated with no parent, so the root's layout params from XML are not applied here.
        return inflater.inflate(R.layout.fragment_img_txt_detail, null);
    }

    @Override
    protected void initData() {

        // Type "0" selects the down icon. Any other value, including an empty or null one, selects
        // the up icon.
        if (!TextUtils.isEmpty(txtImgDetailData.getType()) && txtImgDetailData.getType().equals("0"))
            header.setImageResource(R.drawable.icon_detail_down);
        else
            header.setImageResource(R.drawable.icon_detail_up);

        if (!TextUtils.isEmpty(txtImgDetailData.getThr_name()))
            serviceDetailThrItem.setText(txtImgDetailData.getThr_name());

        // With items, the title gets " - " plus the first item's way_name, and price and unit come
        // from that item's first sub-item. Without items, the record's own money and unit are
        // used.
        if (txtImgDetailData.getItem() != null && txtImgDetailData.getItem().size() > 0) {

            serviceDetailThrItem.append(" - " + txtImgDetailData.getItem().get(0).getWay_name());

            for (int i = 0; i < txtImgDetailData.getItem().size(); i++) {
                itemNames.add(txtImgDetailData.getItem().get(i).getWay_name());

                List<ServiceDetailData.DataBean.ItemBean> strings = new ArrayList<>();
                String unit = txtImgDetailData.getItem().get(i).getUnit();//服务单位
                String address = txtImgDetailData.getItem().get(i).getAddress();//居家上门
                String money = txtImgDetailData.getItem().get(i).getMoney();//服务价格（金额）
                String Way_name = txtImgDetailData.getItem().get(i).getWay_name();//服务项名称

                // Each comma is padded with spaces, so "15,25,20" becomes "15 , 25 , 20". The
                // split on "," and trim below recover the clean parts "15", "25" and "20".
                if (!TextUtils.isEmpty(unit) && unit.contains(","))
                    unit = unit.replaceAll(",", " , ");
                if (!TextUtils.isEmpty(address) && address.contains(","))
                    address = address.replaceAll(",", " , ");
                if (!TextUtils.isEmpty(money) && money.contains(","))
                    money = money.replaceAll(",", " , ");
                if (!TextUtils.isEmpty(Way_name) && Way_name.contains(","))
                    Way_name = Way_name.replaceAll(",", " , ");                //{"money":"1520,369,100","address":"27,28,29","unit":"15,25,20","way_name":"铲皮,车内清洗,抛光"}

                // A sub-item list is built for every non-empty name list. A single name yields
                // one sub-item holding the values as given.
                if (!TextUtils.isEmpty(Way_name))
                    for (int j = 0; j < Way_name.split(",").length; j++) {  //循环遍历服务类型
                        // For the sample above with three names, j runs from 0 to 2, and sub-item
                        // 1 gets unit "25", address "28", money "369" and name "车内清洗". A field is
                        // filled only when it has commas of its own or the name is single. A
                        // comma-free value beside a comma-separated name list is left unset.
                        ServiceDetailData.DataBean.ItemBean itemBean = new ServiceDetailData.DataBean.ItemBean();
                        //赋值
                        if (!TextUtils.isEmpty(unit) && (unit.contains(",") || !Way_name.contains(",")))
                            itemBean.setUnit(unit.split(",")[j].trim());
                        if (!TextUtils.isEmpty(address) && (address.contains(",") || !Way_name.contains(",")))
                            itemBean.setAddress(address.split(",")[j].trim());
                        if (!TextUtils.isEmpty(money) && (money.contains(",") || !Way_name.contains(",")))
                            itemBean.setMoney(money.split(",")[j].trim());
                        if (!TextUtils.isEmpty(Way_name))
                            itemBean.setWay_name(Way_name.split(",")[j].trim());

                        strings.add(itemBean);
                    }

                // The key is the item's unpadded way_name, so items with the same name overwrite
                // each other. The map can then hold fewer entries than itemNames.
                wayNames.put(txtImgDetailData.getItem().get(i).getWay_name(), strings);
            }

            // n is only logged.
            int n = wayNames.size(); //wayNames里的key就是服务项的名字
            KLog.e("gaom ", "n=" + n);

            // types keeps itemNames in order, so types[0] is the first item's name, which is the
            // key read back just below.
            types = new String[itemNames.size()];
            for (int i = 0, j = itemNames.size(); i < j; i++) {
                types[i] = itemNames.get(i);//类型
            }

            if (types.length > 0) {
                List<ServiceDetailData.DataBean.ItemBean> itemBeen = wayNames.get(types[0]);
                if (itemBeen != null && itemBeen.size() > 0) {
                    // For the sample, sub-item 0 gives price "1520" and unit text "￥/15".
                    serviceDetailPrice.setText(itemBeen.get(0).getMoney());
                    serviceDetailUnit.setText("￥/" + itemBeen.get(0).getUnit());
                }
            }
        } else {
            serviceDetailPrice.setText(txtImgDetailData.getMoney());
            serviceDetailUnit.setText("￥/" + txtImgDetailData.getUnit());
        }

        if (!TextUtils.isEmpty(txtImgDetailData.getContent()))
            serviceDetailContent.setText(txtImgDetailData.getContent());

        if (!TextUtils.isEmpty(txtImgDetailData.getDistance()))
            serviceDetailDistance.setText(txtImgDetailData.getDistance());

        // "0" shows "线下", and any other non-empty type shows "线上". An empty type leaves the label
        // unchanged.
        if (!TextUtils.isEmpty(txtImgDetailData.getType())) {
            if (txtImgDetailData.getType().equals("0"))
                serviceDetailUpdown.setText("线下");
            else
                serviceDetailUpdown.setText("线上");
        }
        //图片或者视频解析
        //服务图片
        if (txtImgDetailData.getPic() != null && txtImgDetailData.getPic().size() > 0) {
            // Media is picked by file suffix only. When several files share a type, the last .mp4
            // or .mp3 wins, while every .jpg and .png is kept in order and prefixed with the
            // server base. A found video or audio file makes its play button visible.
            for (int i = 0; i < txtImgDetailData.getPic().size(); i++) {

                // Suffix checks are case-sensitive and independent of each other. Video and audio
                // paths are stored without the server base; onClick adds the base for video only.
                if (!TextUtils.isEmpty(txtImgDetailData.getPic().get(i)) && txtImgDetailData.getPic().get(i).endsWith(".mp4")) {
                    videoUrl = txtImgDetailData.getPic().get(i);
                    mView.findViewById(R.id.service_detail_play_video).setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(txtImgDetailData.getPic().get(i)) && txtImgDetailData.getPic().get(i).endsWith(".mp3")) {
                    audioUrl = txtImgDetailData.getPic().get(i);
                    mView.findViewById(R.id.service_detail_play_voice).setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(txtImgDetailData.getPic().get(i)) && txtImgDetailData.getPic().get(i).endsWith(".jpg")) {
                    imgUrls.add(HttpService.IP_s + txtImgDetailData.getPic().get(i));
                }
                if (!TextUtils.isEmpty(txtImgDetailData.getPic().get(i)) && txtImgDetailData.getPic().get(i).endsWith(".png")) {
                    imgUrls.add(HttpService.IP_s + txtImgDetailData.getPic().get(i));
                }
            }
        } else if (!TextUtils.isEmpty(txtImgDetailData.getSer_resource())) {//图片或视频在这里

            // Used only when pic is null or empty. Brackets are stripped and the text is split on
            // commas, then the quotes are removed, so ["/a.jpg","/b.mp4"] yields /a.jpg as an
            // image and /b.mp4 as the video.
            String[] split = txtImgDetailData.getSer_resource().replace("[", "").replace("]", "").split(",");
            for (int i = 0; i < split.length; i++) {
                String url = split[i].replaceAll("\"", "");
                if (!TextUtils.isEmpty(url) && url.endsWith(".mp4")) {
                    videoUrl = url;
                    mView.findViewById(R.id.service_detail_play_video).setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(url) && url.endsWith(".mp3")) {
                    audioUrl = url;
                    mView.findViewById(R.id.service_detail_play_voice).setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(url) && url.endsWith(".jpg"))
                    imgUrls.add(HttpService.IP_s + url);

                if (!TextUtils.isEmpty(url) && url.endsWith(".png"))
                    imgUrls.add(HttpService.IP_s + url);

            }
        }

        // If no .jpg or .png was found, the placeholder banner from initListener stays.
        if (imgUrls != null && imgUrls.size() > 0)
            initBanner(imgUrls);

        initWebView();
    }

    /**
     * 初始化WebView
     */
    public void initWebView() {
        // An empty id hides the web view. Otherwise the page URL is the server base plus
        // /Wap/App/serviceGraphic/id/ plus the id.
        s_id = txtImgDetailData.getId();
        if (TextUtils.isEmpty(s_id)) {
            webView.setVisibility(View.GONE);
        } else {
            String url = HttpService.IP_s + "/Wap/App/serviceGraphic/id/" + s_id;

            webView.loadUrl(url);
            // Returning true consumes every touch, so the WebView itself never scrolls or follows
            // taps.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            WebSettings webSettings = webView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // JavaScript must be on for the image-resizing script in imgReset to run.
            webSettings.setJavaScriptEnabled(true);

            webView.setWebViewClient(new ImgTxtDetailFragment.MyWebViewClient());
        }
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Loads every navigated URL in this same WebView and reports it handled, so no other app
         * is asked to open it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each finished page load, so images are resized on every page the WebView
            // shows.
            imgReset();
        }
    }

    private void imgReset() {
        // The null check matters because onDestroyView clears webView, and the load callback can
        // arrive after that.
        if (webView != null) {
            // The script sets every img to full width and auto height, so images scale to the
            // single-column layout.
            webView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "var img = objs[i]; " +
                    "      img.style.width = '100%'; " +
                    "      img.style.height = 'auto';  " +
                    " }" +
                    "})()");
        }
    }

    private void initBanner(List<String> loopList) {

        // Each call builds a new adapter and adds another page listener, whose methods are all
        // empty. After initListener and initData the pager holds two such listeners.
        ImageAdapter mAdapter = new ImageAdapter(getActivity());
        mAdapter.setDatas(loopList);
        convenientBanner.setAdapter(mAdapter);

        convenientBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class ImageAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<String> datas = new ArrayList<>();

        public ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * A null list is ignored and the previous one is kept. A non-null list is kept by
         * reference, not copied.
         */
        public void setDatas(List<String> datas) {

            if (datas != null) {

                this.datas = datas;
            }
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflated without attaching; the page is added to the container below and returned as
            // its key.
            View view = inflater.inflate(R.layout.item_viewpager_image, container, false);
            if (view != null) {
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                String imgurl = datas.get(position);
                if (!TextUtils.isEmpty(imgurl)) {
                    //加载图片
                    GlideUtil.getInstance().loadBannerImage(imageView, imgurl, 7575L);

                } else
                    GlideUtil.getInstance().loadLocalImage(imageView, R.drawable.task_defalt);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This checks the first entry, not the tapped one, so the placeholder list
                        // opens nothing. A real list opens the viewer at the tapped position, with
                        // a static image size taken from the banner's measured size.
                        if (!TextUtils.isEmpty(datas.get(0))) {
                            //多张图片浏览
                            ImagePagerActivity.imageSize = new ImageSize(convenientBanner.getMeasuredWidth(), convenientBanner.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(getActivity(), datas, position);
                        }
                    }
                });

                // The returned view is the page key, which isViewFromObject compares and
                // destroyItem removes.
                container.addView(view, 0);
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * No pager state is saved or restored; the pages are rebuilt from datas.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view fields and the two click listeners on the root view that the base class
        // returns.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, which is why imgReset checks webView.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.service_detail_play_voice, R.id.service_detail_play_video})
    public void onClick(View view) {
        // Each branch does nothing when its URL is empty. The buttons are made visible only when a
        // matching file was found.
        switch (view.getId()) {
            case R.id.service_detail_play_voice://音频

                if (!TextUtils.isEmpty(audioUrl)) {
                    Intent audioIntent = new Intent(getActivity(), Mp3Activity.class);
                    // The audio path is passed exactly as found, without the server base.
                    audioIntent.putExtra("url", audioUrl);
                    getActivity().startActivity(audioIntent);
                }
                break;
            case R.id.service_detail_play_video://视频
                if (!TextUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    // The video activity gets TRANSITION set to false and the full URL: the server
                    // base plus the stored path.
                    intent.putExtra("TRANSITION", false);
                    intent.putExtra("url", HttpService.IP_s + videoUrl);
                    KLog.e("url = ", HttpService.IP_s + videoUrl);
                    getActivity().startActivity(intent);
                    // Replaces the default activity transition with a fade.
                    getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
                break;
        }
    }
}
