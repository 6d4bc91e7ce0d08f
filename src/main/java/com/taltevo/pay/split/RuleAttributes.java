/*
 * Exposes one QueryAttribute for each RuleAttributeType, built from that type's code, so query
 * conditions can name split rule fields. For example, NAME is built from code 3.
 */
package com.taltevo.pay.split;

import com.taltevo.query.QueryAttribute;

public class RuleAttributes {

    /**
     * Being private, it blocks instances from outside the class; only the static fields are meant
     * for use.
     */
    private RuleAttributes() {
    }

    // @formatter:off
    public static QueryAttribute ID = QueryAttribute.field(RuleAttributeType.ID.getCode());
    public static QueryAttribute ACCOUNT_ID = QueryAttribute.field(RuleAttributeType.ACCOUNT_ID.getCode());
    public static QueryAttribute BIZ_SYSTEM_ID = QueryAttribute.field(RuleAttributeType.BIZ_SYSTEM_ID.getCode());
    public static QueryAttribute NAME = QueryAttribute.field(RuleAttributeType.NAME.getCode());
    public static QueryAttribute REMARK = QueryAttribute.field(RuleAttributeType.REMARK.getCode());
    // @formatter:on

}
