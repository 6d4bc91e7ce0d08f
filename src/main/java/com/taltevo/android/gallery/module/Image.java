/*
 * Carries a single string, a picture's remote URL or local file path, between screens as a
 * Parcelable.
 */
package com.taltevo.android.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture handed between screens: a remote URL or a local file path.
 */
public class Image implements Parcelable {

    public String urlPath;

    public Image(String urlPath) {
        this.urlPath = urlPath;
    }

    /**
     * Reads back the single field written by writeToParcel; any new field must be written and read
     * in the same order.
     */
    protected Image(Parcel in) {
        urlPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(urlPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
