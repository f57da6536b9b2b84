// Stand-in for JPush's cn.jpush.android.api.JPushInterface (the push service SDK; not served here): there is
// no push service, so setting an alias just succeeds, answering gotResult(0, alias, null) on the calling thread.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        callback.gotResult(0, alias, null);
    }
}
