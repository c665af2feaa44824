/*
 * Version check result. desc, url and version are returned as they are, while each int flag
 * becomes a boolean by comparing it with 1. Any other value, including 0 when the field was never
 * set, reads as false.
 */
package com.sydenex.worker.view.settings.model;

public class VersionBean {

    private String desc;
    private int must_update;
    private String url;
    private String version;
    private int is_new_version;

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    // 是否是强制更新
    public boolean isMustUpdate() {
        return must_update == 1;
    }

    // 是否是最新版本
    // true 是：不更新
    // false 否：需要更新
    public boolean isNewVersion() {
        return is_new_version == 1;
    }
}
