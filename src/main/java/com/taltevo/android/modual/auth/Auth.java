/*
 * Each constant pairs a community-type code with two AuthStrategyBase subclasses, held as Class
 * objects rather than instances. fromCode is the only lookup from a code to a constant.
 */
package com.taltevo.android.modual.auth;

import com.taltevo.android.modual.auth.strategy.CommunityCommercialAuth;
import com.taltevo.android.modual.auth.strategy.CommunityCommercialRegistAuth;
import com.taltevo.android.modual.auth.strategy.CommunityMixAuth;
import com.taltevo.android.modual.auth.strategy.CommunityMixReigstAuth;
import com.taltevo.android.modual.auth.strategy.CommunityResidentialAuth;
import com.taltevo.android.modual.auth.strategy.CommunityResidentialRegistAuth;

/**
 * The certification strategies by the namespace's community type (the codes of NamespaceCommunityType): the one
 * for a signed-in user and the one right after sign-up.
 */
public enum Auth {
    COMMUNITY_RESIDENTIAL("community_residential", CommunityResidentialAuth.class, CommunityResidentialRegistAuth.class),
    COMMUNITY_COMMERCIAL("community_commercial", CommunityCommercialAuth.class, CommunityCommercialRegistAuth.class),
    COMMUNITY_MIX("community_mix", CommunityMixAuth.class, CommunityMixReigstAuth.class);

    private String code;
    private Class<? extends AuthStrategyBase> authImpl;
    private Class<? extends AuthStrategyBase> registAuthImpl;

    Auth(String code, Class<? extends AuthStrategyBase> authImpl, Class<? extends AuthStrategyBase> registAuthImpl) {
        this.code = code;
        this.authImpl = authImpl;
        this.registAuthImpl = registAuthImpl;
    }

    public String getCode() {
        return code;
    }

    public Class<? extends AuthStrategyBase> getAuthImpl() {
        return authImpl;
    }

    public Class<? extends AuthStrategyBase> getRegistAuthImpl() {
        return registAuthImpl;
    }

    /**
     * Scans values() in order and compares with equalsIgnoreCase. A null or unknown code returns
     * null instead of throwing, so callers must check for null. For example, "COMMUNITY_MIX"
     * matches COMMUNITY_MIX, while "community-mix" matches nothing and gives null.
     */
    public static Auth fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (Auth auth : values()) {
            if (auth.code.equalsIgnoreCase(code)) {
                return auth;
            }
        }
        return null;
    }
}
