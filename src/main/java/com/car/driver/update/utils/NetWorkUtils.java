/*
 * Reports whether the device has an active network connection and of what kind. The connectivity
 * state is read once in the constructor and stored, and both queries use that stored NetworkInfo.
 * A network change after construction is therefore only seen by a new instance.
 */
package com.car.driver.update.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    private Context mContext;
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;

    public NetWorkUtils(Context mContext) {
        this.mContext = mContext;
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
    }

    /**
     * 检查网络是否连接
     */
    public boolean isConnected() {
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前连接的网络类型
     * @return 0：没有网络  1：WIFI网络  2：移动网络
     */
    public int getNetType() {
        int netType = 0;
        if (!isConnected()) {
            netType = 0;
        } else {
            // Every connected type other than TYPE_WIFI, such as mobile or ethernet, maps to 2.
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            } else {
                netType = 2;
            }
        }
        return netType;
    }

}
