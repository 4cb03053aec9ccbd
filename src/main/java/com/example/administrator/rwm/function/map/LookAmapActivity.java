package com.example.administrator.rwm.function.map;

import android.app.Activity;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * 查看位置. No map can be drawn here (there is no map renderer), so this screen shows the place it
 * is given instead: extra "title", the coordinates of extras "lat"/"lng", and the address the
 * platform Geocoder finds for them (looked up off the main thread), or that none was found.
 */
public class LookAmapActivity extends Activity {
    private final Handler handler = new Handler();
    private TextView addressView;
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView notice = new TextView(this);
        notice.setText("此处无法显示地图");
        root.addView(notice);

        TextView titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(0, pad, 0, pad / 2);
        String title = extra("title");
        titleView.setText(title.length() > 0 ? title : "位置");
        root.addView(titleView);

        TextView coordView = new TextView(this);
        root.addView(coordView);
        addressView = new TextView(this);
        addressView.setPadding(0, pad / 2, 0, 0);
        root.addView(addressView);
        setContentView(root);

        final double lat;
        final double lng;
        try {
            lat = Double.parseDouble(extra("lat"));
            lng = Double.parseDouble(extra("lng"));
        } catch (NumberFormatException e) {
            coordView.setText("没有该位置的坐标");
            return;
        }
        coordView.setText("纬度 " + lat + "，经度 " + lng);
        if (!Geocoder.isPresent()) {
            addressView.setText("未查到该位置的地址");
            return;
        }
        addressView.setText("正在查询地址...");
        final Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.CHINA);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = null;
                try {
                    List<Address> found = geocoder.getFromLocation(lat, lng, 1);
                    if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                        address = found.get(0).getAddressLine(0);
                    }
                } catch (Exception e) {
                    // No address service: said below.
                }
                final String result = address;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            addressView.setText(result != null ? "地址：" + result : "未查到该位置的地址");
                        }
                    }
                });
            }
        }, "LookAmapActivity-geocode").start();
    }

    /** The extra as text; "" when absent. */
    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value.trim();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
