/*
 * Lists one user's audio clips page by page and plays at most one at a time. findView reads id,
 * uid and type from the arguments built by newInstance, then sets up a BaseQuickAdapter row for
 * each clip: duration bar, date, name, and either a delete menu or, when type is "2", a button
 * that hands the clip URL back to the calling activity. getCateProRequest loads pages using the
 * nextPage and isRefresh paging fields. deleteMyAlbumByAidRequest removes a clip once the user
 * confirms. Playback runs through the MpListUtils singleton. Each item's isPlaying flag drives the
 * animated icon, and playback stops in onPause.
 */
package com.example.administrator.rwm.module.personal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.MyAudioData;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.function.audioplayer.MediaPlayerUtils;
import com.example.administrator.rwm.function.audioplayer.MpListUtils;
import com.example.administrator.rwm.function.blur.HintPopupWindow;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * type "2" is the picking mode: the toolbar is shown and each row gets a button that returns
     * its URL. Any other value shows the plain list with a delete menu.
     */
    private String id, uid, type;
    Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private View notDataView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Written when the row menu opens and read later when the delete is confirmed, so the chosen
     * position survives the popup and the dialog in between.
     */
    private int itemClickedPosition;
    private HintPopupWindow tv_genderPopupWindow;
    /**
     * These are both null until the first playVoiceNet call, which fetches them from the
     * MpListUtils singleton.
     */
    private MediaPlayerUtils mediaPlayer;
    private MpListUtils mpListUtils;
    /**
     * Three frames cycled by the playing-row animation.
     */
    private int[] refreshAnimSrcs = {R.drawable.icon_voice_a, R.drawable.icon_voice_b, R.drawable.icon_voice_c};

    @Override
    protected void immersionInit() {
        // type is assigned only in findView, so findView must run before this or the equals call
        // throws.
        if (type.equals("2")) {
            ImmersionBar.with(this)
                    .titleBar(mToolbar, false)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    /**
     * 创建Fragment
     */
    public static AudioFragment newInstance(String id, String uid, String type) {
        // The three strings go into the arguments Bundle under the keys "id", "uid" and "type",
        // which findView reads back under the same keys.
        AudioFragment f = new AudioFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("uid", uid);
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initListener() {
        // The loading page is switched to success straight away. An empty result is shown through
        // notDataView inside the list, not through a separate page state.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {
        id = getArguments().getString("id");
        uid = getArguments().getString("uid");
        type = getArguments().getString("type");
        mToolbar = view.findViewById(R.id.toolbar);
        if (type.equals("2")) {
            mToolbar.setVisibility(View.VISIBLE);
            setTitle("已有音频");
        } else {
            mToolbar.setVisibility(View.GONE);
        }
        mRecyclerView = view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The recycler's parent is passed only so the empty view gets suitable layout params;
        // attachToRoot is false, so the adapter places the view itself.
        notDataView = LayoutInflater.from(mContext).inflate(
                R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        ((ImageView) notDataView.findViewById(R.id.tip_img)).setImageResource(R.drawable.nodata_yinpin);
        // Tapping the empty view retries from the first page as a full refresh.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage = 1;
                isRefresh = true;
                getCateProRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_list, null);
    }

    /**
     * Public entry point for reloading: it resets paging to page 1 and marks the load as a
     * refresh, so the result replaces the list instead of extending it.
     */
    public void request() {
        isRefresh = true;
        nextPage = 1;
        getCateProRequest();
    }

    @Override
    protected void initData() {

        // The first load uses whatever nextPage currently holds, without resetting it as request()
        // does.
        getCateProRequest();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<MyAudioData.DataBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_fragment_audio, new ArrayList()) {

            @Override
            protected void convert(final com.chad.library.adapter.base.BaseViewHolder holder, final MyAudioData.DataBean item) {
                // Each value is written on both branches or reset first, because holders are
                // recycled and would otherwise keep the last row's state.
                View space = holder.getView(R.id.space);
                final TextView second_txt = (TextView) holder.getView(R.id.second_txt);
                ImageView play_iv = holder.getView(R.id.play_iv);
                View tv_btn1 = holder.getView(R.id.tv_btn1);
                // The button is hidden on every bind and shown again only in type "2", so a
                // recycled holder does not keep it visible.
                tv_btn1.setVisibility(View.GONE);
                //如果返回数据没有语音的话,隐藏语音部局
                if (item.getVideo() == null || item.getVideo().size() == 0) {
                    holder.getView(R.id.ll_play_voice).setVisibility(View.GONE);
                } else {//反之显示
                    holder.getView(R.id.ll_play_voice).setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(item.getVideo().get(0).getSecond())) {
                        second_txt.setText(item.getVideo().get(0).getSecond() + "″");
                        // The bar width grows by 2 px per second of audio. For example, if
                        // R.dimen.x100 resolves to 100 px, a clip of "15" seconds gets a 130 px
                        // spacer.
                        double d = Double.parseDouble(item.getVideo().get(0).getSecond());
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) space.getLayoutParams();
                        params.width = (int) (getResources().getDimensionPixelSize(R.dimen.x100) + d * 2);
                        space.setLayoutParams(params);
                    }
                }
                holder.getView(R.id.ll_play_voice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The click handler is attached even to rows whose voice layout is hidden,
                        // so it checks again that a clip exists before playing.
                        if (item.getVideo() != null && item.getVideo().size() != 0) {
                            String audioUrl = item.getVideo().get(0).getUrl();
                            // The layout position is read at click time, not bind time, so it
                            // matches the row's current place in the list.
                            playVoiceNet(audioUrl, holder.getLayoutPosition(), item);
                        }

                    }
                });

                final TextView tv_date = holder.getView(R.id.tv_date);
                if (!TextUtils.isEmpty(item.getAdd_time())) {
                    tv_date.setText(item.getAdd_time());
                }

                final View tv_name = holder.getView(R.id.tv_name);
                if (!TextUtils.isEmpty(item.getName())) {
                    ((TextView) tv_name).setText(item.getName());
                    tv_name.setVisibility(View.VISIBLE);
                } else {
                    ((TextView) tv_name).setText("");
                    tv_name.setVisibility(View.GONE);
                }

                ImageView fragment_person_right = holder.getView(R.id.fragment_person_right);
                if (type.equals("2")) {
                    fragment_person_right.setVisibility(View.GONE);
                    tv_btn1.setVisibility(View.VISIBLE);
                    // This returns the first clip's URL to the caller with result code 302 and
                    // closes the activity. An exception, such as a missing clip, is swallowed, and
                    // the activity stays open.
                    tv_btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent();
                                intent.putExtra("url", item.getVideo().get(0).getUrl());
                                getActivity().setResult(302, intent);
                                getActivity().finish();
                            } catch (Exception e) {
                            }

                        }
                    });

                } else {
                    // When the host activity was started with a "data" extra, the delete menu is
                    // hidden in the non-picking mode as well.
                    if (getActivity().getIntent().getSerializableExtra("data") != null) {
                        fragment_person_right.setVisibility(View.GONE);

                    }
                }
                fragment_person_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickedPosition = holder.getLayoutPosition();
                        ArrayList<String> tv_genderList = new ArrayList<>();
                        ArrayList<View.OnClickListener> tv_genderclickList = new ArrayList<>();
                        tv_genderList.add("删除");
                        // The popup has a single "删除" entry. Choosing it closes the popup and
                        // opens a confirm dialog, and only "删除" in that dialog sends the delete
                        // request.
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv_genderPopupWindow.dismissPopupWindow();
                                DialogUtil.show2Btn(mContext, "确定删除该音频?", "删除", new DialogInterface.OnClickListener() {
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
                        tv_genderPopupWindow = new HintPopupWindow(getActivity(), tv_genderList, tv_genderclickList);
                        tv_genderPopupWindow.showPopupWindow(v, false);


                    }
                });
                if (item.isPlaying) {
                    // Each bind builds a new looping animation from the three frames at 250 ms
                    // each, one full cycle every 750 ms. A stopped row gets the static icon back.
                    AnimationDrawable animationRefresh = new AnimationDrawable();
                    for (int src : refreshAnimSrcs) {
                        animationRefresh.addFrame(ContextCompat.getDrawable(getActivity(), src), 250);
                        animationRefresh.setOneShot(false);
                    }
                    play_iv.clearAnimation();
                    play_iv.setImageDrawable(animationRefresh);
                    animationRefresh.start();
                } else {
                    play_iv.setImageResource(R.drawable.icon_voice_o);
                }

            }
        };
        // Load more starts disabled. handView and the load callbacks decide from the responses
        // when it takes effect.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setEnableLoadMore(false);
        // In this library, this makes item animations run only the first time a row appears.
        pullToRefreshAdapter.isFirstOnly(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Marking the load as not a refresh lets onError roll the page counter back if this page
        // fails.
        isRefresh = false;
        nextPage++;
        getCateProRequest();
    }

    private void getCateProRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // The list is requested with type "3" and the uid from the arguments, which is the user
        // being viewed, not necessarily the signed-in one.
        params.put("type", "3");
        params.put("page", nextPage + "");
        params.put("uid", uid);
        post(true, HttpService.getMyAlbumByUid, params, MyAudioData.class,
                false, new INetCallBack<MyAudioData>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(MyAudioData bean) {
                        try {
                            // handView receives the status, the data and the empty view, and
                            // decides how the list is filled. Any exception it throws is swallowed
                            // here.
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
                        // Only a failed load-more undoes the increment. For example, if page 3
                        // fails, nextPage goes back to 2, and the next load-more asks for page 3
                        // again. A failed refresh keeps page 1.
                        if (!isRefresh) {
                            nextPage--;
                            pullToRefreshAdapter.loadMoreFail();
                        }
                    }
                });
    }

    //删除我的音频
    private void deleteMyAlbumByAidRequest(final int pos) {
        // The item is read before the request is sent, so aid comes from the row the menu was
        // opened on.
        final MyAudioData.DataBean data = (MyAudioData.DataBean) pullToRefreshAdapter.getData().get(pos);
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", data.getAid());
        // Unlike the list request, this one uses getUid(), the current user, instead of the uid
        // argument.
        params.put("uid", getUid());
        post(true, HttpService.deleteMyAlbumByAid, params, StatusInfoInfoBean.class,
                false, new INetCallBack<StatusInfoInfoBean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(StatusInfoInfoBean bean) {
                        if (bean != null) {
                            // The clip is removed only when both the outer status and the inner
                            // data code are 100. Any other status shows the server's info text and
                            // leaves the list unchanged.
                            if (bean.getStatus() == 100) {
                                if (bean.getData().getCode() == 100) {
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

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped whenever the fragment pauses, so audio does not keep playing after
        // the screen is left.
        stopPlayerAndUi();
    }

    public void stopPlayerAndUi() {
        try {

            // Every isPlaying flag is cleared so no row keeps its animation, whatever started the
            // playback.
            ArrayList<MyAudioData.DataBean> dataBeanArrayList = (ArrayList<MyAudioData.DataBean>) pullToRefreshAdapter.getData();
            for (int i = 0; i < dataBeanArrayList.size(); i++) {
                dataBeanArrayList.get(i).isPlaying = false;
            }
            pullToRefreshAdapter.notifyDataSetChanged();
            // mediaPlayer is set only inside playVoiceNet, together with mpListUtils, so this
            // check also protects the stopAllMp call.
            if (mediaPlayer != null) {
                mpListUtils.stopAllMp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playVoiceNet(String audioUrl, int itemClickedPosition, final MyAudioData.DataBean item) {
        try {
            if (!TextUtils.isEmpty(audioUrl)) {
                final ArrayList<MyAudioData.DataBean> dataBeanArrayList = (ArrayList<MyAudioData.DataBean>) pullToRefreshAdapter.getData();
                mpListUtils = MpListUtils.getInstance();
                mediaPlayer = mpListUtils.getMediaPlayerUtils();
                if (mediaPlayer != null) {
                    // Tapping the row that is already playing acts as a toggle: it clears the
                    // flag, redraws, stops all players and returns without starting anything.
                    if (item.isPlaying) {
                        item.isPlaying = false;
                        pullToRefreshAdapter.notifyDataSetChanged();
                        mpListUtils.stopAllMp();
                        return;
                    }
                    // Any other clip that is playing is paused before the new one is selected.
                    mediaPlayer.pause();
                }
                // Only the tapped position is marked as playing. All other rows are cleared, so
                // exactly one row shows the animation.
                for (int i = 0; i < dataBeanArrayList.size(); i++) {
                    if (i == itemClickedPosition) {
                        dataBeanArrayList.get(i).isPlaying = true;
                    } else {
                        dataBeanArrayList.get(i).isPlaying = false;
                    }
                }
                pullToRefreshAdapter.notifyDataSetChanged();
                if (audioUrl.contains("\\")) {
                    // The regex "\\\\" matches a single backslash, so a path such as "a\/b.mp3"
                    // becomes "a/b.mp3" before the server prefix HttpService.IP_s is added.
                    audioUrl = audioUrl.replaceAll("\\\\", "");
                }
                mediaPlayer.setData(HttpService.IP_s + audioUrl, AudioManager.STREAM_MUSIC);
                mpListUtils.start(mediaPlayer);
                // Both completion and error clear only this item's flag and redraw, which puts the
                // static icon back on its row.
                mediaPlayer.setCompletionListener(new MediaPlayerUtils.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            item.isPlaying = false;
                            pullToRefreshAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mediaPlayer.setErrorListener(new MediaPlayerUtils.OnErrorListener() {
                    @Override
                    public void onError(MediaPlayer mp, int what, int extra) {
                        item.isPlaying = false;
                        pullToRefreshAdapter.notifyDataSetChanged();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
