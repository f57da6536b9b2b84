// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (the served 6.0.1 lacks updateOnlineConfig):
// there is no analytics service here, so it does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void updateOnlineConfig(Context context) {
    }
}
