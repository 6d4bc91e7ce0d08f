/*
 * Codes savings and credit cards as 1 and 2. fromCode returns the match, or null for a null or
 * unknown code.
 */
package com.taltevo.pay.user;

public enum BankCardType {
	SAVINGS(1),CREDIT(2);
	
	private int code;
	private BankCardType(int code) {
		this.code = code;
	}
	public int getCode() {
		return code;
	}
	public static BankCardType fromCode(Integer code) {
		if (code != null) {
			for (BankCardType type : values()) {
				if (type.getCode() == code) {
					return type;
				}
			}
			return null;
		}

		return null;
	}
}
