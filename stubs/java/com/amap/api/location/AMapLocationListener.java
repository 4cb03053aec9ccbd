/* Stand-in for the AMap location SDK's listener: gets each fix or failure. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
