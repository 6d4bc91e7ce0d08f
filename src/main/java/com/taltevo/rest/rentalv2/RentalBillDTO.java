/*
 * Carries one rental bill as a mutable bean: identity (rentalBillId, orderNo), the booked site and
 * its details, a timeline of reserve, start and cancel instants, the count and total price, refund
 * settings, and nested lists of site items and attachments. Codes such as status and refundFlag
 * stay raw Bytes, so decoding them into enums and handling null is left to whoever reads the bean.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;
import java.util.List;

/**
 * A rental bill: what was booked, when, its price and state; times in epoch milliseconds.
 */
public class RentalBillDTO {
    private Long rentalBillId;
    private String orderNo;
    /**
     * A raw byte code; SiteBillStatus.fromCode maps 1 to 7 to its constants and returns null for
     * null, 0 or any other value.
     */
    private Byte status;
    private String siteName;
    private String spec;
    private String address;
    private String useDetail;
    private Long reserveTime;
    private Long startTime;
    private Long cancelTime;
    /**
     * Boxed like the other times, so an absent instant can be null instead of 0.
     */
    private Long unpayCancelTime;
    /**
     * A Double, so fractional booked quantities such as 1.5 are held as given.
     */
    private Double rentalCount;
    /**
     * BigDecimal keeps the amount exact: 0.1 plus 0.2 sums to exactly 0.3, which a double would
     * not give.
     */
    private BigDecimal totalPrice;
    /**
     * Raw byte; NormalFlag.fromCode reads 0 as NONEED, 1 as NEED and anything else as null.
     */
    private Byte refundFlag;
    private Integer refundRatio;
    private String confirmationPrompt;
    /**
     * Both lists are stored and returned by reference, so a caller that changes the returned list
     * changes this bill; either may be null when never set.
     */
    private List<SiteItemDTO> siteItems;
    private List<BillAttachmentDTO> billAttachments;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUseDetail() {
        return useDetail;
    }

    public void setUseDetail(String useDetail) {
        this.useDetail = useDetail;
    }

    public Long getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(Long reserveTime) {
        this.reserveTime = reserveTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public Long getUnpayCancelTime() {
        return unpayCancelTime;
    }

    public void setUnpayCancelTime(Long unpayCancelTime) {
        this.unpayCancelTime = unpayCancelTime;
    }

    public Double getRentalCount() {
        return rentalCount;
    }

    public void setRentalCount(Double rentalCount) {
        this.rentalCount = rentalCount;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Byte getRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(Byte refundFlag) {
        this.refundFlag = refundFlag;
    }

    public Integer getRefundRatio() {
        return refundRatio;
    }

    public void setRefundRatio(Integer refundRatio) {
        this.refundRatio = refundRatio;
    }

    public String getConfirmationPrompt() {
        return confirmationPrompt;
    }

    public void setConfirmationPrompt(String confirmationPrompt) {
        this.confirmationPrompt = confirmationPrompt;
    }

    public List<SiteItemDTO> getSiteItems() {
        return siteItems;
    }

    public void setSiteItems(List<SiteItemDTO> siteItems) {
        this.siteItems = siteItems;
    }

    public List<BillAttachmentDTO> getBillAttachments() {
        return billAttachments;
    }

    public void setBillAttachments(List<BillAttachmentDTO> billAttachments) {
        this.billAttachments = billAttachments;
    }
}
