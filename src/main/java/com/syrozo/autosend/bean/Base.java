package com.syrozo.autosend.bean;

import app.net.BaseResponse;

public class Base<T>  extends BaseResponse<T> {
    public int code;

    public T data;

    public String msg;

    public Fun fun;

    @Override
    public int getResponseCode() {
        return code;
    }

    @Override
    public T getResponseData() {
        return data;
    }

    @Override
    public String getResponseMsg() {
        return msg;
    }

    /**
     * Only the status code decides success; code 200 counts as successful even when data is null
     * or msg is set.
     */
    @Override
    public boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String toString() {
        return "Base{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                ", fun=" + fun +
                '}';
    }
}
