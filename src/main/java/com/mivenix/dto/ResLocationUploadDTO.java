/*
 * Models an upload request as nested levels: the outer object holds the type and the current
 * position, AuthInfo the credentials, and UploadInfo the vehicle and driver with one ShippingInfo
 * that describes the waybill's route. Only the current coordinates and the start coordinates have
 * setters; every other field has only a getter. The toString methods chain down the tree so that
 * one call prints the whole request for a log.
 */
package com.mivenix.dto;

/**
 * A shipment location upload from Dart: type viewStartUpload, viewSendUpload or viewStopUpload,
 * the platform's auth, the shipment, and the current position that MainActivity adds. Coordinates
 * are strings, as Dart sends them.
 */
public class ResLocationUploadDTO {

    private String type;
    /**
     * Both current coordinates stay null until their setters run; toString then prints them as
     * null.
     */
    private String currentLatitude;
    private String currentLongitude;
    private AuthInfo authInfo;
    private UploadInfo uploadInfo;

    public String getType() {
        return type;
    }

    public String getCurrentLatitude() {
        return currentLatitude;
    }

    /**
     * Lets the caller add the position after the rest of the request already exists.
     */
    public void setCurrentLatitude(String currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public String getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(String currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public UploadInfo getUploadInfo() {
        return uploadInfo;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so a null authInfo or uploadInfo shows
        // as null instead of failing.
        return "ResLocationUploadDTO{" +
                "type='" + type + '\'' +
                ", currentLatitude='" + currentLatitude + '\'' +
                ", currentLongitude='" + currentLongitude + '\'' +
                ", authInfo=" + authInfo +
                ", uploadInfo=" + uploadInfo +
                '}';
    }

    /**
     * Three credential strings with getters only, so nothing in this class changes them once they
     * are set.
     */
    public static final class AuthInfo {
        private String appSecurity;
        private String enterpriseSenderCode;
        private String environment;

        public String getAppSecurity() {
            return appSecurity;
        }

        public String getEnterpriseSenderCode() {
            return enterpriseSenderCode;
        }

        public String getEnvironment() {
            return environment;
        }

        /**
         * Leaves the app's secret out of the log.
         */
        @Override
        public String toString() {
            return "AuthInfo{" +
                    "enterpriseSenderCode='" + enterpriseSenderCode + '\'' +
                    ", environment='" + environment + '\'' +
                    '}';
        }
    }

    /**
     * shippingNoteInfos holds a single ShippingInfo object, not a collection.
     */
    public static final class UploadInfo {
        private String vehicleNumberView;
        private String driverNameView;
        private ShippingInfo shippingNoteInfos;

        public String getVehicleNumberView() {
            return vehicleNumberView;
        }

        public String getDriverNameView() {
            return driverNameView;
        }

        public ShippingInfo getShippingNoteInfos() {
            return shippingNoteInfos;
        }

        @Override
        public String toString() {
            return "UploadInfo{" +
                    "vehicleNumberView='" + vehicleNumberView + '\'' +
                    ", driverNameView='" + driverNameView + '\'' +
                    ", shippingNoteInfos=" + shippingNoteInfos +
                    '}';
        }
    }

    /**
     * Route of one waybill: the start and the end each carry a subdivision code, a latitude, a
     * longitude and a text, and only the start coordinates can be changed.
     */
    public static final class ShippingInfo {
        private String shippingNoteNumber;
        private String serialNumber;
        private String startCountrySubdivisionCode;
        private String startLatitude;
        private String startLongitude;
        private String startLocationText;
        private String endCountrySubdivisionCode;
        private String endLatitude;
        private String endLongitude;
        private String endLocationText;
        private String remark;

        public String getShippingNoteNumber() {
            return shippingNoteNumber;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getStartCountrySubdivisionCode() {
            return startCountrySubdivisionCode;
        }

        public String getStartLatitude() {
            return startLatitude;
        }

        /**
         * The start point can be overwritten after the object exists; the end point has no setter.
         */
        public void setStartLatitude(String startLatitude) {
            this.startLatitude = startLatitude;
        }

        public String getStartLongitude() {
            return startLongitude;
        }

        public void setStartLongitude(String startLongitude) {
            this.startLongitude = startLongitude;
        }

        public String getStartLocationText() {
            return startLocationText;
        }

        public String getEndCountrySubdivisionCode() {
            return endCountrySubdivisionCode;
        }

        public String getEndLatitude() {
            return endLatitude;
        }

        public String getEndLongitude() {
            return endLongitude;
        }

        public String getEndLocationText() {
            return endLocationText;
        }

        public String getRemark() {
            return remark;
        }

        @Override
        public String toString() {
            // Prints each end as latitude,longitude followed by the quoted text, so a start of
            // 39.9, 116.4 and depot reads start=39.9,116.4 'depot'; subdivision codes are left
            // out.
            return "ShippingInfo{" +
                    "shippingNoteNumber='" + shippingNoteNumber + '\'' +
                    ", serialNumber='" + serialNumber + '\'' +
                    ", start=" + startLatitude + "," + startLongitude + " '" + startLocationText + '\'' +
                    ", end=" + endLatitude + "," + endLongitude + " '" + endLocationText + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }
}
