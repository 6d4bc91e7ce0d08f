/*
 * Holds one service address entry (contact name, phone, address text, a source type and a target
 * id) and implements IServiceAddressItem so it can sit in a mixed list beside header entries. The
 * constructor derives a short display tag from the source type.
 */
package com.taltevo.android.modual.address4service;

public class ServiceInfoItem implements IServiceAddressItem{
    public String name;
    public String cellphone;
    public String address;
    public int sourceType;
    public long targetId;
    public String addressTag;
    public ServiceInfoItem(String name, String cellphone, String address, int sourceType, long targetId){
        this.name = name;
        this.cellphone = cellphone;
        this.address = address;
        this.sourceType = sourceType;
        this.targetId = targetId;
        // 2 = company address, 3 = family address
        switch (sourceType){
            case 2:
                addressTag = "公司";
                break;
            case 3:
                addressTag = "家";
                break;
            // Any other source type, such as 1, gets an empty tag.
            default:
                addressTag = "";
                break;
        }
    }
    @Override
    public String toString() {
        // addressTag is left out of this text.
        return "ServiceInfoItem{" +
                "name='" + name + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", address='" + address + '\'' +
                ", sourceType=" + sourceType +
                ", targetId=" + targetId +
                '}';
    }
}
