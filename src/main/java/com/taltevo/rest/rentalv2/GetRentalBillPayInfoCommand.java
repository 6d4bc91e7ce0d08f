/*
 * Carries a bill id and a client app name as plain mutable fields; both may be null, and nothing
 * here checks either before use.
 */
package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/getRentalBillPayInfoV2.
 */
public class GetRentalBillPayInfoCommand {
    private Long id;
    private String clientAppName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClientAppName() {
        return clientAppName;
    }

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }
}
