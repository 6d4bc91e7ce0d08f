package com.taltevo.android.vendor.modual.resourcereservation;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.taltevo.android.events.reservation.RecordUpdateEvent;
import com.taltevo.rest.rentalv2.AttachmentDTO;
import com.taltevo.rest.rentalv2.BillAttachmentDTO;
import com.taltevo.rest.rentalv2.RentalBillDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the resource reservation screens.
 */
public class RentalUtils {

    /**
     * A site's price text with the price itself (before any "/unit") drawn larger, e.g. "￥100" of "￥100/小时".
     */
    public static CharSequence getSpannableRentalSitePrice(String priceStr) {
        SpannableString spannable = new SpannableString(priceStr);
        int end = priceStr.indexOf('/');
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, end < 0 ? priceStr.length() : end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The bill's attachments as they are sent again with the bill (type and content of each).
     */
    public static List<AttachmentDTO> getRentalAttachments(RentalBillDTO rentalBillDTO) {
        List<AttachmentDTO> attachments = new ArrayList<>();
        if (rentalBillDTO == null || rentalBillDTO.getBillAttachments() == null) {
            return attachments;
        }
        for (BillAttachmentDTO billAttachment : rentalBillDTO.getBillAttachments()) {
            AttachmentDTO attachment = new AttachmentDTO();
            attachment.setAttachmentType(billAttachment.getAttachmentType());
            attachment.setContent(billAttachment.getContent());
            attachments.add(attachment);
        }
        return attachments;
    }

    /**
     * Makes the open reservation record lists reload.
     */
    public static void notifyToRefreshOrderList() {
        EventBus.getDefault().post(new RecordUpdateEvent());
    }
}
