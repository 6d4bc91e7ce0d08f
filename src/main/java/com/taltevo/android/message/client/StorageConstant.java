/*
 * Groups the string labels for upload kinds as named constants nested in UploadType.
 */
package com.taltevo.android.message.client;

public class StorageConstant {
    public class UploadType
    {
    	public static final String UPLOAD_IMAGE = "image";
    	public static final String UPLOAD_VIDEO = "video";
    	public static final String UPLOAD_AUDEO = "audio";
    	public static final String UPLOAD_UNKNOW = "unknow";
    }
}
