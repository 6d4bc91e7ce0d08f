/*
 * Pairs each membership status with a byte code from 0 to 4; fromCode turns a boxed Byte back into
 * its constant through a switch.
 */
package com.taltevo.rest.organization;

public enum UserOrganizationStatus {
    INACTIVE((byte) 0), 
    WAITING_FOR_APPROVAL((byte) 1), 
    WAITING_FOR_ACCEPTANCE((byte) 2),
    ACTIVE((byte) 3),
    REJECT((byte) 4);
    
    private byte code;
    private UserOrganizationStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * A null argument skips the switch and returns null; otherwise the Byte is unboxed and
     * matched, so (byte) 3 yields ACTIVE.
     */
    public static UserOrganizationStatus fromCode(Byte code) {
        UserOrganizationStatus status = null; 
        if(code != null) {
            switch(code) {
            case 0:
                status = INACTIVE;
                break;
                
            case 1:
            	status = WAITING_FOR_APPROVAL;
            	break;
            	
            case 2:
            	status = WAITING_FOR_ACCEPTANCE;
            	break;
            	
            case 3:
                status = ACTIVE;
                break;

            case 4:
                status = REJECT;
                break;
                
            default:
                // With assertions enabled (java -ea), an unknown code such as 7 throws
                // AssertionError here; otherwise break leaves status null, and null is returned.
                assert(false);
                break;
            }
        }
        
        return status;
    }
}
