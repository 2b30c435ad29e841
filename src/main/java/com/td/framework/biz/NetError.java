package com.td.framework.biz;

import com.td.framework.mvp.comm.RequestType;

/**
 * A failed request as the view receives it.
 * errorType: the HTTP status for an HTTP error (500 for every 5xx), the envelope's code for a
 * response whose code is not 200, NO_DATA for a success without data, or one of the types below.
 * requestType: the {@link com.td.framework.mvp.comm.RequestType} of the request that failed.
 */
public class NetError extends Exception {
    /** Unknown failure */
    public static final int OTHER_ERROR = -1;
    /** Success without data */
    public static final int NO_DATA = 3;
    /** The presenter's own rule rejected the response */
    public static final int BUSINESS_ERROR = 5;
    /** The response could not be parsed */
    public static final int PARSE_ERROR = 6;
    /** The server could not be reached */
    public static final int NO_CONNECT_ERROR = 7;
    /** The server did not answer in time */
    public static final int TIMEOUT_ERROR = 8;
    /** Authorization expired */
    public static final int AUTH_ERROR = 401;

    private final int errorType;
    private int requestType = RequestType.UNDFINE;

    public NetError(String message, int errorType) {
        super(message);
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
