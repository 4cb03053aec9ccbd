/*
 * Lets the user pick a location without a map. The fields start from the location stored in the
 * application object. A single location request may then replace the coordinates and city code,
 * and, when the result has a city, the three text fields. Confirming requires an area or a place,
 * and returns the text fields together with the coordinates and city code. The location client is
 * created in startLocation and freed in onDestroy.
 */
package com.example.administrator.rwm.function.map;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;

/**
 * 选择位置. No map can be drawn here (there is no map renderer), so this screen shows no map: it
 * starts from the location the app already knows, asks the location client for the current fix
 * (coordinates, and the address when one is found), and lets the user type the area (省市区), the
 * city and the place. "确定" returns them to the caller with the extras loc_lat, loc_log,
 * loc_address, loc_city, loc_city_code, loc_provice_city_area, loc_title; "返回" returns nothing.
 */
public class AmapActivity extends BaseActivity {
    private TextView statusView;
    private EditText areaEdit;
    private EditText cityEdit;
    private EditText titleEdit;
    private AMapLocationClient locationClient;
    /**
     * Coordinates and city code are kept as text and are empty when unknown. They are returned
     * exactly as held. Only the stored location or a successful fix changes them, never the edit
     * fields.
     */
    private String lat = "";
    private String log = "";
    private String cityCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amap;
    }

    @Override
    protected void initViews() {
        statusView = (TextView) findViewById(R.id.amap_status);
        areaEdit = (EditText) findViewById(R.id.amap_area);
        cityEdit = (EditText) findViewById(R.id.amap_city);
        titleEdit = (EditText) findViewById(R.id.amap_title);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.amap_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnLocation();
            }
        });
    }

    @Override
    protected void initData() {
        // The location the app already has (the last fix, or the city chosen in the city list).
        RWMApplication app = RWMApplication.getInstance();
        if (app != null) {
            // nz turns a missing value into empty text, so the fields and the emptiness checks
            // below never see null.
            lat = nz(app.getLatitude());
            log = nz(app.getLongitude());
            cityCode = nz(app.getCitycode());
            areaEdit.setText(nz(app.getProvice_city_area()));
            cityEdit.setText(nz(app.getLocationCity()));
            titleEdit.setText(nz(app.getLoc_title()));
        }
        // Shows the stored coordinates first, so the status line has something to show before the
        // fix arrives.
        showCoordinates("已知位置");
        startLocation();
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Requests a single fix and asks for its address as well as its coordinates.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                onFix(location);
            }
        });
        // Appends to the line that showCoordinates just set instead of replacing it.
        statusView.setText(statusView.getText() + "\n正在定位...");
        locationClient.startLocation();
    }

    private void onFix(AMapLocation location) {
        // On failure the stored coordinates stay as they were. The status is rebuilt from them and
        // the error code is appended, with -1 meaning no location object arrived at all.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            int code = location == null ? -1 : location.getErrorCode();
            showCoordinates("已知位置");
            statusView.setText(statusView.getText() + "\n定位失败（错误码 " + code + "），可手动填写地址");
            return;
        }
        // A successful fix replaces the coordinates even when it comes without an address.
        lat = location.getLatitude() + "";
        log = location.getLongitude() + "";
        cityCode = nz(location.getCityCode());
        // The text fields are overwritten only when the fix has a city, so stored or typed text
        // survives a fix that has no address.
        if (!TextUtils.isEmpty(location.getCity())) {
            areaEdit.setText(location.getProvince() + location.getCity() + location.getDistrict());
            cityEdit.setText(location.getCity());
            // The place name uses the point of interest if there is one and otherwise the full
            // address.
            titleEdit.setText(!TextUtils.isEmpty(location.getPoiName()) ? location.getPoiName() : location.getAddress());
        }
        showCoordinates("当前定位");
        if (TextUtils.isEmpty(location.getCity())) {
            statusView.setText(statusView.getText() + "\n未查到该位置的地址，请手动填写");
        }
    }

    private void showCoordinates(String label) {
        // Coordinates are shown only when both are present. Otherwise the status reads as none.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(log)) {
            statusView.setText(label + "：无");
        } else {
            statusView.setText(label + "：纬度 " + lat + "，经度 " + log);
        }
    }

    private void returnLocation() {
        String area = areaEdit.getText().toString().trim();
        String city = cityEdit.getText().toString().trim();
        String title = titleEdit.getText().toString().trim();
        // Either an area or a place is enough to confirm. A city on its own is refused.
        if (TextUtils.isEmpty(area) && TextUtils.isEmpty(title)) {
            showToastShort("请填写地址");
            return;
        }
        Intent data = new Intent();
        data.putExtra("loc_lat", lat);
        data.putExtra("loc_log", log);
        // The address is the area text followed directly by the place text, with nothing between
        // them. For example, area "A" and place "B" give "AB".
        data.putExtra("loc_address", area + title);
        data.putExtra("loc_city", city);
        data.putExtra("loc_city_code", cityCode);
        data.putExtra("loc_provice_city_area", area);
        data.putExtra("loc_title", title);
        // RESULT_OK with these extras is the only result this screen ever sets.
        setResult(RESULT_OK, data);
        finish();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // Frees the location client made in startLocation. The field is null if initData never
            // ran.
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
