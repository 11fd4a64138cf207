/*
 * Carries sender and receiver address text, cities and coordinates as a Parcelable so they can be
 * passed between Android components. writeToParcel writes six strings followed by two nested
 * Coordinate parcelables. The Parcel constructor (reached through CREATOR) and readFromParcel read
 * them back in that same order, so all three must change together. Coordinate repeats the pattern
 * for latitude and longitude strings plus a nullable Integer scope.
 */
package com.mivenix.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class ReqOmnirangeDTO implements Parcelable {

    /**
     * Each side has a simple address, a full address and a city, none of them checked; writeString
     * and readString keep null as null, so an unset field stays unset after parceling.
     */
    private String sendSimpleAddress;
    private String sendAddress;
    private String sendCity;
    private String receiveSimpleAddress;
    private String receiveAddress;
    private String receiveCity;
    /**
     * Either coordinate may be null: writeParcelable records a null marker, and readParcelable
     * then returns null.
     */
    private Coordinate sendCoordinate;
    private Coordinate receiveCoordinate;

    public Coordinate getSendCoordinate() {
        return sendCoordinate;
    }

    public void setSendCoordinate(Coordinate sendCoordinate) {
        this.sendCoordinate = sendCoordinate;
    }

    public Coordinate getReceiveCoordinate() {
        return receiveCoordinate;
    }

    public void setReceiveCoordinate(Coordinate receiveCoordinate) {
        this.receiveCoordinate = receiveCoordinate;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public void setReceiveCity(String receiveCity) {
        this.receiveCity = receiveCity;
    }

    public String getSendSimpleAddress() {
        return sendSimpleAddress;
    }

    public void setSendSimpleAddress(String sendSimpleAddress) {
        this.sendSimpleAddress = sendSimpleAddress;
    }

    public String getReceiveSimpleAddress() {
        return receiveSimpleAddress;
    }

    public void setReceiveSimpleAddress(String receiveSimpleAddress) {
        this.receiveSimpleAddress = receiveSimpleAddress;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public ReqOmnirangeDTO() {
    }

    /**
     * Nested coordinates print through Coordinate.toString, and a null coordinate or string prints
     * as the text null.
     */
    @Override
    public String toString() {
        return "ReqOmnirangeDTO{" +
                "sendSimpleAddress='" + sendSimpleAddress + '\'' +
                ", sendAddress='" + sendAddress + '\'' +
                ", sendCity='" + sendCity + '\'' +
                ", receiveSimpleAddress='" + receiveSimpleAddress + '\'' +
                ", receiveAddress='" + receiveAddress + '\'' +
                ", receiveCity='" + receiveCity + '\'' +
                ", sendCoordinate=" + sendCoordinate +
                ", receiveCoordinate=" + receiveCoordinate +
                '}';
    }

    /**
     * This order defines the parcel layout: six strings, then sendCoordinate, then
     * receiveCoordinate. Reordering these writes without matching both readers would put values in
     * the wrong fields, for example sendCity into sendAddress.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sendSimpleAddress);
        dest.writeString(this.sendAddress);
        dest.writeString(this.sendCity);
        dest.writeString(this.receiveSimpleAddress);
        dest.writeString(this.receiveAddress);
        dest.writeString(this.receiveCity);
        // writeParcelable also writes the class name, which the reader needs in order to find
        // Coordinate.CREATOR; flags pass through unchanged.
        dest.writeParcelable(this.sendCoordinate, flags);
        dest.writeParcelable(this.receiveCoordinate, flags);
    }

    /**
     * Same read sequence as the Parcel constructor, but it overwrites this instance's fields in
     * place.
     */
    public void readFromParcel(Parcel source) {
        this.sendSimpleAddress = source.readString();
        this.sendAddress = source.readString();
        this.sendCity = source.readString();
        this.receiveSimpleAddress = source.readString();
        this.receiveAddress = source.readString();
        this.receiveCity = source.readString();
        // The Coordinate class loader lets readParcelable resolve the nested class name that
        // writeParcelable stored.
        this.sendCoordinate = source.readParcelable(Coordinate.class.getClassLoader());
        this.receiveCoordinate = source.readParcelable(Coordinate.class.getClassLoader());
    }

    /**
     * Called only through CREATOR.createFromParcel when a parcel is read into a new object.
     */
    protected ReqOmnirangeDTO(Parcel in) {
        this.sendSimpleAddress = in.readString();
        this.sendAddress = in.readString();
        this.sendCity = in.readString();
        this.receiveSimpleAddress = in.readString();
        this.receiveAddress = in.readString();
        this.receiveCity = in.readString();
        this.sendCoordinate = in.readParcelable(Coordinate.class.getClassLoader());
        this.receiveCoordinate = in.readParcelable(Coordinate.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up this field to rebuild the type: createFromParcel delegates to the protected
     * constructor, and newArray returns a typed array of the requested size.
     */
    public static final Parcelable.Creator<ReqOmnirangeDTO> CREATOR = new Parcelable.Creator<ReqOmnirangeDTO>() {
        @Override
        public ReqOmnirangeDTO createFromParcel(Parcel source) {
            return new ReqOmnirangeDTO(source);
        }

        @Override
        public ReqOmnirangeDTO[] newArray(int size) {
            return new ReqOmnirangeDTO[size];
        }
    };

    /**
     * Latitude and longitude are plain strings, so no numeric format or range is enforced; scope
     * is a boxed Integer so it can be absent.
     */
    public static final class Coordinate implements Parcelable {
        private String latitude;
        private String longitude;
        private Integer scope;

        public Integer getScope() {
            return scope;
        }

        public void setScope(Integer scope) {
            this.scope = scope;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.latitude);
            dest.writeString(this.longitude);
            // writeValue is used instead of writeInt so that a null scope can be written; it
            // stores a type tag before the data.
            dest.writeValue(this.scope);
        }

        public void readFromParcel(Parcel source) {
            this.latitude = source.readString();
            this.longitude = source.readString();
            // readValue returns Object, hence the cast; a null written by writeValue comes back as
            // null rather than 0.
            this.scope = (Integer) source.readValue(Integer.class.getClassLoader());
        }

        public Coordinate() {
        }

        /**
         * Read order matches writeToParcel: latitude, longitude, scope.
         */
        protected Coordinate(Parcel in) {
            this.latitude = in.readString();
            this.longitude = in.readString();
            this.scope = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Parcelable.Creator<Coordinate> CREATOR = new Parcelable.Creator<Coordinate>() {
            @Override
            public Coordinate createFromParcel(Parcel source) {
                return new Coordinate(source);
            }

            @Override
            public Coordinate[] newArray(int size) {
                return new Coordinate[size];
            }
        };

        @Override
        public String toString() {
            return "Coordinate{" +
                    "latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", scope=" + scope +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
