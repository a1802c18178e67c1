// Replaces the outside network library com.bazooka.networklibs (not served).
package com.bazooka.networklibs.core.model;

public class AppInfo {
    private int versionCode;
    private String forceUpdate;
    private String urlSwitch;

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUrlSwitch() {
        return urlSwitch;
    }
}
