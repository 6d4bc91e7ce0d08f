package com.taltevo.pay.order;

/**
 *
 * <p>支付方式</p>
 *
 * <ul>
 *     <li>WECHAT_APPPAY: 微信支付-APP支付</li>
 *     <li>GATEWAY_PAY: 网关支付</li>
 *     <li>POS_PAY: POS支付</li>
 *     <li>REALNAME_PAY: 实名支付</li>
 *     <li>REALNAME_BATCHPAY: 实名批量支付</li>
 *     <li>WITHOLD: 代扣</li>
 *     <li>WECHAT_SCAN_PAY: 微信支付-扫码支付</li>
 *     <li>ALI_SCAN_PAY: 阿里支付-扫码支付</li>
 *     <li>WECHAT_JS_PAY: 微信支付-JS支付</li>
 *     <li>ALI_JS_PAY: 阿里支付-JS支付</li>
 *     <li>QQWALLET_JS_PAY: QQ钱包支付-JS支付</li>
 *     <li>WCHAT_CODE_PAY: 微信钱包支付-二维码支付</li>
 *     <li>ALI_CODE_PAY: 阿里支付-二维码支付</li>
 *     <li>QQWALLET_CODE_PAY: QQ钱包支付-二维码支付</li>
 *     <li>BALANCE_PAY: 余额支付</li>
 *     <li>COUPON_PAY: 优惠券支付</li>
 *     <li>COUPON_BATCHPAY: 优惠券批量支付</li>
 *     <li>WITHDRAW: 提现</li>
 *     <li>QUICK_PAY: 快捷支付</li>
 *     <li>WITHDRAW_AUTO: 自动提现</li>
 * </ul>
 */
public enum PaymentType {
    /**
     * Codes run from 1 to 20 with no gaps and differ from the ordinal, which starts at 0. fromCode
     * looks up by code only, so reordering constants is harmless, but renumbering changes what a
     * given number resolves to.
     */
    WECHAT_APPPAY(1),
    GATEWAY_PAY(2),
    POS_PAY(3),
    REALNAME_PAY(4),
    REALNAME_BATCHPAY(5),
    WITHOLD(6),
    WECHAT_SCAN_PAY(7),
    ALI_SCAN_PAY(8),
    WECHAT_JS_PAY(9),
    ALI_JS_PAY(10),
    QQWALLET_JS_PAY(11),
    WCHAT_CODE_PAY(12),
    ALI_CODE_PAY(13),
    QQWALLET_CODE_PAY(14),
    BALANCE_PAY(15),
    COUPON_PAY(16),
    COUPON_BATCHPAY(17),
    WITHDRAW(18),
    QUICK_PAY(19),
    WITHDRAW_AUTO(20);

    private int code;

    private PaymentType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Null, or any number outside 1 to 20, returns null.
     */
    public static PaymentType fromCode(Integer code) {
        if (code != null) {
            for (PaymentType e : PaymentType.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
        }

        return null;
    }
}
