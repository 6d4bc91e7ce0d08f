package com.taltevo.rest.parking.clearance;

/**
 * Constants of the vehicle release (parking clearance) service.
 */
public class ParkingClearanceConst {
    /**
     * The flow module id of vehicle release tasks.
     */
    public static final long MODULE_ID = 20900L;
}
