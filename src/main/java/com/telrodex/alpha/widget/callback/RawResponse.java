/*
 * Holds only a reply's code and message.
 */
package com.telrodex.alpha.widget.callback;

import java.io.Serializable;

/**
 * <p>描述：服务器原始形式解析类</p>
 */
public class RawResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String msg;

    /**
     * Copies both fields into a new raw ApiResponse, whose data field stays null.
     */
    public ApiResponse toApiResponse() {
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.code = code;
        apiResponse.msg = msg;
        return apiResponse;
    }
}
