/*
 * Holds one attachment as a byte type plus url and uri strings, and moves it between Android
 * components through a Parcel, written and read field by field in a fixed order.
 */
package com.taltevo.android.vendor.modual.park.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadAttachment implements Parcelable {

    public static final Creator<UploadAttachment> CREATOR = new Creator<UploadAttachment>() {
        public UploadAttachment createFromParcel(Parcel parcel) {
            return new UploadAttachment(parcel);
        }

        public UploadAttachment[] newArray(int size) {
            return new UploadAttachment[size];
        }
    };
    /** 附件类型 */
    public byte type;
    /** 文件url*/
    public String url;
    /** 文件uri*/
    public String uri;

    public UploadAttachment(){}
    /**
     * Reads type, url, then uri, the same order writeToParcel writes them; changing one side alone
     * would shift the values into the wrong fields.
     */
    private UploadAttachment(Parcel in){
        type = in.readByte();
        url = in.readString();
        uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte(type);
        parcel.writeString(url);
        parcel.writeString(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
