/*
 * Maps service module kinds to the byte codes 0 to 2 and back.
 */
package com.taltevo.rest.module;

public enum ServiceModuleType {
    ORGANIZATION((byte)0),PARK((byte)1),MANAGER((byte)2);
    
    private byte code;
    
    ServiceModuleType(byte code) {
        this.code = code;
    }
    
    public byte getCode() {
        return code;
    }
    
    /**
     * Takes a boxed Byte so null can be passed; null, or any code outside 0 to 2 such as 3, skips
     * every case and returns null.
     */
    public static ServiceModuleType fromCode(Byte code) {
        ServiceModuleType serviceModuleType = null;
        
        if(code != null) {
            switch(code){
            case 0:
                serviceModuleType = ServiceModuleType.ORGANIZATION;
                break;
            case 1:
                serviceModuleType = ServiceModuleType.PARK;
                break;
            case 2:
                serviceModuleType = ServiceModuleType.MANAGER;
                break;
            }
        }
        return serviceModuleType;
    }
}
