/*
 * Checks how ControllerUtil prepares a download file name for the browser named in the User-Agent
 * header, and which headers it writes onto the response.
 */
package com.evvavio.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ControllerUtilTest {

    private static final String NAME = "报表 1.xlsx";

    /**
     * Builds a request with the given User-Agent, or with no such header when null, to select the
     * browser branch.
     */
    private static MockHttpServletRequest request(String userAgent) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        if (null != userAgent) {
            request.addHeader("User-Agent", userAgent);
        }
        return request;
    }

    @Test
    public void fileNameIsEncodedPerBrowser() throws Exception {
        // Firefox and Chrome agents both expect the name's UTF-8 bytes reinterpreted as
        // ISO-8859-1, one char per byte.
        String latin1 = new String(NAME.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        assertEquals(latin1, ControllerUtil.getDowloadFileName(request("Mozilla/5.0 (X11; Linux) Gecko/20100101 Firefox/120.0"), NAME));
        assertEquals(latin1, ControllerUtil.getDowloadFileName(request("Mozilla/5.0 AppleWebKit/537.36 Chrome/120.0 Safari/537.36"), NAME));
        // An MSIE agent gets URL encoding: the space becomes "+" and each non-ASCII character
        // becomes its percent-escaped UTF-8 bytes.
        assertEquals("%E6%8A%A5%E8%A1%A8+1.xlsx", ControllerUtil.getDowloadFileName(request("Mozilla/4.0 (compatible; MSIE 8.0)"), NAME));
        // An unrecognised agent or a missing header leaves the name as it is.
        assertEquals(NAME, ControllerUtil.getDowloadFileName(request("curl/8.0"), NAME));
        assertEquals(NAME, ControllerUtil.getDowloadFileName(request(null), NAME));
    }

    @Test
    public void downloadHeadersAreSet() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        String fname = ControllerUtil.setDowloadFileName(request("curl/8.0"), response, "a.txt");
        assertEquals("a.txt", fname);
        assertEquals("attachment;filename=\"a.txt\"", response.getHeader("Content-Disposition"));
        // The fileName header holds the Base64 of the name's UTF-8 bytes. It is set next to a
        // quoted Content-Disposition filename and an octet-stream content type.
        assertEquals(Base64.getEncoder().encodeToString("a.txt".getBytes(StandardCharsets.UTF_8)), response.getHeader("fileName"));
        assertEquals("application/octet-stream", response.getContentType());
    }
}
