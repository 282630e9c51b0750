/*
 * Event that carries a VersionInfo for its listeners, exposed through a single getter.
 */
package com.torvera.app.watchstore.model.events;

import com.torvera.app.watchstore.model.http.VersionInfo;

/**
 * 需要更新APP（接口返回 code 9）
 */
public class UpdateEvent {
    private VersionInfo versionInfo;

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }
}
