// Stand-in for Umeng share's com.umeng.socialize.utils.ShareBoardlistener (the share service SDK; not served
// here). No share board is shown here, so it is never called.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia);
}
