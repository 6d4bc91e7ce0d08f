package com.taltevo.android.vendor.modual.approval;

/**
 * Posted on the EventBus by a SubFormView when the attachments its commit started are all uploaded (isSuccess), or
 * when one of them failed; the form's screen posts the form once every sub-form has reported success.
 */
public class AttachmentUploadSuccess {
    public boolean isSuccess;

    public AttachmentUploadSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
