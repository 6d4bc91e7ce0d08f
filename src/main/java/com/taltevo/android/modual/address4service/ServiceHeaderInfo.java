/*
 * Holds the title and hint of a header row in the service-address list; both are set once in the
 * constructor and only read after that.
 */
package com.taltevo.android.modual.address4service;

public class ServiceHeaderInfo implements IServiceAddressItem{

    private String hint;
    private String title;

    public ServiceHeaderInfo(String title, String hint) {
        this.title = title;
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }

    public String getTitle() {
        return title;
    }
}
