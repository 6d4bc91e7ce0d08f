/*
 * Numbers the payment fields that queries can refer to: codes 0 to 17 for fixed fields and 100 to
 * 104 for five remark slots. PaymentAttributes turns each code into a QueryAttribute.
 */
package com.taltevo.pay.order;

public enum PaymentAttributeType {
    ID(0),
    ACCOUNT_ID(1),
    USER_ID(2),
    BIZ_SYSTEM_ID(3),
    CLIENT_APP_ID(4),
    PAYMENT_TYPE(5),
    PAYMENT_STATUS(6),
    PAYMENT_STATUS_UPDATE_TIME(7),
    SETTLEMENT_TYPE(8),
    ORDER_ID(9),
    ORDER_AMOUNT(10),
    PAYER_USER_ID(11),
    PAYEE_USER_ID(12),
    AMOUNT(13),
    TRASACTION_TYPE(14),
    TRANSACTION_TIME(15),
    BIZ_ORDER_NUM(16),
    SETTLE_TIME(17),

    /**
     * Remark codes start at 100, so codes 18 to 99 are unused here; a new fixed field can take one
     * without clashing with the remark slots.
     */
    REMARK1(100),
    REMARK2(101),
    REMARK3(102),
    REMARK4(103),
    REMARK5(104);

    private int code;

    private PaymentAttributeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static PaymentAttributeType fromCode(Integer code) {
        if (code != null) {
            for (PaymentAttributeType e : PaymentAttributeType.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
        }

        return null;
    }
}
