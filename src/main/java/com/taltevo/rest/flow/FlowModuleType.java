/*
 * Maps flow module string codes to constants; fromCode resolves a code case-insensitively, so
 * "REPAIR" and "repair" both give REPAIR_MODULE.
 */
package com.taltevo.rest.flow;

public enum FlowModuleType {
    NO_MODULE("any-module"),
    REPAIR_MODULE("repair"),
	SERVICE_ALLIANCE("service_alliance");
	
    private FlowModuleType(String code) {
        this.code = code;
    }
    
    private String code;
    public String getCode() {
        return this.code;
    }
    
    /**
     * Null or unknown codes return null; NO_MODULE is its own constant, matched only by
     * "any-module", not a fallback.
     */
    public static FlowModuleType fromCode(String code) {
        if(code != null) {
            for(FlowModuleType r : FlowModuleType.values()) {
                if(code.equalsIgnoreCase(r.getCode())) {
                    return r;
                }
            }
        }
        return null;
    }
}
