/*
 * Plain holder that carries the server's update details into UpdateHelper. Version name, APK URL,
 * change log and tips have getters and are read there. App name and version code can be set but
 * never read back. Every field is a string, null until set, and the update dialog shows change log
 * and tips exactly as stored.
 */
package com.car.driver.update;

/**
 * 服务器给出的新版本信息（来自 UpdateApkResponse）
 */
public class UpdateInfo {

    private String appName;
    private String versionCode;
    private String versionName;
    private String apkUrl;
    private String changeLog;//更新内容
    private String updateTips;//提示

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getUpdateTips() {
        return updateTips;
    }

    public void setUpdateTips(String updateTips) {
        this.updateTips = updateTips;
    }
}
