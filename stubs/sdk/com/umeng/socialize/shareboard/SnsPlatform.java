// Stand-in for Umeng share's com.umeng.socialize.shareboard.SnsPlatform (the share service SDK; not served
// here): a platform on the share board; the code only names the type.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
