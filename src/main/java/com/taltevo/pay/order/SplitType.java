/*
 * Maps the two split modes, by rule and by descriptor, to codes 1 and 2. fromCode turns an Integer
 * back into a constant and returns null for a null or unknown code.
 */
package com.taltevo.pay.order;

/**
 * <ul>
 * <li>BYRULE(1): 按照预设的分配规则</li>
 * <li>BYDESCRIPTOR(2): 按照自定义的描述信息</li>
 * </ul>
 */
public enum SplitType {

    BYRULE(1), BYDESCRIPTOR(2);

    private int code;

    private SplitType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static SplitType fromCode(Integer code) {
        if (code != null) {
            for (SplitType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }

        return null;
    }

}
