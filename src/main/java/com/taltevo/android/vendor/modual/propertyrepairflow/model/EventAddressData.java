package com.taltevo.android.vendor.modual.propertyrepairflow.model;

/**
 * Posted when the person a task is filed for has been chosen: his name and phone (his address is in
 * ConstantPrFlow.newInsteadAddress and newInsteadAddressExtra).
 */
public class EventAddressData {
    private String name;
    private String phone;

    public EventAddressData(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
