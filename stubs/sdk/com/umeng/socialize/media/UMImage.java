// Stand-in for Umeng share's com.umeng.socialize.media.UMImage (the share service SDK; not served here):
// the image of a share; nothing is shared here, so it is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
