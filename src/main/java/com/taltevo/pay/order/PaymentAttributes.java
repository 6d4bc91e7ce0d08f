/*
 * Exposes one ready-made QueryAttribute per PaymentAttributeType, each built by passing that
 * type's integer code to QueryAttribute.field, so query code can name payment fields without
 * handling raw numbers. The class only holds these static fields; its private constructor blocks
 * instances.
 */
package com.taltevo.pay.order;

import com.taltevo.query.QueryAttribute;

public class PaymentAttributes {
    private PaymentAttributes() {

    }

    /**
     * Fields are assigned once during class initialisation, in declaration order, and are shared
     * by every user of the class.
     */
    public static QueryAttribute ID = QueryAttribute.field(PaymentAttributeType.ID.getCode());
    public static QueryAttribute ACCOUNT_ID = QueryAttribute.field(PaymentAttributeType.ACCOUNT_ID.getCode());
    public static QueryAttribute USER_ID = QueryAttribute.field(PaymentAttributeType.USER_ID.getCode());
    public static QueryAttribute BIZ_SYSTEM_ID = QueryAttribute.field(PaymentAttributeType.BIZ_SYSTEM_ID.getCode());
    public static QueryAttribute CLIENT_APP_ID = QueryAttribute.field(PaymentAttributeType.CLIENT_APP_ID.getCode());
    public static QueryAttribute PAYMENT_TYPE = QueryAttribute.field(PaymentAttributeType.PAYMENT_TYPE.getCode());
    public static QueryAttribute PAYMENT_STATUS = QueryAttribute.field(PaymentAttributeType.PAYMENT_STATUS.getCode());
    public static QueryAttribute PAYMENT_STATUS_UPDATE_TIME = QueryAttribute.field(PaymentAttributeType.PAYMENT_STATUS_UPDATE_TIME.getCode());
    public static QueryAttribute SETTLEMENT_TYPE = QueryAttribute.field(PaymentAttributeType.SETTLEMENT_TYPE.getCode());
    public static QueryAttribute ORDER_ID = QueryAttribute.field(PaymentAttributeType.ORDER_ID.getCode());
    public static QueryAttribute ORDER_AMOUNT = QueryAttribute.field(PaymentAttributeType.ORDER_AMOUNT.getCode());
    public static QueryAttribute PAYER_USER_ID = QueryAttribute.field(PaymentAttributeType.PAYER_USER_ID.getCode());
    public static QueryAttribute PAYEE_USER_ID = QueryAttribute.field(PaymentAttributeType.PAYEE_USER_ID.getCode());
    /**
     * AMOUNT resolves to QueryAttribute.field(13) because PaymentAttributeType.AMOUNT has code 13;
     * changing a code in the enum therefore changes the matching attribute here too.
     */
    public static QueryAttribute AMOUNT = QueryAttribute.field(PaymentAttributeType.AMOUNT.getCode());
    /**
     * Keeps the enum constant's spelling TRASACTION_TYPE so the two names line up one to one.
     */
    public static QueryAttribute TRASACTION_TYPE = QueryAttribute.field(PaymentAttributeType.TRASACTION_TYPE.getCode());
    public static QueryAttribute TRANSACTION_TIME = QueryAttribute.field(PaymentAttributeType.TRANSACTION_TIME.getCode());
    public static QueryAttribute BIZ_ORDER_NUM = QueryAttribute.field(PaymentAttributeType.BIZ_ORDER_NUM.getCode());
    /**
     * When adding a PaymentAttributeType constant, add a matching field here, since nothing
     * generates these from the enum.
     */
    public static QueryAttribute SETTLE_TIME = QueryAttribute.field(PaymentAttributeType.SETTLE_TIME.getCode());

    /**
     * The remark attributes use codes 100 to 104, matching the separate code block in
     * PaymentAttributeType.
     */
    public static QueryAttribute REMARK1 = QueryAttribute.field(PaymentAttributeType.REMARK1.getCode());
    public static QueryAttribute REMARK2 = QueryAttribute.field(PaymentAttributeType.REMARK2.getCode());
    public static QueryAttribute REMARK3 = QueryAttribute.field(PaymentAttributeType.REMARK3.getCode());
    public static QueryAttribute REMARK4 = QueryAttribute.field(PaymentAttributeType.REMARK4.getCode());
    public static QueryAttribute REMARK5 = QueryAttribute.field(PaymentAttributeType.REMARK5.getCode());
}
