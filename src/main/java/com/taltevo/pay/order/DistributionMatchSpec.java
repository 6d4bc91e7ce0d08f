/*
 * Holds a matchKey string plus a map of string parameters. The map starts empty, but
 * setMatchParams can replace it with null, so addMatchParam recreates it and getMatchParam returns
 * null instead of failing.
 */
package com.taltevo.pay.order;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

public class DistributionMatchSpec {
    @NotNull
    private String                  matchKey;

    /**
     * Starts as an empty HashMap so the usual path never sees null; getMatchParams returns this
     * live map, so changes made through it show up here.
     */
    @NotNull
    private Map<String, String>     matchParams = new HashMap<>();


    public DistributionMatchSpec() {

    }

    public DistributionMatchSpec(String matchKey) {
        this.matchKey = matchKey;
    }

    /**
     * @see DistributionMatchSpec#matchKey
     */
    public String getMatchKey() {
        return matchKey;
    }

    /**
     * @see DistributionMatchSpec#matchKey
     */
    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    /**
     * @see DistributionMatchSpec#matchParams
     */
    public Map<String, String> getMatchParams() {
        return matchParams;
    }

    /**
     * @see DistributionMatchSpec#matchParams
     */
    public void setMatchParams(Map<String, String> matchParams) {
        this.matchParams = matchParams;
    }

    /**
     * 添加匹配参数
     *
     * @param key
     * @param val
     */
    public void addMatchParam(String key, String val) {
        if(matchParams == null) {
            matchParams = new HashMap<>();
        }

        matchParams.put(key, val);
    }

    public String getMatchParam(String key) {
        return matchParams != null ? matchParams.get(key) : null;
    }
}
