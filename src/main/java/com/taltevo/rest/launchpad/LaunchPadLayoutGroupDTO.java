/*
 * Holds the settings of one layout group in mutable fields with plain accessors and no validation.
 */
package com.taltevo.rest.launchpad;

/**
 * One group of a launchpad layout: the widget that shows it and the widget's settings.
 */
public class LaunchPadLayoutGroupDTO {
    /**
     * A plain String rather than a Widget constant, so a value that matches no Widget code is
     * still stored.
     */
    private String widget;
    /**
     * Typed as Object, so it can hold any value; a reader must check the runtime type before
     * casting.
     */
    private Object instanceConfig;
    /**
     * Boxed, so null, for an unset flag, is distinct from every byte value.
     */
    private Byte separatorFlag;
    private Double separatorHeight;
    private String style;

    public String getWidget() {
        return widget;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }

    public Object getInstanceConfig() {
        return instanceConfig;
    }

    public void setInstanceConfig(Object instanceConfig) {
        this.instanceConfig = instanceConfig;
    }

    public Byte getSeparatorFlag() {
        return separatorFlag;
    }

    public void setSeparatorFlag(Byte separatorFlag) {
        this.separatorFlag = separatorFlag;
    }

    public Double getSeparatorHeight() {
        return separatorHeight;
    }

    public void setSeparatorHeight(Double separatorHeight) {
        this.separatorHeight = separatorHeight;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
