package com.taltevo.android.access;

import com.taltevo.android.access.strategyImpl.AuthAccessStrategy;
import com.taltevo.android.access.strategyImpl.EnterpriseCommunityForumAccessStrategy;

/**
 * What a screen may require before it opens: a signed-in user (AUTH), or access to the enterprise community's
 * services (SERVICE).
 */
public enum Access {
    AUTH(AuthAccessStrategy.class),
    SERVICE(EnterpriseCommunityForumAccessStrategy.class);

    private final Class<? extends AccessStrategyBase> clazz;

    Access(Class<? extends AccessStrategyBase> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends AccessStrategyBase> getClazz() {
        return clazz;
    }
}
