/*
 * A mutable bean for one card request: its id, owner, lot and flow, a status byte and queue
 * ranking, the plate and card type name, the plate owner's name, phone, company and apartment,
 * invoice name, car brand, series and colour, and a list of attachments. Every field is boxed or a
 * reference, so any may be null. The getters return stored references as they are, the attachment
 * list included, so changes a caller makes to that list show through this object.
 */
package com.taltevo.rest.parking;

import java.util.List;

/**
 * A request for a monthly parking card and where it stands.
 */
public class ParkingCardRequestDTO {
    private Long id;
    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private Long flowId;
    /**
     * ParkingCardRequestStatus.fromCode decodes this byte: 1 INACTIVE, 2 AUDITING, 3 QUEUEING, 4
     * PROCESSING, 5 SUCCEED, 6 OPENED, and null or any other byte comes back as null.
     */
    private Byte status;
    /**
     * A boxed Integer, so an absent rank is null, not 0; nothing in this class ties it to the
     * QUEUEING status.
     */
    private Integer ranking;
    private String plateNumber;
    private String cardTypeName;
    private String plateOwnerName;
    private String plateOwnerPhone;
    private String plateOwnerEntperiseName;
    private String apartmentName;
    private String invoiceName;
    /**
     * Brand, series and colour are plain Strings, so nothing here checks them against any list of
     * known brands.
     */
    private String carBrand;
    private String carSerieName;
    private String carColor;
    /**
     * AttachmentDescriptor resolves from this same package, since no import names it; the setter
     * accepts both null and an empty list.
     */
    private List<AttachmentDescriptor> attachments;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public Long getFlowId() {
        return flowId;
    }

    public void setFlowId(Long flowId) {
        this.flowId = flowId;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public String getPlateOwnerEntperiseName() {
        return plateOwnerEntperiseName;
    }

    public void setPlateOwnerEntperiseName(String plateOwnerEntperiseName) {
        this.plateOwnerEntperiseName = plateOwnerEntperiseName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarSerieName() {
        return carSerieName;
    }

    public void setCarSerieName(String carSerieName) {
        this.carSerieName = carSerieName;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }
}
