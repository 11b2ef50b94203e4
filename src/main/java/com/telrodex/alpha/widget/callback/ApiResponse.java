/*
 * Holds a server reply as a status code, a message and a payload of type T, and implements
 * Serializable so the reply can be stored or passed whole.
 */
package com.telrodex.alpha.widget.callback;

import java.io.Serializable;

/**
 * <p>描述：服务器返回数据的解析类封装</p>
 */
public class ApiResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        // Puts each field on its own tab-indented line and prints data through its own toString.
        return "LzyResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
