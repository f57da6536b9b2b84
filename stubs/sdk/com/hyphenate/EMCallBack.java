// Stand-in for Hyphenate IM SDK's com.hyphenate.EMCallBack (the IM cloud SDK is not served here).
// Part of the in-memory IM replacement in stubs/sdk; callers: EMClient.login / logout.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
