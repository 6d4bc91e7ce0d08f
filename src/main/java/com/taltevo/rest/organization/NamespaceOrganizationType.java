/*
 * Maps two lowercase string codes to enum constants; fromCode walks values() in declaration order
 * and returns the constant whose code equals the argument.
 */
package com.taltevo.rest.organization;

public enum NamespaceOrganizationType {
	
	JINDIE("jindie"), SHENZHOU("shenzhou");

	private String code;
	
	NamespaceOrganizationType(String code){
		this.code = code;
	}
	
	public String getCode() {
		return this.code;
	}
	
	public static NamespaceOrganizationType fromCode(String code) {
		if (null != code) {
			NamespaceOrganizationType categories[] = values();
			for (NamespaceOrganizationType category : categories) {
				if (code.equals(category.getCode())) {
					return category;
				}
			}
		}
		// Reached for null input or any unmatched code; equals is case-sensitive, so "Shenzhou"
		// also returns null.
		return null;
	}
}
