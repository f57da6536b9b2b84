// Stand-in for Baidu location SDK's com.baidu.location.LocationClientOption (not served here). Only the scan
// span matters to the stand-in LocationClient; the fix has a fixed position, so coordinate type and address
// flag are not kept.
package com.baidu.location;

public class LocationClientOption {
    private int scanSpan;

    public LocationClientOption() {
    }

    /** 两次定位之间的毫秒数；0 表示只定位一次。 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
