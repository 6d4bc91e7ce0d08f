package com.taltevo.rest.parking;

/**
 * The parameters of /parking/lockParkingCar.
 */
public class LockParkingCarCommand {
}
