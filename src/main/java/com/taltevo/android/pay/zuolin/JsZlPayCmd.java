package com.taltevo.android.pay.zuolin;

/**
 * An order a page hands the first cashier (page API pay and zlPay, route payment/choose): what is paid, the order
 * number and type, and the page's signature over them (app key, timestamp, random number). Sent to the pay server with
 * the chosen payment type.
 */
public class JsZlPayCmd {
    public String subject;
    public String body;
    public String totalFee;
    public String orderNo;
    /** zlPay's number of the order type (PayConstant.OrderType); not sent. */
    public transient int jsCode;
    public String orderType;
    public String signature;
    public String appKey;
    public long timestamp;
    public int randomNum;
    /** The chosen pay style's PayConstant.PaymentType code. */
    public Integer paymentType;
}
