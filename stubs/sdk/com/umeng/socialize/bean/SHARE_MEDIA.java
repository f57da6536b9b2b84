// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA (the share service SDK; not served here):
// the platforms the share board offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
