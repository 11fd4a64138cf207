/*
 * Carries a page title and its content across an Intent as a Parcelable; writeToParcel and the
 * Parcel constructor, reached through CREATOR, are the two halves of one round trip.
 */
package com.mivenix.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page for ActWebView: its title, and a URL or inline HTML. Parcels the two strings in this
 * order.
 */
public class ReqWebViewDTO implements Parcelable {

    private String title;
    private String content;

    public ReqWebViewDTO(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them; swapping either side would put
     * the title into content.
     */
    protected ReqWebViewDTO(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the object from a Parcel through this field.
     */
    public static final Parcelable.Creator<ReqWebViewDTO> CREATOR = new Parcelable.Creator<ReqWebViewDTO>() {
        @Override
        public ReqWebViewDTO createFromParcel(Parcel source) {
            return new ReqWebViewDTO(source);
        }

        @Override
        public ReqWebViewDTO[] newArray(int size) {
            return new ReqWebViewDTO[size];
        }
    };
}
