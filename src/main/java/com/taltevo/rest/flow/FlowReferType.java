/*
 * Maps the kinds of record a flow refers to onto string codes, resolved back by a case-insensitive
 * scan of values().
 */
package com.taltevo.rest.flow;

public enum FlowReferType {

	RENTAL("rental.order"),APPROVAL("approval"),PUNCH_APPROVAL("punch_approval"),
	COMMUNITY_APPROVE("community_approve");
	
    private FlowReferType(String code) {
        this.code = code;
    }
    
    private String code;
    public String getCode() {
        return this.code;
    }
    
    /**
     * For example "Rental.Order" returns RENTAL, while null or an unlisted code such as "rental"
     * returns null.
     */
    public static FlowReferType fromCode(String code) {
        if(code != null) {
            for(FlowReferType r : FlowReferType.values()) {
                if(code.equalsIgnoreCase(r.getCode())) {
                    return r;
                }
            }
        }
        return null;
    }
}
