package com.taltevo.rest.parking;

/**
 * How many spaces of a parking lot are free.
 */
public class ParkingFreeSpaceNumDTO {
    private Integer freeSpaceNum;

    public Integer getFreeSpaceNum() {
        return freeSpaceNum;
    }

    public void setFreeSpaceNum(Integer freeSpaceNum) {
        this.freeSpaceNum = freeSpaceNum;
    }
}
