/*
 * Payment status with integer codes 0 to 3 plus two text forms: getStringCode produces lowercase
 * names, and fromCode(String) parses text case-insensitively. The two are not inverse for RAW,
 * since "raw" is produced but not parsed back.
 */
package com.taltevo.pay.order;

/**
 * <pre>
 * 说明：支付状态：准备状态，成功(终结态)，待确定状态(终结态)，失败（终结态）
 *
 * VALUES:
 *      RAW:        准备
 *      SUCCESS:    成功（终结态）
 *      PENDING:    待定（终结态）
 *      ERROR:      失败（终结态）
 * </pre>
 */
public enum OrderPaymentStatus {
    RAW(0), SUCCESS(1), PENDING(2), ERROR(3);

    private int code;

    private OrderPaymentStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getStringCode() {
        String strCode;
        // Switches on the numeric code, not the constant, so the text follows the codes above;
        // e.g. PENDING has code 2 and gives "pending".
        switch(this.code) {
            case 0:
                strCode = "raw";
                break;
            case 1:
                strCode = "success";
                break;
            case 2:
                strCode = "pending";
                break;
            case 3:
                strCode = "error";
                break;
            default:
                strCode = "invalid";
                break;
        }

        return strCode;
    }

    public static OrderPaymentStatus fromCode(Integer code) {
        if (code != null) {
            for (OrderPaymentStatus e : OrderPaymentStatus.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
        }

        return null;
    }

    /**
     * Accepts "OK" as a second spelling for SUCCESS; null or any other text, including "raw",
     * returns null.
     */
    public static OrderPaymentStatus fromCode(String code) {
        OrderPaymentStatus status = null;
        if (code != null) {
            if ("OK".equalsIgnoreCase(code)) {
                status = SUCCESS;
            } else if ("success".equalsIgnoreCase(code)) {
                status = SUCCESS;
            } else if ("error".equalsIgnoreCase(code)) {
                status = ERROR;
            } else if ("pending".equalsIgnoreCase(code)) {
                status = PENDING;
            }
        }

        return status;
    }
}
