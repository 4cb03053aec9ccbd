/*
 * Lists one user's photo albums page by page in a RecyclerView, with a profile header on top, and
 * works in three modes chosen by intent extras. With a "type" extra, each album gets a select
 * button that opens AlbumSelectActivity, and the result is passed back to the caller. With a
 * "data" extra, the user comes from that object and both the add button and the per-album menu are
 * hidden. Otherwise the add button creates albums, and each album's menu offers edit and delete.
 * initAdapter builds the adapter and, through addHeadView and changeUserInfo, sets the uid that
 * getCateProRequest sends; paging relies on the inherited nextPage and isRefresh fields.
 */
package com.example.administrator.rwm.module.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.MyAlbumData;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.UrlImgBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.function.ImagePagerActivity;
import com.example.administrator.rwm.function.blur.HintPopupWindow;
import com.example.administrator.rwm.module.others.AlbumCreatActivity;
import com.example.administrator.rwm.module.others.AlbumEditActivity;
import com.example.administrator.rwm.module.others.AlbumSelectActivity;
import com.example.administrator.rwm.module.personal.adapter.ActAlbumImageAdapter;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the load-more listener for the album adapter and as the click listener for the
 * header's add button.
 */
public class MyAlbumActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    ImageView fragmentPersonBg;
    CircleImageView fragmentPersonHead;
    TextView        fragmentPersonName;
    TextView        fragmentPersonLevel;
    Toolbar toolbar;

    private RecyclerView           mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private LinearLayoutManager    linearLayoutManager;
    private View notDataView;
    private HintPopupWindow tv_genderPopupWindow;

    /**
     * Identifies whose albums are requested. It is set in changeUserInfo from the "data" object or
     * from the "uid" extra, and it is null when neither supplies a value.
     */
    String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The add button opens AlbumCreatActivity through onClick. Its listener stays attached
        // even when the checks below make the button invisible.
        findViewById(R.id.fragment_person_right).setOnClickListener(this);
        //携带data或type时，隐藏添加图标
        if (getIntent().getSerializableExtra("data") != null
                || getIntent().getSerializableExtra("type") != null){
            findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        }


        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);

        // Empty-state view that is passed to handView with each response. Tapping it sends the
        // request again for the current nextPage.
        notDataView=LayoutInflater.from(mContext).inflate(R.layout.empty,(ViewGroup)mRecyclerView.getParent(),false);

        ((ImageView)notDataView.findViewById(R.id.tip_img)).setImageResource(R.drawable.nodata_xiangce);

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCateProRequest();
            }
        });

        // This call has to come after mRecyclerView is found, because the adapter's header is
        // inflated against the RecyclerView's parent.
        initAdapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Relies on uid having been set by changeUserInfo, which runs through initAdapter and
        // addHeadView; until then uid is null.
        getCateProRequest();
    }


    //类变量
    UserORM userORM = new UserORM();

    /**
     * Chooses the profile to show and the uid to query. A UserORM passed as "data" takes priority.
     * Otherwise the "uid" extra and the application's user object are used, and the first row from
     * UserDao stands in when that object is null.
     */
    private void changeUserInfo() {
        UserORM userORM;
        // 获取用户信息
        if (getIntent().getSerializableExtra("data") != null) {
            userORM = (UserORM) getIntent().getSerializableExtra("data");
            uid = userORM.getUid();
        } else {
            uid = getIntent().getStringExtra("uid");
            userORM = RWMApplication.getInstance().getUserORM();
        }
        if (userORM == null) {
            userORM = new UserDao(this).queryOne();
        }
        // If no user object could be found, the header is left unfilled, although uid has already
        // been set.
        if (userORM != null) {
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
            // When there is no background picture, the head picture is reused as the background.
            if (!TextUtils.isEmpty(userORM.getBg_pic())) {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
            } else {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
            }
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragmentPersonName.setText(userORM.getNick_name());
            }
            // Age text is derived from the birthday by Utils.getAge and is left unchanged when it
            // comes back empty.
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }
            // Only sex "2" gets the woman badge; any other value, including an empty one, gets the
            // man badge.
            if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2")) {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
            } else {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Request 508 is the album selection started from a select button. Its data is forwarded to
       // the caller with result code 502, and this screen closes. The create (1007) and edit
       // (1008) results are not handled here.
       super.onActivityResult(requestCode,resultCode,data);
       //从选择图片界面返回后，回传结果并结束
        if (requestCode==508){
            setResult(502,data);
            finish();
        }
    }




    private void initAdapter() {
        // Each row is a MyAlbumData.DataBean. The adapter starts with an empty list and is filled
        // through handView.
        pullToRefreshAdapter = new BaseQuickAdapter<MyAlbumData.DataBean, BaseViewHolder>(R.layout.item_activity_album_img, new ArrayList()) {
            @Override
            protected void convert(final BaseViewHolder holder, final MyAlbumData.DataBean item) {

                // Row holders are recycled, so the select button, the grid and the single image
                // are hidden first and shown again only for rows that need them.
                View tv_btn1 = holder.getView(R.id.tv_btn1);
                tv_btn1.setVisibility(View.GONE);

                View pic_fl = holder.getView(R.id.pic_fl);
                ImageView pic_iv = holder.getView(R.id.pic_iv);
                RecyclerView recycler_view = holder.getView(R.id.recycler_view);
                recycler_view.setVisibility(View.GONE);
                pic_iv.setVisibility(View.GONE);

                TextView tv_date = holder.getView(R.id.tv_date);
                if (!TextUtils.isEmpty(item.getAdd_time())) {
                    tv_date.setText(item.getAdd_time());
                }
                TextView tv_name = holder.getView(R.id.tv_name);
                if (!TextUtils.isEmpty(item.getName())) {
                    tv_name.setText(item.getName());
                }
                // Appends the photo count, so a name "Trip" with count 5 reads "Trip(5)"; an empty
                // count gives "(0)".
                if (!TextUtils.isEmpty(item.getCount())) {
                    tv_name.append("(" + item.getCount() + ")");
                } else {
                    tv_name.append("(0)");
                }
                final ImageView fragment_person_right = holder.getView(R.id.fragment_person_right);

                //选择模式：显示选择按钮
                if (getIntent().getSerializableExtra("type") != null) {
                    fragment_person_right.setVisibility(View.GONE);
                    tv_btn1.setVisibility(View.VISIBLE);
                    tv_btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collects the raw content URLs, without a host prefix, for
                            // AlbumSelectActivity.
                            List<MyAlbumData.DataBean.ContentBean> content = item.getContent();
                            ArrayList<String> strings = new ArrayList<>();
                            for (int i = 0; i < content.size(); i++) {
                                strings.add(content.get(i).getUrl());
                            }

                            //点击选择图片按钮
                            Intent intent = new Intent(MyAlbumActivity.this, AlbumSelectActivity.class);
                            intent.putStringArrayListExtra("urls", strings);
                            intent.putExtra("title", item.getName());
                            // The result comes back to onActivityResult under request code 508.
                            startActivityForResult(intent, 508);
                        }
                    });
                } else if (getIntent().getSerializableExtra("data") != null) {
                    fragment_person_right.setVisibility(View.GONE);
                }

                // The menu listener is bound in every mode, but its button is gone in the
                // selection and "data" modes.
                fragment_person_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //相册的编辑/删除菜单，位置减去头部
                        itemClickedPosition = holder.getLayoutPosition() - 1;
                        // The position computed just above subtracts one because the header takes
                        // adapter position 0, so layout position 1 maps to data index 0. Both menu
                        // actions read that shared field.
                        final ArrayList<String> tv_genderList = new ArrayList<String>();
                        final ArrayList<View.OnClickListener> tv_genderclickList = new ArrayList<View.OnClickListener>();
                        tv_genderList.add("编辑");
                        // Opens AlbumEditActivity for the album at itemClickedPosition.
                        // "editenble" is sent only when is_set_name is not "0".
                        View.OnClickListener listener1 = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv_genderPopupWindow.dismissPopupWindow();
                                Log.e("gaom ", "itemClickedPosition - = " + itemClickedPosition);
                                MyAlbumData.DataBean data = (MyAlbumData.DataBean) pullToRefreshAdapter.getData().get(itemClickedPosition);
                                Intent intent = new Intent(MyAlbumActivity.this, AlbumEditActivity.class);
                                intent.putExtra("aid", data.getAid());
                                intent.putExtra("name", data.getName());
                                if (!item.getIs_set_name().equals("0")) {
                                    intent.putExtra("editenble", "true");
                                }
                                startActivityForResult(intent, 1008);
                            }
                        };
                        tv_genderclickList.add(listener1);
                        tv_genderList.add("删除");
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv_genderPopupWindow.dismissPopupWindow();
                                // The album is deleted only after the user presses the confirm
                                // button of the two-button dialog.
                                DialogUtil.show2Btn(mContext, "确定删除该相册?", "删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        deleteMyAlbumByAidRequest(itemClickedPosition);
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        };
                        tv_genderclickList.add(listener);
                        // A new popup is built on every tap and kept in the field so that the menu
                        // actions can dismiss it.
                        tv_genderPopupWindow = new HintPopupWindow(MyAlbumActivity.this, tv_genderList, tv_genderclickList);
                        tv_genderPopupWindow.showPopupWindow(v, false);
                    }
                });
                //多张图片，最多显示六张
                if (item.getContent() != null && item.getContent().size() > 1) {
                    recycler_view.setVisibility(View.VISIBLE);
                    pic_iv.setVisibility(View.GONE);
                    GridLayoutManager mgr = new GridLayoutManager(getApplicationContext(), 3);
                    recycler_view.setLayoutManager(mgr);
                    // A fresh inner adapter is created on every bind, so a recycled row does not
                    // keep the thumbnails of its previous album.
                    final ActAlbumImageAdapter mAdapter = new ActAlbumImageAdapter(getApplicationContext(), new ArrayList<UrlImgBean>());
                    mAdapter.setOnItemClickLitener(new ActAlbumImageAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            try {
                                // Viewer URLs use the HttpService.IP_s prefix and cover every
                                // content entry, while the thumbnails use HttpService.IMG. The
                                // clicked grid position becomes the starting page, and any
                                // exception raised here is caught and printed.
                                List<String> datas = new ArrayList<>();
                                List<MyAlbumData.DataBean.ContentBean> list = item.getContent();
                                for (int i = 0; i < list.size(); i++) {
                                    datas.add(HttpService.IP_s + list.get(i).getUrl());
                                }
                                // The image viewer reads its size from this static field, so the
                                // field is assigned before the viewer starts.
                                ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                ImagePagerActivity.startImagePagerActivity(MyAlbumActivity.this, datas, position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    recycler_view.setAdapter(mAdapter);
                    List<UrlImgBean> url_img = new ArrayList<>();
                    for (int i = 0; i < item.getContent().size(); i++) {
                        // Entries with empty URLs get no thumbnail.
                        if (!TextUtils.isEmpty(item.getContent().get(i).getUrl())) {
                            UrlImgBean urlImgBean = new UrlImgBean();
                            urlImgBean.setUrl(HttpService.IMG + item.getContent().get(i).getUrl());
                            url_img.add(urlImgBean);
                        }
                    }
                    if (url_img.size() > 6) {
                        url_img = url_img.subList(0, 6);
                    }
                    mAdapter.addData(url_img);
                } else if (item.getContent() != null && item.getContent().size() == 1) {
                    //一张图片
                    recycler_view.setVisibility(View.GONE);
                    // Exactly one picture goes into the single ImageView, which opens the viewer
                    // at page 0.
                    pic_iv.setVisibility(View.VISIBLE);
                    pic_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                List<String> datas = new ArrayList<>();
                                List<MyAlbumData.DataBean.ContentBean> list = item.getContent();
                                for (int i = 0; i < list.size(); i++) {
                                    datas.add(HttpService.IP_s + list.get(i).getUrl());
                                }
                                ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                ImagePagerActivity.startImagePagerActivity(MyAlbumActivity.this, datas, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    GlideUtil.getInstance().loadImage(mContext, pic_iv,
                            HttpService.IP_s + item.getContent().get(0).getUrl(), true);
                }
                // The frame around the pictures opens the viewer at page 0 in every mode. With
                // null content the resulting exception is caught and printed.
                pic_fl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            List<String> datas = new ArrayList<>();
                            List<MyAlbumData.DataBean.ContentBean> list = item.getContent();
                            for (int i = 0; i < list.size(); i++) {
                                datas.add(HttpService.IP_s + list.get(i).getUrl());
                            }
                            ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(MyAlbumActivity.this, datas, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // Load-more events call onLoadMoreRequested on this activity.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds the profile header, which also runs changeUserInfo and so sets uid, before the
        // adapter is attached.
        addHeadView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }


    @Override
    public void onLoadMoreRequested() {
        // Advances one page as a non-refresh load. If the request fails, onError steps nextPage
        // back, so a retry asks for the same page.
        isRefresh = false;
        nextPage++;
        getCateProRequest();
    }


    private void addHeadView() {
        View headView = LayoutInflater.from(this).inflate(
                R.layout.activity_album_header, (ViewGroup) mRecyclerView.getParent(), false);
        fragmentPersonBg = headView.findViewById(R.id.fragment_person_bg);
        fragmentPersonHead = headView.findViewById(R.id.fragment_person_head);
        fragmentPersonName = headView.findViewById(R.id.fragment_person_name);
        fragmentPersonLevel = headView.findViewById(R.id.fragment_person_level);

        changeUserInfo();
        pullToRefreshAdapter.addHeaderView(headView);
    }

    /**
     * @action 获取相册
     */
    private void getCateProRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Sends type 1, the current page as a string, and the uid chosen in changeUserInfo.
        params.put("type", "1");
        params.put("page", nextPage + "");
        params.put("uid", uid);
        post(HttpService.getMyAlbumByUid, params, MyAlbumData.class, false, new INetCallBack<MyAlbumData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MyAlbumData bean) {
                try {
                    // handView receives the adapter, the status, the album list and the empty
                    // view. Any exception it throws is swallowed.
                    handView(pullToRefreshAdapter, null, bean.getStatus(), bean.getData(), notDataView);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // Only a failed load-more is undone: the page counter goes back by one and the
                // adapter shows its load-fail state. A failed refresh leaves nextPage unchanged.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });

    }

    /**
     * Data index of the album whose menu was opened most recently, shared by the edit and delete
     * actions.
     */
    private int itemClickedPosition;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_person_right:
                //                                    创建相册
                Intent intent1 = new Intent(this, AlbumCreatActivity.class);
                // Result code 1007 is not handled in onActivityResult.
                startActivityForResult(intent1, 1007);

                break;
        }
    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
        // Resets paging to page 1 as a refresh and requests again. This is the only reload path in
        // this class besides the empty view, since the create and edit results are not handled.
        isRefresh = true;
        nextPage = 1;
        getCateProRequest();
    }


    /**
     * @action 删除相册
     */
    private void deleteMyAlbumByAidRequest(final int pos) {
        // pos is a data index, meaning the layout position minus the header, and it still has to
        // point at this album when the request is sent.
        Log.e("gaom ", "pos - = " + pos);
        final MyAlbumData.DataBean data = (MyAlbumData.DataBean) pullToRefreshAdapter.getData().get(pos);

        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", data.getAid());
        // Uses getUid() from the base activity rather than the uid field that the album list uses.
        params.put("uid", getUid());
        post(true, HttpService.deleteMyAlbumByAid, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                if (bean != null) {
                    // The album is removed locally only when both the response status and the
                    // inner data code are 100; otherwise the server's info text is shown.
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getCode() == 100) {
                            // Removes the album from the adapter's backing list and redraws the
                            // whole list, so the album that followed it now sits at index pos.
                            pullToRefreshAdapter.getData().remove(pos);
                            pullToRefreshAdapter.notifyDataSetChanged();
                        } else {
                            showToast(bean.getInfo());
                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });

    }

}
