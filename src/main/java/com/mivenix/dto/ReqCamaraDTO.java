/*
 * Wraps a single type string so it can be passed between Android components as a Parcelable.
 * writeToParcel, the Parcel constructor used by CREATOR, and readFromParcel each move exactly that
 * one string.
 */
package com.mivenix.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class ReqCamaraDTO implements Parcelable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
    }

    /**
     * Refills an existing instance instead of creating one, and must read fields in the order
     * writeToParcel wrote them.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readString();
    }

    public ReqCamaraDTO() {
    }

    protected ReqCamaraDTO(Parcel in) {
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means nothing special, such as a file descriptor, is written.
        return 0;
    }

    public static final Parcelable.Creator<ReqCamaraDTO> CREATOR = new Parcelable.Creator<ReqCamaraDTO>() {
        @Override
        public ReqCamaraDTO createFromParcel(Parcel source) {
            return new ReqCamaraDTO(source);
        }

        @Override
        public ReqCamaraDTO[] newArray(int size) {
            return new ReqCamaraDTO[size];
        }
    };
}
