/*
 * Pairs each personnel change kind with a single-digit string code from "0" to "6"; fromCode turns
 * a code back into its constant by linear scan over values().
 */
package com.taltevo.rest.organization;

/**
 * <ul>
 * <li>ENTRY("0"): 入职</li>
 * <li>POSITIVE("1"): 转正</li>
 * <li>DEPCHANGE("2"): 部门调动</li>
 * <li>POICHANGE("3"): 岗位调动</li>
 * <li>LEVCHANGE("4"): 职级调动</li>
 * <li>LEAVE("5"): 离职</li>
 * <li>PROBATION("6"): 试用期调整</li>
 * </ul>
 */
public enum PersonChangeType {
    ENTRY("0"), POSITIVE("1"), DEPCHANGE("2"), POICHANGE("3"), LEVCHANGE("4"), LEAVE("5"), PROBATION("6");

    private String code;

    PersonChangeType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Matching is by String.equals, not numeric value: fromCode("5") yields LEAVE, while "05", "
     * 5" or "7" find no constant and the method returns null, as does a null argument.
     */
    public static PersonChangeType fromCode(String code) {
        if (null != code) {
            PersonChangeType categories[] = values();
            for (PersonChangeType category : categories) {
                if (code.equals(category.getCode())) {
                    return category;
                }
            }
        }
        return null;
    }
}
