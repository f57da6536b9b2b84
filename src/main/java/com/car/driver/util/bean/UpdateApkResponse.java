/*
 * Update check response. Its five fields have getters only, so they are filled by deserialization,
 * stay null when absent, and sit alongside the inherited status and message.
 */
package com.car.driver.util.bean;

/**
 * 检查更新的返回包
 */
public class UpdateApkResponse extends BaseResponse {

    private String name;
    private String version;
    private String url;
    private String comm;
    private String desc;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getComm() {
        return comm;
    }

    public String getDesc() {
        return desc;
    }
}
