/*
 * Codes the three bank card binding methods as 1 to 3. fromCode maps an Integer back and yields
 * null when it is null or unmatched.
 */
package com.taltevo.pay.user;

public enum BankCardBindType {
	
	THREE_ELEMENTS_BIND(1),FOUR_ELEMENTS_BIND(2),REALNAME_PAY_BIND(3);
	private int code;
	private BankCardBindType(int code) {
		this.code = code;
	}
	public int getCode() {
		return code;
	}
	public static BankCardBindType fromCode(Integer code) {
		if (code != null) {
			for (BankCardBindType type : values()) {
				if (type.getCode() == code) {
					return type;
				}
			}
			return null;
		}

		return null;
	}
}
