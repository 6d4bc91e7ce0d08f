/*
 * Carries what a card request call needs: the owning scope as ownerType plus ownerId, the parking
 * lot, the requesting enterprise, the plate and its owner, the car's details, the card type, an
 * address, an invoice type and attachments. It is a plain bean with no validation or defaults, so
 * every field is null until set. The service that receives it must decide which fields are
 * required.
 */
package com.taltevo.rest.parking;

import java.util.List;

/**
 * The parameters of the parking card request call.
 */
public class RequestParkingCardCommand {
    /**
     * Read together with ownerId as one pair. Neither is checked here, so a request can carry one
     * without the other.
     */
    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private Long requestorEnterpriseId;
    private String plateNumber;
    /**
     * The getter and setter keep this spelling, so binding by property name must use
     * plateOwnerEntperiseName exactly as written.
     */
    private String plateOwnerEntperiseName;
    private String plateOwnerName;
    private String plateOwnerPhone;
    /**
     * carSerieId and carSerieName are stored independently; nothing here keeps the name in step
     * with the id.
     */
    private Long carSerieId;
    private String carSerieName;
    private String carBrand;
    private String carColor;
    /**
     * A String, unlike the Long ids beside it, so the card type id travels as text and is not
     * parsed here.
     */
    private String cardTypeId;
    private Long addressId;
    private Long invoiceType;
    /**
     * The list reference is stored and returned as is. A caller that changes its list after
     * calling the setter changes this command too.
     */
    private List<AttachmentDescriptor> attachments;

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

    public Long getRequestorEnterpriseId() {
        return requestorEnterpriseId;
    }

    public void setRequestorEnterpriseId(Long requestorEnterpriseId) {
        this.requestorEnterpriseId = requestorEnterpriseId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateOwnerEntperiseName() {
        return plateOwnerEntperiseName;
    }

    public void setPlateOwnerEntperiseName(String plateOwnerEntperiseName) {
        this.plateOwnerEntperiseName = plateOwnerEntperiseName;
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

    public Long getCarSerieId() {
        return carSerieId;
    }

    public void setCarSerieId(Long carSerieId) {
        this.carSerieId = carSerieId;
    }

    public String getCarSerieName() {
        return carSerieName;
    }

    public void setCarSerieName(String carSerieName) {
        this.carSerieName = carSerieName;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Long getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }
}
