package com.taltevo.rest.launchpad;

/**
 * The part of a layout group's instance config that tells where its view goes.
 */
public class InstanceConfig {
    private String position;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
