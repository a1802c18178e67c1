// Replaces the outside network library com.bazooka.networklibs (not served).
package com.bazooka.networklibs.core.model;

import java.util.List;

public class ListMoreApp {
    private AppInfo appInfo;
    private List<MoreApp> listMoreApp;

    public ListMoreApp(AppInfo appInfo, List<MoreApp> listMoreApp) {
        this.appInfo = appInfo;
        this.listMoreApp = listMoreApp;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public List<MoreApp> getListMoreApp() {
        return listMoreApp;
    }
}
