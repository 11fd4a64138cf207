/*
 * Holds the fixed request name "requestSendResult" and a nested Par object carrying a waybill id.
 * Par pins its type and status as final constants, so only the waybill id and the Par reference
 * can change.
 */
package com.mivenix.dto;

public class CEDataUploadSend {

    private final String name = "requestSendResult";

    private Par par;

    public Par getPar() {
        return par;
    }

    public void setPar(Par par) {
        this.par = par;
    }

    public String getName() {
        return name;
    }

    public static class Par{
        /**
         * Both fields are final and set inline with no setter, so every Par reports these same two
         * values.
         */
        private final int type = 2;
        private final int status = 3;
        private String waybillId;

        public Par(String waybillId){
            this.waybillId = waybillId;
        }

        public String getWaybillId() {
            return waybillId;
        }

        public void setWaybillId(String waybillId) {
            this.waybillId = waybillId;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }
    }

}
