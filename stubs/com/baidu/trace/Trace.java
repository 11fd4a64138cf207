package com.baidu.trace;

/**
 * Stand-in for Baidu's track SDK, which no registry here serves: a track service and the entity
 * (the vehicle) whose track it records.
 */
public class Trace {

    private String entityName;

    public Trace(long serviceId, String entityName) {
        this.entityName = entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    String getEntityName() {
        return entityName;
    }
}
