/*
 * Plain mutable bean holding the code and message shared by the response envelopes that extend it,
 * BaseDataModel and ListDataModelImp; being Serializable, it can go into a Bundle.
 */
package com.td.framework.model.bean;

import java.io.Serializable;

/**
 * The response envelope without data: {"code":200,"message":"..."}. Code 200 is success.
 */
public class CodeMsgModel implements Serializable {
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
