package com.taltevo.android.pay;

/**
 * The app's payment constants: the payment types the pay screens know (codes of the pay service's payment types,
 * com.taltevo.pay.order.PaymentType) and the order types of the page API's zlPay.
 */
public class PayConstant {

    /**
     * A pay method's paymentType: WECHAT is the WeChat app pay (WECHAT_APPPAY), ALIPAYQrLink an Alipay QR link the
     * Alipay app opens (ALI_SCAN_PAY), ALIPAY an Alipay pay through the Alipay SDK (ALI_JS_PAY).
     */
    public enum PaymentType {
        WECHAT(1), ALIPAYQrLink(8), ALIPAY(10);

        private Integer code;

        PaymentType(Integer code) {
            this.code = code;
        }

        public Integer getCode() {
            return code;
        }

        public static PaymentType fromCode(Integer code) {
            if (code != null) {
                for (PaymentType type : PaymentType.values()) {
                    if (type.code.equals(code)) {
                        return type;
                    }
                }
            }
            return null;
        }
    }

    /**
     * The order types of the pay service (com.taltevo.pay.order.OrderType): zlPay pages give the number (jsCode), the
     * pay order carries the name (code).
     */
    public enum OrderType {
        RECHARGE(1, "recharge"), WITHDRAW(2, "withdraw"), PURCHASE(3, "purchase"), REFUND(4, "refund");

        private int jsCode;
        private String code;

        OrderType(int jsCode, String code) {
            this.jsCode = jsCode;
            this.code = code;
        }

        /**
         * The order type code for a page's number, or null for an unknown number.
         */
        public static String getCode(int jsCode) {
            for (OrderType type : OrderType.values()) {
                if (type.jsCode == jsCode) {
                    return type.code;
                }
            }
            return null;
        }
    }
}
