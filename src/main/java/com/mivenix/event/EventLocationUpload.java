package com.mivenix.event;

/**
 * The outcome of one LocationService step. The type tells the step (0 auth, 1 start, 2 restart,
 * 3 send, 5 stop); a success may carry an extra (the waybill of a send), a failure its code and
 * message.
 */
public class EventLocationUpload {

    private final boolean success;
    private final int type;
    private String extra;
    private String code;
    private String message;

    /**
     * A success with no extra; code and message stay null.
     */
    public EventLocationUpload(int type) {
        this.success = true;
        this.type = type;
    }

    public EventLocationUpload(int type, String extra) {
        this(type);
        this.extra = extra;
    }

    /**
     * Always type 0, the auth step, whatever success says; extra stays null.
     */
    public EventLocationUpload(boolean success, String code, String message) {
        this.success = success;
        this.type = 0;
        this.code = code;
        this.message = message;
    }

    /**
     * Always a failure. (1, "x") is a success carrying extra, while adding a third string turns it
     * into a failure with a code.
     */
    public EventLocationUpload(int type, String code, String message) {
        this.success = false;
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
