/*
 * Records how far an order's execution got, as integer codes 0 to 3, and converts codes back to
 * constants.
 */
package com.taltevo.pay.order;

/**
 * <pre>
 * 说明：订单执行情况；
 *      三态4值说明: 已执行，系统错误（可重试），业务错误（不可重试）
 *
 * VALUES:
 *      EXEC_RAW:       尚未执行
 *      EXEC_SUCCESS:   已执行，执行成功
 *      EXEC_EXCEPTION: 已执行，系统出错，需要重试
 *      EXEC_ERROR:     已执行，业务错误，无需重试
 * </pre>
 */
public enum OrderExecStatus {
    EXEC_RAW(0),
    EXEC_SUCCESS(1),
    EXEC_EXCEPTION(2),
    EXEC_ERROR(3);

    private int code;

    private OrderExecStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over values(); null input or a code outside 0 to 3, such as 4, yields null
     * rather than an exception.
     */
    public static OrderExecStatus fromCode(Integer code) {
        if (code != null) {
            for (OrderExecStatus e : OrderExecStatus.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
        }

        return null;
    }
}
