/*
 * Mutable holder that pairs a JSON request object with the name and JSON-text parameters of a
 * follow-up method. It does no parsing or validation, and every field stays null until set.
 */
package com.mivenix.dto;

import org.json.JSONObject;

public class ReqBaseDTO {

    private JSONObject request;
    private String nextMethod;
    /**
     * Kept as raw text rather than a JSONObject, so callers must parse it themselves.
     */
    private String nextJsonParams;

    public JSONObject getRequest() {
        return request;
    }

    public void setRequest(JSONObject request) {
        this.request = request;
    }

    public String getNextMethod() {
        return nextMethod;
    }

    public void setNextMethod(String nextMethod) {
        this.nextMethod = nextMethod;
    }

    public String getNextJsonParams() {
        return nextJsonParams;
    }

    public void setNextJsonParams(String nextJsonParams) {
        this.nextJsonParams = nextJsonParams;
    }
}
