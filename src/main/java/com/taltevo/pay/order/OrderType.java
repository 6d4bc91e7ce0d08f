/*
 * Order kinds with codes 1 to 4 and a reverse lookup from code.
 */
package com.taltevo.pay.order;

/**
 * 1 充值；2 提现，3 消费；4 退款
 */
public enum OrderType {
    RECHARGE(1), WITHDRAW(2), PURCHACE(3), REFUND(4);

    private int code;

    private OrderType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * null or any code outside 1 to 4, such as 0, yields null.
     */
    public static OrderType fromCode(Integer code) {
        if (code != null) {
            for (OrderType e : OrderType.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
        }
        return null;
    }
}
