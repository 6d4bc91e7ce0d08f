package com.taltevo.rest.user;

import java.util.List;

/**
 * The parameters of an app id status request.
 */
public class AppIdStatusCommand {
    private List<Long> appIds;

    public List<Long> getAppIds() {
        return appIds;
    }

    public void setAppIds(List<Long> appIds) {
        this.appIds = appIds;
    }
}
