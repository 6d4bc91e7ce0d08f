/*
 * Holds the error and version fields every answer shares, while each subclass adds one typed
 * response field, so a single error check serves every call before its payload is read.
 */
package com.taltevo.rest;

/**
 * The envelope of every REST answer: errorCode 200 means success, the payload is in the subclass's response.
 */
public class RestResponseBase {
    private String version;
    private String errorScope;
    /**
     * Boxed, so it is null until set; errorCode == 200 unboxes it and throws NullPointerException
     * when it is null, so test with Integer.valueOf(200).equals(errorCode) or check for null
     * first.
     */
    private Integer errorCode;
    private String errorDescription;
    /**
     * Typed as Object, so callers must test its runtime type before casting it.
     */
    private Object errorDetails;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getErrorScope() {
        return errorScope;
    }

    public void setErrorScope(String errorScope) {
        this.errorScope = errorScope;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public Object getErrorDetails() {
        return errorDetails;
    }

    public void setErrorDetails(Object errorDetails) {
        this.errorDetails = errorDetails;
    }
}
