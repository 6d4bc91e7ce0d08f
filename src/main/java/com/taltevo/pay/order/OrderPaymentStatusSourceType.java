/*
 * Names where a payment status came from, with codes 0 to 2, and converts codes back to constants.
 */
package com.taltevo.pay.order;

/**
 * <pre>
 * 说明：支付状态回调来源类型
 *
 * VALUES:
 *      SOURCE_RESPONSE: 请求驱动返回的支付状态
 *      SOURCE_CALLBACK: 异步回调通知
 *      SOURCE_CONFIRM_RESPONSE: 主动调用驱动查询的支付状态
 * </pre>
 */
public enum OrderPaymentStatusSourceType {
    SOURCE_RESPONSE(0),
    SOURCE_CALLBACK(1),
    SOURCE_CONFIRM_RESPONSE(2);

    private int code;

    private OrderPaymentStatusSourceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over values(); returns null for null or an unknown code such as 3. The null
     * check comes first because the == test unboxes the Integer.
     */
    public static OrderPaymentStatusSourceType fromCode(Integer code) {
        if (code != null) {
            for (OrderPaymentStatusSourceType e : OrderPaymentStatusSourceType.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
        }

        return null;
    }
}
