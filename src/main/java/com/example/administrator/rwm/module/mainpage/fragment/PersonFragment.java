/*
 * Shows the signed-in user's profile header above a menu of entries, and lets the user replace the
 * avatar or background picture. Scrolling fades the status bar from transparent to colorPrimary
 * over bannerHeight pixels and swaps the toolbar icons. Two RxBus subscriptions refill the header
 * on ChangeUserInfoEvent and blank it on LoginOutEvent. onClick opens a few pages freely and sends
 * every other tap to login when there is no uid. A picture change flows through the photo picker,
 * onActivityResult, beginCrop, handleCrop, Luban compression and postFile. That path shares
 * changeHead, absolutePath and REQUEST_CODE_CHOOSE_PHOTO between its steps.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.UpLoadBgBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.event.ChangeUserInfoEvent;
import com.example.administrator.rwm.event.LoginOutEvent;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.module.login.RegisterRwmActivity;
import com.example.administrator.rwm.module.others.AppealsListActivity;
import com.example.administrator.rwm.module.others.BusinessActivity;
import com.example.administrator.rwm.module.others.FeedbackActivity;
import com.example.administrator.rwm.module.personal.AccountSafeActivity;
import com.example.administrator.rwm.module.personal.AuthenticateActivity;
import com.example.administrator.rwm.module.personal.InfoActivity;
import com.example.administrator.rwm.module.personal.MyAlbumActivity;
import com.example.administrator.rwm.module.personal.MyCollectionActivity;
import com.example.administrator.rwm.module.personal.MyCreditActivity;
import com.example.administrator.rwm.module.personal.MyMengActivity;
import com.example.administrator.rwm.module.personal.RefreshActivity;
import com.example.administrator.rwm.module.personal.SettingActivity;
import com.example.administrator.rwm.module.personal.VideoAudioActivity;
import com.example.administrator.rwm.module.personal.WalletActivity;
import com.example.administrator.rwm.module.redpackage.RedPackageActivity;
import com.example.administrator.rwm.module.service.MyServiceActivity;
import com.example.administrator.rwm.module.task.MyTaskActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.example.administrator.rwm.view.MyScrollView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonFragment extends BaseFragment {

    /**
     * These fields are filled by PersonFragment$$ViewInjector.inject and nulled by its reset. They
     * hold views only while the fragment's layout exists, which is why several methods check them
     * for null first.
     */
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.my_scroll_view)
    MyScrollView my_scroll_view;

    @InjectView(R.id.fragment_person_bg)
    ImageView fragmentPersonBg;

    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;

    @InjectView(R.id.fragment_person_name)
    TextView fragmentPersonName;

    @InjectView(R.id.fragment_person_level)
    TextView fragmentPersonLevel;

    @InjectView(R.id.fragment_person_des)
    TextView fragmentPersonDes;

    @InjectView(R.id.fragment_person_personal_info)
    LinearLayout fragmentPersonPersonalInfo;

    @InjectView(R.id.fragment_person_xiangce)
    LinearLayout fragmentPersonXiangce;

    @InjectView(R.id.fragment_person_yinshipin)
    LinearLayout fragmentPersonYinshipin;

    @InjectView(R.id.fragment_person_shoucang)
    LinearLayout fragmentPersonShoucang;

    @InjectView(R.id.fragment_person_mengye)
    LinearLayout fragmentPersonMengye;

    @InjectView(R.id.fragment_person_qianbao)
    LinearLayout fragmentPersonQianbao;

    /**
     * Besides taking clicks, this view's layout height is read in findView to derive bannerHeight.
     */
    @InjectView(R.id.convenientBanner)
    FrameLayout convenientBanner;

    @InjectView(R.id.fragment_person_renwu)
    LinearLayout fragmentPersonRenwu;
    @InjectView(R.id.fragment_person_fuwu)
    LinearLayout fragmentPersonFuwu;
    @InjectView(R.id.fragment_person_renzheng)
    LinearLayout fragmentPersonRenzheng;
    @InjectView(R.id.fragment_person_xinyong)
    LinearLayout fragmentPersonXinyong;
    @InjectView(R.id.fragment_person_baoguang)
    RelativeLayout fragmentPersonBaoguang;
    @InjectView(R.id.fragment_person_shangjia)
    RelativeLayout fragmentPersonShangjia;
    @InjectView(R.id.fragment_person_gexing)
    RelativeLayout fragmentPersonGexing;
    @InjectView(R.id.fragment_person_zuanqian)
    RelativeLayout fragmentPersonZuanqian;

    @InjectView(R.id.imageView2)
    ImageView imageView2;

    @InjectView(R.id.textView)
    TextView textView;

    @InjectView(R.id.login)
    TextView login;

    @InjectView(R.id.register)
    TextView register;


    @InjectView(R.id.fragment_person_anquan)
    RelativeLayout fragmentPersonAnquan;
    @InjectView(R.id.fragment_person_shensu)
    RelativeLayout fragmentPersonShensu;
    @InjectView(R.id.fragment_person_kefu)
    RelativeLayout fragmentPersonKefu;
    @InjectView(R.id.fragment_person_fankui)
    RelativeLayout fragmentPersonFankui;

    /**
     * The scroll listener switches this icon between its white and normal drawables.
     */
    @InjectView(R.id.fragment_person_left)
    ImageView fragmentPersonLeft;//设置

    @InjectView(R.id.fragment_person_right)
    ImageView fragmentPersonRight;//换背景 设置


    /**
     * This is the scroll distance, in pixels, over which the status bar goes from transparent to
     * opaque. The 300 is used only until findView replaces it with the value derived from the
     * banner, toolbar and status bar heights.
     */
    private int bannerHeight = 300;
    /**
     * This is the last vertical scroll offset reported by the scroll view. It is kept so onResume
     * can restore the same status-bar alpha after the bar is reinitialised.
     */
    private int totalDy = 0;

    private SpringView springView;

    /**
     * Holds both RxBus subscriptions made in findView so that onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onResume() {
        super.onResume();

        // onResume may run when the views are not bound, so the null check on the scroll view
        // skips the status-bar work in that case.
        if (my_scroll_view != null) {
            ImmersionBar immersionBar = ImmersionBar.with(this)
                    .addViewSupportTransformColor(mToolbar, R.color.colorPrimary);


            //改变statusBarAlpha改变透明度
            if (totalDy <= bannerHeight) {
                // The float cast keeps the fraction. With integer division, every offset below
                // bannerHeight would give alpha 0; with it, totalDy 150 and bannerHeight 375 give
                // 0.4.
                float alpha = (totalDy) / ((float) bannerHeight);
                immersionBar.statusBarAlpha(alpha).init();
            } else {
                immersionBar.statusBarAlpha(1f).init();
            }

        }

    }

    @Override
    protected void initListener() {
        // Each scroll event updates totalDy, the status-bar alpha and the two toolbar icons
        // together, so they stay consistent.
        my_scroll_view.setOnScrollListener(new MyScrollView.IDel() {
            @Override
            public void OnScroll(int l, int t, int oldl, int oldt) {


                totalDy = t;

                // Negative offsets update totalDy but change neither the bar nor the icons, so
                // they keep their last state.
                if (t >= 0) {

                    ImmersionBar immersionBar = ImmersionBar.with(PersonFragment.this)
                            .addViewSupportTransformColor(mToolbar, R.color.colorPrimary);


                    //改变statusBarAlpha改变透明度
                    if (t <= bannerHeight) {
                        // Example: t = 300 with bannerHeight 375 gives alpha 0.8. At t = 375 the
                        // alpha is exactly 1 and the icons are still the white ones.
                        float alpha = (t) / ((float) bannerHeight);
                        immersionBar.statusBarAlpha(alpha).init();


                        // While the header image is still showing, the white icon variants are
                        // used; past bannerHeight, the else branch switches to the normal ones.
                        fragmentPersonRight.setImageResource(R.drawable.icon_xiugai_w);
                        fragmentPersonLeft.setImageResource(R.drawable.icon_setting_w);
                    } else {
                        immersionBar.statusBarAlpha(1f).init();

                        fragmentPersonRight.setImageResource(R.drawable.icon_xiugai);
                        fragmentPersonLeft.setImageResource(R.drawable.icon_setting);
                    }
                }

            }
        });
    }

    @Override
    protected void findView(View rootView) {

        // On each ChangeUserInfoEvent the header is refilled. The filter always returns true and
        // doOnNext only logs, so every event reaches changeUserInfo.
        disposables.add(RxBus.getDefault().toObservable(ChangeUserInfoEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ChangeUserInfoEvent>() {
                    @Override
                    public boolean test(ChangeUserInfoEvent testEvent) throws Exception {
                        KLog.e("ChangeUserInfoEvent" + "test");
                        return true;
                    }
                })
                .doOnNext(new Consumer<ChangeUserInfoEvent>() {
                    @Override
                    public void accept(ChangeUserInfoEvent testEvent) throws Exception {
                        KLog.e("ChangeUserInfoEvent" + "accept");
                    }
                })
                .subscribe(new Consumer<ChangeUserInfoEvent>() {
                    @Override
                    public void accept(ChangeUserInfoEvent testEvent) throws Exception {
                        KLog.e("ChangeUserInfoEvent" + "accept subscribe");

                        changeUserInfo();
                    }
                }));


        // On LoginOutEvent the header goes back to the default images with empty texts, and the
        // login and register links are shown.
        disposables.add(RxBus.getDefault().toObservable(LoginOutEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginOutEvent>() {
                    @Override
                    public void accept(LoginOutEvent testEvent) throws Exception {

                        // Any exception while resetting the views is caught and dropped, so a
                        // logout event can arrive when the views are unusable without crashing.
                        try {

                            GlideUtil.getInstance().loadLocalImage(fragmentPersonHead, R.drawable.defalt_head);
                            GlideUtil.getInstance().loadLocalImage(fragmentPersonBg, R.drawable.defalt_bg);

                            fragmentPersonName.setText("");
                            fragmentPersonDes.setText("");
                            fragmentPersonLevel.setText("");

                            // The visibility flips here are the exact inverse of those in
                            // changeUserInfo, so the two handlers toggle between the same two
                            // states.
                            login.setVisibility(View.VISIBLE);
                            register.setVisibility(View.VISIBLE);
                            fragmentPersonName.setVisibility(View.GONE);
                            fragmentPersonDes.setVisibility(View.GONE);
                            fragmentPersonLevel.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                    }
                }));


        springView = (SpringView) rootView.findViewById(R.id.springView_home);
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh loads nothing. It finishes at once so the spring animation
                // returns, and load-more does nothing.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {

            }
        });

        ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
        ViewGroup.LayoutParams layoutParamsToolbar = mToolbar.getLayoutParams();
        // bannerHeight is the part of the banner left below the toolbar and the status bar. For
        // example, a 600 px banner, 150 px toolbar and 75 px status bar give 375. Both values come
        // from layout params, so they must be fixed heights.
        bannerHeight = layoutParams.height - layoutParamsToolbar.height - ImmersionBar.getStatusBarHeight(getActivity());

    }

    @Override
    public void onDestroy() {
        // clear() disposes both RxBus subscriptions, so no later event calls into this fragment's
        // views.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Fills the header from the current user record and switches it from the logged-out look to
     * the logged-in look.
     */
    private void changeUserInfo() {
        // The in-memory user from the application is preferred. Only if it is null is the first
        // row of the local user table read, and that row is not stored back into the application.
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            UserDao userDao = new UserDao(getActivity());
            userORM = userDao.queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }

        // With no user found anywhere, only a log line is written and the header keeps whatever it
        // showed before.
        if (userORM == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");
        } else {

            // The name view's null check stands for the whole header: the other views below are
            // used without their own check.
            if (fragmentPersonName != null) {

                fragmentPersonName.setVisibility(View.VISIBLE);
                fragmentPersonDes.setVisibility(View.VISIBLE);
                fragmentPersonLevel.setVisibility(View.VISIBLE);
                login.setVisibility(View.GONE);
                register.setVisibility(View.GONE);

                if (fragmentPersonHead != null) {
                    if (!TextUtils.isEmpty(userORM.getHead_pic())) {
                        GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
                    } else {
                        fragmentPersonHead.setImageResource(R.drawable.defalt_head);
                    }
                }
                // If no background picture is set, the head picture URL is loaded into the
                // background view instead.
                if (!TextUtils.isEmpty(userORM.getBg_pic()) && fragmentPersonBg != null) {
                    GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
                } else {
                    GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
                }

                // Name, signature and age are each written only when non-empty. An empty value
                // leaves the previous text in place, which initData has already cleared to "".
                if (!TextUtils.isEmpty(userORM.getNick_name())) {
                    fragmentPersonName.setText(userORM.getNick_name());
                }
                if (!TextUtils.isEmpty(userORM.getSignature())) {
                    fragmentPersonDes.setText(userORM.getSignature());
                }
                if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                    fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
                }
                // The level badge background is chosen from the sex field: "2" gives shape_woman,
                // and any other value, including empty, gives shape_man.
                if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2")) {
                    fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
                } else {
                    fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
                }
            }
        }
    }


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflates with a null parent, so the layout's root layout params are not resolved against
        // a container here.
        return inflater.inflate(R.layout.fragment_person, null);
    }

    @Override
    protected void initData() {
        KLog.e("lazy", "initData = " + PersonFragment.class.getName());

        // The loading page is switched straight to its success state, since this fragment has
        // nothing to load before showing.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

        // The header is first reset to the logged-out defaults. changeUserInfo at the end then
        // overwrites it when a user record exists.
        GlideUtil.getInstance().loadLocalImage(fragmentPersonHead, R.drawable.defalt_head);
        GlideUtil.getInstance().loadLocalImage(fragmentPersonBg, R.drawable.defalt_bg);
        fragmentPersonName.setText("");
        fragmentPersonDes.setText("");
        fragmentPersonLevel.setText("");

        // getUserORM() decides only the initial visibility. If it is null but the local table
        // still has a user, changeUserInfo shows the logged-in state anyway.
        if (getUserORM() == null) {
            fragmentPersonName.setVisibility(View.GONE);
            fragmentPersonDes.setVisibility(View.GONE);
            fragmentPersonLevel.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
            register.setVisibility(View.VISIBLE);
        }

        changeUserInfo();
    }


    @Override
    protected void immersionInit() {
        // titleBar keeps the toolbar below the status bar. statusBarDarkFont asks for dark
        // status-bar text, with 0.2 as the fallback bar alpha where dark text is unavailable.
        ImmersionBar.with(this)
                .titleBar(mToolbar, false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    @OnClick({R.id.fragment_person_bg, R.id.fragment_person_head, R.id.fragment_person_name, R.id.fragment_person_level,
            R.id.fragment_person_des, R.id.fragment_person_personal_info, R.id.fragment_person_xiangce,
            R.id.fragment_person_yinshipin, R.id.fragment_person_shoucang, R.id.fragment_person_mengye,
            R.id.fragment_person_qianbao, R.id.convenientBanner, R.id.fragment_person_renwu, R.id.fragment_person_fuwu,
            R.id.fragment_person_renzheng, R.id.fragment_person_xinyong, R.id.fragment_person_baoguang,
            R.id.fragment_person_shangjia, R.id.fragment_person_gexing, R.id.fragment_person_zuanqian, R.id.imageView2,
            R.id.textView, R.id.login, R.id.register, R.id.fragment_person_anquan, R.id.fragment_person_shensu,
            R.id.fragment_person_kefu, R.id.fragment_person_fankui, R.id.fragment_person_left,
            R.id.fragment_person_right, R.id.fragment_person_bangzuan, R.id.fragment_person_help})
    public void onClick(View view) {
        // The cases in this outer switch run without a login: login, register, settings and the
        // four web pages. Every other id falls to default.
        switch (view.getId()) {
            case R.id.login:
                LoginRwmActivity.goLoginActivity(getActivity());
                break;
            case R.id.fragment_person_left:
                readyGo(SettingActivity.class);
                break;
            case R.id.register:
                RegisterRwmActivity.goLoginActivity(getActivity());
                break;
            case R.id.fragment_person_gexing: {
                // Each web entry opens WebActivity with a "url" and a "title" extra, which
                // WebActivity reads.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", HttpService.lieqi);
                intent.putExtra("title", "猎奇攻略");
                startActivity(intent);
            }
            break;
            case R.id.fragment_person_zuanqian: {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", HttpService.zuanqian);
                intent.putExtra("title", "赚钱攻略");
                startActivity(intent);
            }
            break;
            case R.id.fragment_person_help: {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", HttpService.bangzhu);
                intent.putExtra("title", "帮助中心");
                startActivity(intent);
            }
            break;

            case R.id.fragment_person_kefu: {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", HttpService.kefu);
                intent.putExtra("title", "联系客服");
                startActivity(intent);
            }
            break;
            // For any id not matched above, an empty uid sends the user to login. This includes
            // ids with no inner case, such as the background or name.
            default:
                //以下操作需要先登录
                if (TextUtils.isEmpty(getUid())) {
                    LoginRwmActivity.goLoginActivity(getActivity());
                } else {

                    switch (view.getId()) {
                        // changeHead is set before the picker starts because postFile and the
                        // upload callback read it later to choose the endpoint and the view to
                        // update.
                        case R.id.fragment_person_right://设置 修改背景图片
                            DialogUtil.show2Btn(mContext, "更换背景图片", "更换", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    changeHead = false;
                                    if (RWMApplication.getInstance().getUserORM() != null) {
                                        // The picker is launched only while the application holds
                                        // a user. Taken photos go to a BGAPhotoPickerTakePhoto
                                        // folder on external storage.
                                        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                                        // REQUEST_CODE_CHOOSE_PHOTO is passed both as the result
                                        // code and as a newIntent argument, so changing its value
                                        // affects both.
                                        startActivityForResult(BGAPhotoPickerActivity.newIntent(getActivity(), takePhotoDir, REQUEST_CODE_CHOOSE_PHOTO, null, false), REQUEST_CODE_CHOOSE_PHOTO);
                                    }
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                        case R.id.fragment_person_head:

                            DialogUtil.show2Btn(mContext, "更换头像", "更换", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    changeHead = true;
                                    if (RWMApplication.getInstance().getUserORM() != null) {
                                        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                                        startActivityForResult(BGAPhotoPickerActivity.newIntent(getActivity(), takePhotoDir, REQUEST_CODE_CHOOSE_PHOTO, null, false), REQUEST_CODE_CHOOSE_PHOTO);
                                    }
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            break;

                        case R.id.fragment_person_personal_info://个人资料

                            readyGo(InfoActivity.class);
                            break;
                        case R.id.fragment_person_xiangce://我的相册
                            // Some pages receive the uid under "uid" and others under "id". Each
                            // key must match what the target activity reads.
                            readyGoWithValue(MyAlbumActivity.class, "uid", getUid());
                            break;
                        case R.id.fragment_person_yinshipin://音视频
                            readyGoWithValue(VideoAudioActivity.class, "uid", getUid());
                            break;
                        case R.id.fragment_person_shoucang://我的收藏
                            readyGo(MyCollectionActivity.class);
                            break;
                        case R.id.fragment_person_mengye://我的萌爷
                            readyGoWithValue(MyMengActivity.class, "id", getUid());
                            break;
                        case R.id.fragment_person_qianbao://钱包
                            readyGo(WalletActivity.class);
                            break;
                        case R.id.fragment_person_renwu:
                            readyGo(MyTaskActivity.class);
                            break;
                        case R.id.fragment_person_fuwu:
                            readyGo(MyServiceActivity.class);
                            break;
                        case R.id.fragment_person_renzheng:
                            readyGo(AuthenticateActivity.class);
                            break;
                        case R.id.fragment_person_xinyong:
                            readyGoWithValue(MyCreditActivity.class, "id", getUid());
                            break;
                        case R.id.fragment_person_baoguang:
                            readyGo(RefreshActivity.class);
                            break;
                        case R.id.fragment_person_bangzuan:
                            readyGo(RedPackageActivity.class);
                            break;
                        case R.id.fragment_person_shangjia:
                            readyGo(BusinessActivity.class);
                            break;

                        case R.id.fragment_person_anquan:
                            readyGo(AccountSafeActivity.class);
                            break;
                        case R.id.fragment_person_shensu:
                            readyGo(AppealsListActivity.class);
                            break;
                        case R.id.fragment_person_fankui:
                            readyGo(FeedbackActivity.class);
                            break;

                        // Ids without a case here do nothing even when logged in, for example the
                        // banner, imageView2 and textView.
                        default:
                            break;
                    }
                }

                break;
        }
    }


    /**
     * Distinguishes the picker's result from the crop result in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first branch handles a successful pick. Anything else, including a cancelled pick,
        // goes to the else branch and is acted on only when the code is Crop.REQUEST_CROP.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == getActivity().RESULT_OK) {
            try {
                ArrayList<String> selectedImages = BGAPhotoPickerActivity.getSelectedImages(data);
                // Only the first selected image is used. An empty list throws here, and the catch
                // below just prints the stack trace.
                String mSelectPath = selectedImages.get(0);
                fixMediaDir();
                Log.e("gaom ", "mSelectPath=" + mSelectPath);

                // The content Uri from MediaStore is preferred. If the file is not indexed, the
                // fallback below uses a plain file Uri.
                Uri sourceUri = getMediaUriFromPath(mSelectPath);
                Log.e("gaom ", "sourceUri111=" + sourceUri);
                if (sourceUri == null) {
                    sourceUri = Uri.fromFile(new File(mSelectPath));
                } else {
                    Log.e("gaom ", "sourceUri=null and  Uri.parse=" + sourceUri);
                }
                Log.e("gaom ", "sourceUri222=" + sourceUri);
                // Cropping starts, and its result comes back to onActivityResult under
                // Crop.REQUEST_CROP.
                beginCrop(sourceUri);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, data);
            }
        }
    }

    //确保 DCIM/Camera 目录存在
    void fixMediaDir() {
        // Creates DCIM/Camera on external storage, along with any missing parents. The crop
        // destination in getImageStreamFromExternal lives there.
        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard != null) {
            File mediaDir = new File(sdcard, "DCIM/Camera");
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
        }
    }

    /**
     * Images are matched by display name only. For example, "/sdcard/DCIM/Camera/a.jpg" is looked
     * up as "a.jpg", so two images with the same name in different folders cannot be told apart.
     */
    public Uri getMediaUriFromPath(String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getActivity().getContentResolver().query(mediaUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[]{path.substring(path.lastIndexOf("/") + 1)},
                null);

        Uri uri = null;
        // Only the first matching row is used. With no match, null is returned so the caller falls
        // back to a file Uri.
        if (cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(mediaUri,
                    cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
        }
        cursor.close();

        return uri;
    }

    private void beginCrop(Uri source) {
        // The destination is named "cropped" plus the current time in milliseconds, with no
        // extension. Creating it also sets absolutePath, which handleCrop later reads, so
        // beginCrop must run first.
        Uri destination = getImageStreamFromExternal("cropped" + System.currentTimeMillis());
        Log.e("gaom ", "destination=" + destination);
        // Passing this fragment makes the crop result arrive in the fragment's onActivityResult
        // rather than only the activity's.
        Crop.of(source, destination).asSquare().start(getActivity(), this);
    }

    /**
     * This holds the crop destination after beginCrop and is replaced by the compressed file's
     * path in handleCrop. The upload callback shows this file locally.
     */
    private String absolutePath;  //裁剪/压缩后图片的本地路径

    public Uri getImageStreamFromExternal(String imageName) {
        fixMediaDir();
        File sdcard = Environment.getExternalStorageDirectory();
        File picPath = new File(sdcard.getAbsolutePath() + "/DCIM/Camera/" + imageName);
        // Setting absolutePath here is a side effect callers rely on, not just part of building
        // the returned Uri.
        absolutePath = picPath.getAbsolutePath();
        Uri uri = Uri.fromFile(picPath);
        return uri;
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            Log.e("handleCrop destination ", "" + Crop.getOutput(result));
            // The cropped file is found through absolutePath, not through Crop.getOutput, which is
            // only logged.
            File file = new File(absolutePath);
            // Luban compresses the cropped file. Only onSuccess continues the flow, so a
            // compression error silently ends the picture change.
            Luban.with(getActivity()).load(file).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    // 压缩成功后调用，返回压缩后的图片文件
                    absolutePath = file.getAbsolutePath();
                    Log.e("gaom ", "s=absolutePath=" + absolutePath);
                    // The compressed file, not the cropped one, is uploaded, and absolutePath now
                    // points to it for the later local preview.
                    postFile(absolutePath);
                }

                @Override
                public void onError(Throwable e) {
                }
            }).launch();

        } else if (resultCode == Crop.RESULT_ERROR) {
            // A crop error shows the error message from the result intent; a cancelled crop
            // matches neither branch and does nothing.
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the picture as a multipart POST to the head or background endpoint, depending on
     * changeHead, then updates the stored user and the view on success.
     */
    private void postFile(String filePath) {
        KLog.e("filePath=" + filePath);

        File file = new File(filePath);

        // A missing file ends the upload with only a log line, and the user sees nothing.
        if (!file.exists()) {
            KLog.e("!file.exists()");
            return;
        } else {
            KLog.e("file---------exists!");
        }

        KLog.e("file.length()=" + file.length());

        /* 超过50Ｍ的格式弹出提示框*/
        if (file.length() > 50 * 1024 * 1024) {
            // The limit is 50 * 1024 * 1024 = 52,428,800 bytes. A file of exactly that size still
            // passes.
            showToast("文件大于50M!");
            return;
        }

        // The background endpoint is the default, and changeHead switches to the head endpoint.
        // Both read changeHead at this moment.
        String url = HttpService.updateBackDropPhoto;
        if (changeHead) {
            url = HttpService.updateHeadPhoto;
        }


        PostRequest request = OkGo.post(url).tag(PersonFragment.this);
        // Multipart mode is needed so the file param is sent as a file part along with the uid and
        // token fields.
        request.isMultipart(true);

        request = request.params("name", file);
        request = request.params("uid", getUid());
        request = request.params("token", getToken());

        request.execute(new AbsCallback<Object>() {

            @Override
            public void onSuccess(Object o, Call call, Response response) {

                KLog.e("onSuccess!");

            }

            @Override
            public Object convertSuccess(Response response) throws Exception {
                try {

                    // The body can be read only once, and it is consumed here. Parse failures land
                    // in the catch below and produce no toast.
                    final UpLoadBgBean o = new Gson().fromJson(response.body().string(),
                            UpLoadBgBean.class);

                    // Status 100 is treated as success. Any other status, or a null parse, shows
                    // the failure toast.
                    if (o != null && o.getStatus() == 100) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // changeHead is read when the response is handled, not when the
                                // request was made. A new dialog choice made in between would
                                // change which picture is updated.
                                if (changeHead) {
                                    UserDao userDao = new UserDao(mContext);
                                    // The server's URL is written to the local user table, and
                                    // then the application's user is reloaded from that table, so
                                    // the in-memory and stored records agree.
                                    userDao.setHead_pic(o.getData().getUrl());

                                    RWMApplication.getInstance().setUserORM(userDao.queryOne());
                                    if (fragmentPersonHead != null) {
                                        // The just-uploaded local file is shown rather than the
                                        // server URL, so the new picture appears without another
                                        // download.
                                        GlideUtil.getInstance().loadLocalImage(getActivity(), fragmentPersonHead, absolutePath);

                                    }


                                } else {
                                    UserDao userDao = new UserDao(mContext);
                                    userDao.setBg_pic(o.getData().getUrl());
                                    RWMApplication.getInstance().setUserORM(userDao.queryOne());
                                    if (fragmentPersonBg != null) {
                                        GlideUtil.getInstance().loadLocalImage(getActivity(), fragmentPersonBg, absolutePath);
                                    }
                                }
                            }
                        });


                    } else {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("上传图片失败!");
                            }
                        });
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.upProgress(currentSize, totalSize, progress, networkSpeed);

                // Progress arrives as a fraction from 0 to 1. For example, 0.375 becomes 37
                // because the cast truncates. It is only logged.
                int progress1 = (int) (progress * 100);
                KLog.e("progress = " + progress1);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                e.printStackTrace();
                // Network or HTTP failures show the same toast as a rejected upload.
                showToast("上传图片失败!");
            }
        });

    }

    /**
     * true means the avatar is being changed and false means the background. Both dialogs set it
     * before launching the picker, and it is then read by postFile and the upload callback.
     */
    boolean changeHead = true;

}
