package com.mivenix.dto;

/**
 * The reply envelope that Dart reads: a result code, the result, and the method and JSON
 * parameters to call next, copied from the request.
 */
public class ResBaseDTO<T> {

    /**
     * The field names are the JSON keys that Dart reads; the tests read resultCode and result by
     * these names.
     */
    private int resultCode;
    private T result;
    private String nextMethod;
    private String nextJsonParams;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setNextMethod(String nextMethod) {
        this.nextMethod = nextMethod;
    }

    public void setNextJsonParams(String nextJsonParams) {
        this.nextJsonParams = nextJsonParams;
    }
}
