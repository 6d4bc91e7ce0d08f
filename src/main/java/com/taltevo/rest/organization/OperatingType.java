/*
 * Ties each operation constant to a lowercase string code; fromCode turns a code back into its
 * constant by linear scan.
 */
package com.taltevo.rest.organization;

/**
 * <ul>操作类型：
 * <li>add：添加</li>
 * <li>update：更新</li>
 * <li>delete：删除</li>
 * </ul>
 */
public enum OperatingType {
	ADD("add"), UPDATE("update"), DELETE("delete");

	private String code;

	OperatingType(String code){
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	public static OperatingType fromCode(String code) {
		if (null != code) {
			OperatingType categories[] = values();
			for (OperatingType category : categories) {
				if (code.equals(category.getCode())) {
					return category;
				}
			}
		}
		// Returned for null or any code with no exact, case-sensitive match, such as "ADD" or
		// "remove"; callers must handle null.
		return null;
	}
}
