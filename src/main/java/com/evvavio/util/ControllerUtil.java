/*
 * Prepares an HTTP response for a file download. It picks a filename encoding from the User-Agent
 * header and writes it into Content-Disposition. It adds a custom fileName header carrying the
 * Base64 of that name's UTF-8 bytes, and sets the content type to application/octet-stream. It
 * returns the name as written.
 */
package com.evvavio.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;

public class ControllerUtil {

    public static String setDowloadFileName(HttpServletRequest request, HttpServletResponse response, String fileName) {
        String fname = getDowloadFileName(request, fileName);
        response.setHeader("Content-Disposition", "attachment;filename=\"" + fname + "\"");
        try {
            // Base64 keeps the header plain ASCII whatever characters the name holds; it encodes
            // the name after the browser-specific change above.
            response.setHeader("fileName", new String(Base64.getEncoder().encode(fname.getBytes("UTF-8")), "UTF-8"));
            response.setContentType(MediaType.APPLICATION_OCTET_STREAM.toString());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return fname;
    }


    /**
     * 获取文件名称，依据浏览器各内核进行处理
     */
    public static String getDowloadFileName(HttpServletRequest request, String fileName) {
        String fname = fileName;
        try {
            String userAgent = request.getHeader("User-Agent");
            // Without a User-Agent header, the name is returned unchanged.
            if (null != userAgent) {
                userAgent = userAgent.toUpperCase();
                // The first matching browser wins, and indexOf > 0 needs the token to appear after
                // the start of the header.
                if (userAgent.indexOf("FIREFOX") > 0) {
                    // Each UTF-8 byte becomes one character, so a CJK character of three bytes
                    // becomes three characters.
                    fname = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
                } else if (userAgent.indexOf("MSIE") > 0) {
                    // URL encoding turns spaces into '+' and non-ASCII characters into %XX
                    // escapes, so "a b.txt" becomes "a+b.txt".
                    fname = URLEncoder.encode(fileName, "UTF-8");
                } else if (userAgent.indexOf("CHROME") > 0) { //谷歌
                    fname = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
                } else {
                    fname = fileName;
                }
            }
        } catch (UnsupportedEncodingException e) {
            // If an encoding is unsupported, the original name is used.
            fname = fileName;
        }
        return fname;
    }


}
