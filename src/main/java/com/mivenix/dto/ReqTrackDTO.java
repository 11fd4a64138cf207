package com.mivenix.dto;

/**
 * A track request from Dart: type "start" or "stop", and the entity (the vehicle) to track.
 */
public class ReqTrackDTO {

    /**
     * No setters: both fields stay null unless filled from outside this class.
     */
    private String type;
    private String entityName;

    public String getType() {
        return type;
    }

    public String getEntityName() {
        return entityName;
    }
}
