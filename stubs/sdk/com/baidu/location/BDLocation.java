// Stand-in for Baidu location SDK's com.baidu.location.BDLocation (not served here): one fix with its type,
// city and coordinates. The type constants carry the SDK's documented values.
package com.baidu.location;

public class BDLocation {
    /**
     * Only four of the SDK's type codes exist here; the SDK declares more, such as the one for a
     * cached fix.
     */
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String city;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, String city, double latitude, double longitude) {
        this.locType = locType;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
