package com.taltevo.android.vendor.modual.punch.tools;

/**
 * One saved punch rule of the punch tool: the two values its module reads (longitude and latitude, or a Wi-Fi's
 * name and address) and the name the user gave it. Kept as JSON by RuleInfoCache.
 */
public class PunchRuleInfo {
    private String value1;
    private String value2;
    private String name;

    public PunchRuleInfo(String value1, String value2, String name) {
        this.value1 = value1;
        this.value2 = value2;
        this.name = name;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
