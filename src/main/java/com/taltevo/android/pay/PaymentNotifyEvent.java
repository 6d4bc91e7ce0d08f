/*
 * Holds one payment outcome: an order number, a status code, and an error code with its
 * description. All four values are set once by the constructor and only read afterwards.
 */
package com.taltevo.android.pay;

public class PaymentNotifyEvent {

    private String mOrderNo;
    /**
     * The -3 initializer is always overwritten, because the only constructor assigns mStatus.
     */
    private int mStatus = -3;
    private int mErrorCode;
    private String mErrorDesc;

    public PaymentNotifyEvent(String orderNo, int status, int errorCode, String errorDesc) {
        this.mOrderNo = orderNo;
        this.mStatus = status;
        this.mErrorCode = errorCode;
        this.mErrorDesc = errorDesc;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDesc() {
        return mErrorDesc;
    }
}
