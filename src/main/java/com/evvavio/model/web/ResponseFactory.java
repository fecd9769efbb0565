/*
 * Builds Response objects with a numeric status code: -2 warning, -1 error, 0 success and 1 info.
 * makeResponse derives the message text from the code and passes paging values through. The other
 * factories fix the code, take the message from the caller and leave paging null.
 */
package com.evvavio.model.web;

/**
 * 封装JSON数据
 */
public class ResponseFactory {
    public static <T> Response<T> makeResponse(Integer code, T result, Integer page, Integer pager, Integer total) {
        String msg = null;
        // Switching on the Integer unboxes it, so a null code throws NullPointerException, and
        // codes outside -2 to 1 leave msg null.
        switch (code) {
            case -2:
                msg = "warning";
                break;
            case -1:
                msg = "error";
                break;
            case 0:
                msg = "success";
                break;
            case 1:
                msg = "info";
                break;
        }
        return new Response(code, msg, result, page, pager, total);
    }

    public static <T> Response<T> makeSuccess(T result) {
        return makeResponse(0, result, null, null, null);
    }

    /**
     * A plain String argument picks this overload over makeSuccess(T), so the text becomes the
     * message, not the result; makeError behaves the same way.
     */
    public static <T> Response<T> makeSuccess(String message) {
        return new Response(0, message, null, null, null, null);
    }

    public static <T> Response<T> makeSuccess(String message, T result) {
        return new Response(0, message, result, null, null, null);
    }

    public static <T> Response<T> makeSuccess(T result, Integer page, Integer pager, Integer total) {
        return makeResponse(0, result, page, pager, total);
    }

    public static <T> Response<T> makeWarning(String message) {
        return new Response(-2, message, null, null, null, null);
    }

    public static <T> Response<T> makeError(String message) {
        return new Response(-1, message, null, null, null, null);
    }

    public static <T> Response<T> makeError(T result) {
        return new Response(-1, null, result, null, null, null);
    }

    public static <T> Response<T> makeError(String message, T result) {
        return new Response(-1, message, result, null, null, null);
    }

    public static <T> Response<T> makeInfo(String message) {
        return new Response(1, message, null, null, null, null);
    }
}
