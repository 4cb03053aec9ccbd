/*
 * Lets the user pick a city and hands it back to the caller as an activity result, while also
 * saving the pick and a pick history. initViews wires a ListView whose header holds the located
 * city, the hot-city tags and the history tags. initData starts a background thread that parses
 * the area JSON and then messages dataHandler, which sorts the cities by first letter and sets the
 * adapter. Meanwhile an AMap location client fills the header's current-city text, and a network
 * request fills the hot tags. Each pick path stores the city in shared preferences and
 * RWMApplication, sets RESULT_OK with a "location" extra and finishes.
 */
package com.example.administrator.rwm.module.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.base.gaom.baselib.baseutil.CharacterParser;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.baseutil.SharedPrefsStrListUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.CityAreaData;
import com.example.administrator.rwm.data.HotCityData;
import com.example.administrator.rwm.function.tag.FlowTagLayout;
import com.example.administrator.rwm.function.tag.OnTagClickListener;
import com.example.administrator.rwm.module.service.adapter.TagAdapter;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.AppJsonFileReader;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CityActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private EditText et_search;//搜索框

    private CharacterParser characterParser;
    /**
     * Full sorted city list, built by dataHandler. It stays null until the data thread has
     * finished. filterData shows sorted subsets of it, or the list itself when the search text is
     * empty.
     */
    private List<SortModel> SourceDateList;

    private PinyinComparator pinyinComparator;

    /**
     * Hot city names taken from the network response; each successful response appends its names
     * here before they are handed to hotTagAdapter.
     */
    private ArrayList<String> hotList;
    private TagAdapter<String> hotTagAdapter;
    private FlowTagLayout hotCity_flow_layout;
    /**
     * Previously picked cities. getHistoryFromSql replaces this list with the stored one, and each
     * new pick is appended and saved under "pick_city_history".
     */
    private ArrayList<String> historyList;
    private TagAdapter<String> historyTagAdapter;
    private FlowTagLayout history_flow_layout;

    private View headListView;
    private View layout_history;
    private TextView nowCityTextView;

    /**
     * Name of the JSON file that DataThread passes to AppJsonFileReader.
     */
    private static final String fileName = "yun_areas.json";
    /**
     * Written on DataThread and read on the main thread only after dataHandler receives that
     * thread's message.
     */
    CityAreaData cityAreaData;


    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Last successful fix, used by tvLocClick to save location details. It stays null until a fix
     * arrives, and in that case setLocDataSave writes nothing.
     */
    AMapLocation aMapLocation;//定位存储的类

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_location;
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar, true)
                .statusBarDarkFont(true, 0.2f)
                .init();//解决statusbar和toolbar融合，减去状态栏高度

        findViewById(R.id.head_back_search).setOnClickListener(this);

        // Inflated without a parent and added to sortListView only once the city data is ready.
        // Because the header is row 0, list positions elsewhere are shifted by one.
        headListView = LayoutInflater.from(this).inflate(R.layout.item_header_city, null, false);
        layout_history = headListView.findViewById(R.id.layout_history);
        nowCityTextView = (TextView) headListView.findViewById(R.id.tv_loc);
        nowCityTextView.setOnClickListener(this);
        hotCity_flow_layout = (FlowTagLayout) headListView.findViewById(R.id.service_flow_layout);
        history_flow_layout = (FlowTagLayout) headListView.findViewById(R.id.history_flow_layout);


        hotTagAdapter = new TagAdapter<>(this);
        hotCity_flow_layout.setAdapter(hotTagAdapter);
        hotCity_flow_layout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // If the tag text contains the located city, the pick goes through tvLocClick so
                // the location details are saved. Example: header "广州", tag "广州市" → contains is
                // true → tvLocClick.
                String onClickCity = parent.getAdapter().getItem(position).toString();
                if (onClickCity.contains(nowCityTextView.getText().toString())) {
                    tvLocClick();
                } else {
                    //存储城市
                    SharedPrefsStrListUtil.putStringValue(CityActivity.this, "user_select_city", onClickCity);
                    RWMApplication.getInstance().setUser_select_city(onClickCity);
                    //存储历史城市
                    if (!historyList.contains(onClickCity)) {
                        // The contains check above keeps duplicates out of the saved history.
                        historyList.add(onClickCity);
                        SharedPrefsStrListUtil.putStrListValue(CityActivity.this, "pick_city_history", historyList);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("location", onClickCity);
                    // Callers read the chosen name from the "location" extra.
                    CityActivity.this.setResult(Activity.RESULT_OK, intent); //（int resultCode,Intent intent）两个参数
                    CityActivity.this.finish();
                }
            }
        });
        hotList = new ArrayList<>();

        historyTagAdapter = new TagAdapter<>(this);
        history_flow_layout.setAdapter(historyTagAdapter);
        // Works like the hot-tag handler but leaves historyList unchanged, since the picked name
        // was taken from it.
        history_flow_layout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                String onClickCity = parent.getAdapter().getItem(position).toString();
                if (onClickCity.contains(nowCityTextView.getText().toString())) {
                    tvLocClick();
                } else {
                    //存储城市
                    SharedPrefsStrListUtil.putStringValue(CityActivity.this, "user_select_city", onClickCity);
                    RWMApplication.getInstance().setUser_select_city(onClickCity);
                    Intent intent = new Intent();
                    intent.putExtra("location", onClickCity);
                    CityActivity.this.setResult(Activity.RESULT_OK, intent); //（int resultCode,Intent intent）两个参数
                    CityActivity.this.finish();
                }
            }
        });
        // Placeholder until getHistoryFromSql swaps in the stored list during initData.
        historyList = new ArrayList<>();

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                try {
                    // The adapter maps the touched letter to the first row with that letter, or -1
                    // if there is none; adding 1 skips the header row. Touches made before
                    // dataHandler has created adapter throw, and the catch ignores them.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position + 1);
                    }
                } catch (Exception e) {

                }
            }
        });

        // Assigned after the side-bar listener is registered; the listener only reads it when a
        // touch arrives.
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // position - 1：列表带有一个头部视图
                    String onClickCity = ((SortModel) adapter.getItem(position - 1)).getName();
                    if (onClickCity.contains(nowCityTextView.getText().toString())) {
                        tvLocClick();
                    } else {
                        // Unlike the tag paths, a list pick also stores the record's id as the
                        // city code and returns it in the "id" extra.
                        SharedPrefsStrListUtil.putStringValue(CityActivity.this, "citycode", ((SortModel) adapter.getItem(position - 1)).getId());
                        RWMApplication.getInstance().setCitycode(((SortModel) adapter.getItem(position - 1)).getId());


                        Log.e("dbg 城市选择 城市码 id：", ((SortModel) adapter.getItem(position - 1)).getId());

                        SharedPrefsStrListUtil.putStringValue(CityActivity.this, "user_select_city", onClickCity);
                        RWMApplication.getInstance().setUser_select_city(onClickCity);
                        if (!historyList.contains(onClickCity)) {
                            historyList.add(onClickCity);
                            SharedPrefsStrListUtil.putStrListValue(CityActivity.this, "pick_city_history", historyList);
                        }

                        Intent intent = new Intent();
                        intent.putExtra("location", onClickCity);
                        intent.putExtra("id", ((SortModel) adapter.getItem(position - 1)).getId());
                        CityActivity.this.setResult(Activity.RESULT_OK, intent); //（int resultCode,Intent intent）两个参数
                        CityActivity.this.finish();
                    }
                } catch (Exception e) {

                }
            }
        });

        findViewById(R.id.ll_select_search_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher below, which restores the full list and
                // scrolls back to the header.
                et_search.setText("");
            }
        });

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 is the header and row 1 is the first city. With a query, the view skips
                // the header so results show first.
                int count = et_search.getText().toString().length();
                if (count == 0) {
                    scrollBListViewToPosition(0);
                } else {
                    scrollBListViewToPosition(1);
                }
                //搜索城市
                KeyBoardUtils.closeKeybord(CityActivity.this);
            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b = false;
                // Consumes the editor action only for the send action or an Enter key event,
                // closing the keyboard in those cases. Other actions return false and get default
                // handling.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    b = true;
                    KeyBoardUtils.closeKeybord(CityActivity.this);
                }
                return b;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change. afterTextChanged then scrolls, so the adapter is
                // updated before the list is positioned.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = et_search.getText().toString().length();
                // An empty field shows the header again; any text jumps to the first result row.
                if (count == 0) {
                    scrollBListViewToPosition(0);
                } else {
                    scrollBListViewToPosition(1);
                }

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Parsing runs off the main thread, and the result comes back through dataHandler.
        DataThread thread = new DataThread();
        thread.start();
        // Both callbacks start location, so a refused permission still tries to locate and depends
        // on the client's error codes.
        PermissionRequest.requestPermission321LOCATION(CityActivity.this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                setMap();
            }

            @Override
            public void onFailure() {
                setMap();
            }
        });
        getHotCitysRequest();
        getHistoryFromSql();
    }


    /**
     * 获取选择过的城市
     */
    private void getHistoryFromSql() {
        historyList = (ArrayList<String>) SharedPrefsStrListUtil.getStrListValue(CityActivity.this, "pick_city_history");
        // Picks are appended, so the saved order is oldest first, and reversing shows the latest
        // pick first. historyList keeps this reversed order, so later appends are saved on top of
        // it.
        Collections.reverse(historyList);
        if (historyList.size() > 0) {
            historyTagAdapter.onlyAddAll(historyList);
            layout_history.setVisibility(View.VISIBLE);
        } else {
            layout_history.setVisibility(View.GONE);
        }
    }


    /**
     * 高德地图定位
     */
    private void setMap() {
        initLocation();
    }

    /**
     * 高德地图定位
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix with LOCATION_SUCCESS is applied and polling stops. Error code 10 shows the
            // failure text and also stops. Any other error is only logged, so the client keeps
            // retrying at the 2000 ms interval set in getDefaultOption.
            if (null != location) {
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    locationSuccess(location);
                    stopLocation();
                }
                /*定位错误描述*/
                else if (location.getErrorCode() == 10) {
                    KLog.e("dbg getErrorCode", location.getErrorCode());
                    nowCityTextView.setText("定位失败");
                    stopLocation();
                } else {
                    KLog.e("dbg getErrorCode", location.getErrorCode());
                }
            } else {
                KLog.e("dbg null != location");
            }
        }
    };

    /**
     * 启动定位
     *
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     *
     */
    private void destroyLocation() {
        // The null check covers the case where initLocation never ran, for example when the
        // activity is destroyed before the permission callback.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    /**
     * 初始化定位
     *
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位参数
        locationOption = getDefaultOption();
        // The same option object is set again in startLocation.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        startLocation();
    }

    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous mode: because setOnceLocation is false, the listener is called repeatedly
        // until stopLocation, which onLocationChanged calls after the first success.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is static, so it applies to every client in the process, not only to
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * 客户端定位成功
     */
    private void locationSuccess(AMapLocation location) {
        if (location != null) {
            aMapLocation = location;
            try {
                /**
                 * 当前定位结果来源，用于区分过滤不同定位方式(整形)：包括
                 GPS结果、网络定位结果、缓存结果四种。
                 LOCATION_TYPE_GPS 1 GPS定位结果，通过设备GPS定位模块返回的定位结果
                 LOCATION_TYPE_SAME_REQ 2 前次定位结果，网络定位请求低于1秒、或两次定位之间设备位置变化非常小时返回，设备位移通过传感器感知
                 LOCATION_TYPE_FAST 3 缓存定位结果，返回一段时间前设备在同样的位置缓存下来的网络定位结果
                 LOCATION_TYPE_FIX_CACHE 4 缓存定位结果
                 LOCATION_TYPE_WIFI 5 Wifi定位结果
                 LOCATION_TYPE_CELL 6 基站定位结果
                 LOCATION_TYPE_AMAP 7 定位结果来源于高德定位SDK
                 */
                KLog.e("dbg getLocationType", location.getLocationType());


                String city = location.getCity();

                Log.e("getLongitude", location.getLongitude() + "");
                Log.e("getLatitude", location.getLatitude() + "");


                String sss = " getProvince=" + location.getProvince() + ", getCity=" + location.getCity() +
                        ", getDistrict=" + location.getDistrict() + ", getAddress=" + location.getAddress() +
                        ", getCountry=" + location.getCountry() + ", getPoiName loc_title ="
                        + location.getPoiName() + ", getRoad=" + location.getRoad() +
                        ", getStreet=" + location.getStreet() + ",";

                KLog.e("dbg ", sss);


                // The trailing "市" is removed so the header shows the short name, e.g. "广州市" →
                // "广州". The pick handlers then match names against this text with contains. A null
                // city throws here, and the catch leaves the text unchanged.
                if (city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                nowCityTextView.setText(city);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 滚动到市item
     */
    private void scrollBListViewToPosition(final int position) {
        // Posted to the list's queue so that it runs after the current text change and filtering
        // have been handled.
        sortListView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                sortListView.setSelection(position);
            }
        });
    }

    /**
     * Reads and parses the area file off the main thread, then sends an empty message so the list
     * is built on dataHandler's thread.
     */
    class DataThread extends Thread {
        @Override
        public void run() {
            String jsonStr = AppJsonFileReader.getJson(getBaseContext(), fileName);
            cityAreaData = AppJsonFileReader.setListData(jsonStr, CityAreaData.class);
            dataHandler.sendMessage(dataHandler.obtainMessage());
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there and may touch views.
     */
    Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SourceDateList = filledData2(cityAreaData);

            // 根据a-z进行排序源数据
            Collections.sort(SourceDateList, pinyinComparator);
            adapter = new SortAdapter(CityActivity.this, SourceDateList);
            // The header is added before setAdapter, the order older ListView versions require.
            sortListView.addHeaderView(headListView);
            sortListView.setAdapter(adapter);

        }

    };


    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData2(CityAreaData cityAreaData) {
        List<SortModel> mSortList = new ArrayList<>();
        String pinyin;
        // Each record with a non-empty name becomes one SortModel; records with empty names are
        // skipped. The index letter is the first character of the name's pinyin.
        for (int i = 0; i < cityAreaData.getRECORDS().size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(cityAreaData.getRECORDS().get(i).getArea_name());
            sortModel.setId(cityAreaData.getRECORDS().get(i).getId());
            if (!TextUtils.isEmpty(cityAreaData.getRECORDS().get(i).getArea_name())) {

                // 汉字转换成拼音
                if (cityAreaData.getRECORDS().get(i).getArea_name().equals("重庆市") || cityAreaData.getRECORDS().get(i).getArea_name().equals("长春市") || cityAreaData.getRECORDS().get(i).getArea_name().equals("长治市")) {
                    // These names are fixed to C or X so they file under those letters whatever
                    // getSelling gives for their first character.
                    pinyin = "c";
                } else if (cityAreaData.getRECORDS().get(i).getArea_name().equals("厦门市")) {
                    pinyin = "x";
                } else {
                    pinyin = characterParser.getSelling(cityAreaData.getRECORDS().get(i).getArea_name());
                }
                // Example: pinyin starting with "b" gives "B". A digit or symbol fails the A-Z
                // test and gets "#", which PinyinComparator sorts last.
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                }else{
                    sortModel.setSortLetters("#");
                }
                mSortList.add(sortModel);
            }
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // Any exception is ignored and the list is left as it was, including calls made before
        // SourceDateList or adapter exist.
        try {
            List<SortModel> filterDateList = new ArrayList<SortModel>();

            if (TextUtils.isEmpty(filterStr)) {
                // Reuses the source list itself, so the sort below reorders SourceDateList in
                // place.
                filterDateList = SourceDateList;
            } else {
                filterDateList.clear();
                for (SortModel sortModel : SourceDateList) {
                    String name = sortModel.getName();
                    // Matches when the query appears anywhere in the Chinese name or starts its
                    // pinyin. The query is compared as typed, without case folding.
                    if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDateList.add(sortModel);
                    }
                }
            }

            // 根据a-z进行排序
            Collections.sort(filterDateList, pinyinComparator);
            adapter.updateListView(filterDateList);
        } catch (Exception e) {

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_search:
                finish();
                break;
            case R.id.tv_loc:
                // The header holds a real city only after a fix. Until then it shows the
                // "locating" or "location failed" text, and taps on those are ignored.
                if (!nowCityTextView.getText().toString().equals("正在定位")
                        && !nowCityTextView.getText().toString().equals("定位失败")) {
                    tvLocClick();
                }
                break;
            default:
                break;
        }
    }

    private void tvLocClick() {
        // Saves the full fix first. If no fix has arrived, aMapLocation is null and nothing is
        // saved.
        setLocDataSave(aMapLocation);
        String onClickCity = nowCityTextView.getText().toString();
        // The user_select_city written here is overwritten with an empty string just below. A
        // located pick therefore leaves it empty, while the location fields hold the city.
        SharedPrefsStrListUtil.putStringValue(CityActivity.this, "user_select_city", onClickCity);
        RWMApplication.getInstance().setUser_select_city(onClickCity);
        //存储城市
        SharedPrefsStrListUtil.putStringValue(CityActivity.this, "user_select_city", "");
        RWMApplication.getInstance().setUser_select_city("");
        //存储历史城市
        if (!historyList.contains(onClickCity)) {
            historyList.add(onClickCity);
            SharedPrefsStrListUtil.putStrListValue(CityActivity.this, "pick_city_history", historyList);
        }

        Intent intent = new Intent();
        intent.putExtra("location", onClickCity);
        CityActivity.this.setResult(Activity.RESULT_OK, intent); //（int resultCode,Intent intent）两个参数
        CityActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        // Tearing down location here ends the repeating requests together with the activity.
        super.onDestroy();
        //销毁定位
        destroyLocation();
        ImmersionBar.with(this).destroy();
    }


    /**
     * 存储定位到的数据
     */
    private void setLocDataSave(AMapLocation location) {
        //存储定位数据
        if (location != null) {
            // Each field goes both to shared preferences and to the RWMApplication singleton. An
            // exception from any getter skips the remaining writes.
            try {
                SharedPrefsStrListUtil.putStringValue(CityActivity.this, "Longitude", location.getLongitude() + "");
                RWMApplication.getInstance().setLongitude(location.getLongitude() + "");

                SharedPrefsStrListUtil.putStringValue(CityActivity.this, "Latitude", location.getLatitude() + "");
                RWMApplication.getInstance().setLatitude(location.getLatitude() + "");

                SharedPrefsStrListUtil.putStringValue(CityActivity.this, "citycode", location.getCityCode());
                RWMApplication.getInstance().setCitycode(location.getCityCode());

                SharedPrefsStrListUtil.putStringValue(CityActivity.this, "loc_title", location.getPoiName());
                RWMApplication.getInstance().setLoc_title(location.getPoiName());

                SharedPrefsStrListUtil.putStringValue(CityActivity.this, "loc_area", location.getDistrict());
                RWMApplication.getInstance().setArea(location.getDistrict());

                SharedPrefsStrListUtil.putStringValue(CityActivity.this, "loc_provice", location.getProvince());
                RWMApplication.getInstance().setProvice(location.getProvince());

                SharedPrefsStrListUtil.putStringValue(CityActivity.this, "address", location.getAddress());
                RWMApplication.getInstance().setAddress(location.getAddress());

                //市
                SharedPrefsStrListUtil.putStringValue(CityActivity.this, "locationCity", location.getCity());
                RWMApplication.getInstance().setLocationCity(location.getCity());

                //省市区
                SharedPrefsStrListUtil.putStringValue(CityActivity.this, "loc_provice_city_area", location.getProvince()
                        + location.getCity() + location.getDistrict());
                // Plain concatenation, e.g. "广东省" + "深圳市" + "南山区". A null part is appended as the
                // text "null".
                RWMApplication.getInstance().setProvice_city_area(location.getProvince()
                        + location.getCity() + location.getDistrict());


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化热门城市数据
     */
    private void getHotCitysRequest() {
        // Sends an empty parameter map; the area names in the response fill the hot-city tags.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        post(HttpService.getHotCitys, params, HotCityData.class, false, new INetCallBack<HotCityData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HotCityData bean) {
                try {
                    // A null response, missing data or an empty list leaves the hot tags
                    // untouched.
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            hotList.add(bean.getData().get(i).getArea_name());
                        }
                        hotTagAdapter.onlyAddAll(hotList);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int FLAG, Exception e) {
                // Errors only close the progress dialog, so the hot section stays empty.
                dismissDialog();
            }
        });
    }
}
