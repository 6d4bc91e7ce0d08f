package com.taltevo.query;

/**
 * A field of a pay query, named by its attribute type code.
 */
public class QueryAttribute {
    private Integer field;

    /**
     * The attribute for the field with the given attribute type code.
     */
    public static QueryAttribute field(int code) {
        QueryAttribute attribute = new QueryAttribute();
        attribute.field = code;
        return attribute;
    }
}
