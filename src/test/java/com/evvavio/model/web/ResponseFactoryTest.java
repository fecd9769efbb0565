/*
 * Checks that ResponseFactory maps each numeric code to its message, and that each builder puts
 * the matching code, message, result and paging values on the Response it returns.
 */
package com.evvavio.model.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResponseFactoryTest {

    @Test
    public void makeResponseGivesTheMessageOfEachCode() {
        // Codes -2, -1, 0 and 1 give warning, error, success and info in turn. A code outside that
        // range, such as 7, leaves the message null.
        assertEquals("warning", ResponseFactory.makeResponse(-2, null, null, null, null).getMsg());
        assertEquals("error", ResponseFactory.makeResponse(-1, null, null, null, null).getMsg());
        assertEquals("success", ResponseFactory.makeResponse(0, null, null, null, null).getMsg());
        assertEquals("info", ResponseFactory.makeResponse(1, null, null, null, null).getMsg());
        assertNull(ResponseFactory.makeResponse(7, null, null, null, null).getMsg());

        // The four-argument success form carries paging: result "r", page 1, pager 10 and total 42
        // come back from their getters unchanged.
        Response<String> page = ResponseFactory.makeSuccess("r", 1, 10, 42);
        assertEquals("r", page.getResult());
        assertEquals(Integer.valueOf(1), page.getPage());
        assertEquals(Integer.valueOf(10), page.getPager());
        assertEquals(Integer.valueOf(42), page.getTotal());
    }

    @Test
    public void eachFormCarriesItsCode() {
        // The cast to Object makes overload resolution pick a form that takes an Object, so "r" is
        // not matched as a String message.
        assertEquals(Integer.valueOf(0), ResponseFactory.makeSuccess((Object) "r").getCode());
        Response<Object> success = ResponseFactory.makeSuccess("done", "r");
        assertEquals("done", success.getMsg());
        assertEquals(Integer.valueOf(0), success.getCode());
        assertEquals(Integer.valueOf(-2), ResponseFactory.makeWarning("w").getCode());
        Response<Object> error = ResponseFactory.makeError("e", "r");
        assertEquals(Integer.valueOf(-1), error.getCode());
        assertEquals("r", error.getResult());
        assertEquals(Integer.valueOf(1), ResponseFactory.makeInfo("i").getCode());
    }
}
