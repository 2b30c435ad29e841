package com.td.framework.model.bean;

/**
 * The response envelope with data: {"code":200,"message":"...","data":...}.
 */
public class BaseDataModel<T> extends CodeMsgModel {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
