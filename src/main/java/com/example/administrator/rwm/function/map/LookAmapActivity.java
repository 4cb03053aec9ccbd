/*
 * Shows a place from its intent extras as text: the title, the coordinates, and an address looked
 * up with the platform Geocoder on a background thread. Missing or unparsable coordinates end the
 * setup after a message. A device with no geocoder ends it with the not-found text. The worker
 * posts its result back through a Handler, and the destroyed flag stops that result being written
 * after the screen is gone.
 */
package com.example.administrator.rwm.function.map;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

import java.util.List;
import java.util.Locale;

/**
 * 查看位置. No map can be drawn here (there is no map renderer), so this screen shows the place it
 * is given instead: extra "title", the coordinates of extras "lat"/"lng", and the address the
 * platform Geocoder finds for them (looked up off the main thread), or that none was found.
 */
public class LookAmapActivity extends BaseActivity {
    /**
     * Created on the main thread, so results posted from the lookup thread run on the main thread,
     * where views may be changed.
     */
    private final Handler handler = new Handler();
    private TextView addressView;
    /**
     * Written in onDestroy and read in the posted result. Both run on the main thread, so no
     * locking is needed.
     */
    private boolean destroyed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_amap;
    }

    @Override
    protected void initViews() {
        String title = extra("title");
        // An absent or blank title falls back to a default heading.
        setTitle(title.length() > 0 ? title : "位置");
        addressView = (TextView) findViewById(R.id.look_amap_address);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        TextView coordView = (TextView) findViewById(R.id.look_amap_coord);
        final double lat;
        final double lng;
        try {
            // An absent extra becomes "", which parseDouble rejects, so missing coordinates take
            // the same path as malformed ones.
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
                    // Asks for at most one result. getFromLocation blocks while it looks the
                    // address up, which is why it runs off the main thread.
                    List<Address> found = geocoder.getFromLocation(lat, lng, 1);
                    if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                        address = found.get(0).getAddressLine(0);
                    }
                } catch (Exception e) {
                    // No address service: said below.
                }
                // Copied into a final local so the posted Runnable can capture it.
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
        // The value is trimmed, so text made only of spaces counts as empty.
        return value == null ? "" : value.trim();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
