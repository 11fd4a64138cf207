package com.mivenix.event;

/**
 * Type 0 carries the path of a picture that ActCamera saved; type 1 tells ActCamera to close.
 */
public class EventCamera {

    /**
     * data is meaningful only for type 0; a type 1 event may carry null.
     */
    private final int type;
    private final String data;

    public EventCamera(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
