/* Stand-in for the AMap location SDK's client. AMap's positioning service can't be reached here, so
 * the fixes come from the platform LocationManager (a device): on startLocation it reports the
 * newest last known fix (when the cache is allowed), then every fix the enabled gps/network providers
 * deliver, until stopLocation (or after one fix with onceLocation). The address comes from the
 * platform Geocoder when needAddress is set. Without location permission it reports AMap error 12;
 * with no provider enabled and no known fix, error 13. Answers on the main looper. */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;
    private static final int TYPE_GPS = 1;
    private static final int TYPE_NETWORK = 5;
    private static final int TYPE_LAST_LOCATION_CACHE = 9;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    /** Bumped by every start and stop, so answers of an earlier run are dropped. */
    private int run;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started) {
                report(location, LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TYPE_GPS : TYPE_NETWORK);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        run++;
        final int thisRun = run;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(thisRun, ERROR_NO_PERMISSION);
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<String>();
        String first = option.isGpsFirst() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        String second = option.isGpsFirst() ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            for (String p : new String[]{first, second}) {
                if (lm != null && lm.getAllProviders().contains(p) && lm.isProviderEnabled(p)) {
                    providers.add(p);
                }
            }
            Location last = null;
            if (option.isLocationCacheEnable() && lm != null) {
                for (String p : lm.getAllProviders()) {
                    Location l = lm.getLastKnownLocation(p);
                    if (l != null && (last == null || l.getTime() > last.getTime())) {
                        last = l;
                    }
                }
            }
            if (last != null) {
                report(last, TYPE_LAST_LOCATION_CACHE);
                if (option.isOnce()) {
                    return;
                }
            } else if (providers.isEmpty()) {
                fail(thisRun, ERROR_NO_FIX);
                return;
            }
            for (String p : providers) {
                // The interval only goes to the platform as a hint, with negatives raised to 0;
                // the SDK holds intervals to at least 1000 ms.
                lm.requestLocationUpdates(p, Math.max(0, option.getInterval()), 0f, platformListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            fail(thisRun, ERROR_NO_PERMISSION);
        }
    }

    public void stopLocation() {
        started = false;
        run++;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(platformListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void fail(final int thisRun, final int errorCode) {
        main.post(new Runnable() {
            @Override
            public void run() {
                deliver(thisRun, new AMapLocation("lbs", errorCode));
            }
        });
    }

    /** Makes the AMap fix (address looked up off the main thread when asked for) and hands it on. */
    private void report(Location fix, int type) {
        final int thisRun = run;
        // The coordinates stay the platform's WGS-84 ones, while the SDK reports GCJ-02 in
        // mainland China, so the same spot can be hundreds of metres apart.
        final AMapLocation location = new AMapLocation(fix, type);
        if (option.isOnce()) {
            // Done after this fix; unlike stopLocation, the fix itself is still handed on.
            started = false;
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                lm.removeUpdates(platformListener);
            }
        }
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(thisRun, location);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> found = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        Address a = found.get(0);
                        String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                        location.setAddress(a.getCountryName(), a.getAdminArea(), city, a.getSubLocality(),
                                a.getThoroughfare(), a.getFeatureName(),
                                a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                    }
                } catch (Exception e) {
                    // No address for this fix; the position is still reported.
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(thisRun, location);
                    }
                });
            }
        }, "AMapLocationClient-geocode").start();
    }

    /** Hands the answer on unless a later start/stop made it stale. */
    private void deliver(int thisRun, AMapLocation location) {
        if (thisRun == run && listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
