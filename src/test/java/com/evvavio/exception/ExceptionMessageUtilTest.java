/*
 * Tests the helpers that cut pieces out of SQL error messages, and the formatted message, cause
 * and stack trace of AppErrorException.
 */
package com.evvavio.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExceptionMessageUtilTest {

    @Test
    public void sqlErrorTextIsCut() {
        Exception column = new Exception("java.sql.SQLSyntaxErrorException: Unknown column 'c.code' in 'field list'");
        // The column name keeps its quotes and one space on each side. A field-list error gives
        // null for the order-clause lookup, and the reverse holds below.
        assertEquals(" 'c.code' ", ExceptionMessageUtil.getSqlUnknownColumn(column));
        assertNull(ExceptionMessageUtil.getSqlUnknownOrder(column));

        Exception order = new Exception("Unknown column 'c.code1' in 'order clause'");
        assertEquals(" 'c.code1' ", ExceptionMessageUtil.getSqlUnknownOrder(order));
        assertNull(ExceptionMessageUtil.getSqlUnknownColumn(order));

        ExceptionMessageUtil util = new ExceptionMessageUtil();
        // Returns the message from just after the given text to its end, here " for key
        // 'un_name'".
        assertEquals(" for key 'un_name'", util.getMessageAfterKey(new Exception("Duplicate entry 'a' for key 'un_name'"), "'a'"));
        // Returns null when the given text does not occur in the message.
        assertNull(util.getMessageAfterKey(new Exception("Duplicate entry"), "key"));
    }

    @Test
    public void stackTraceAndTemplatedMessage() {
        RuntimeException cause = new IllegalStateException("inner");
        // The message is a format template filled with the trailing arguments, so bad %s with x
        // gives bad x.
        AppErrorException e = new AppErrorException(cause, "bad %s", "x");
        assertEquals("bad x", e.getMessage());
        assertEquals("bad x", e.getMessages());
        assertSame(cause, e.getCause());

        String trace = ExceptionMessage.getStackTrace(e);
        // The trace begins with the class name and message, as printStackTrace writes it, and
        // includes the cause.
        assertTrue(trace.startsWith(AppErrorException.class.getName() + ": bad x"));
        assertTrue(trace.contains("Caused by: java.lang.IllegalStateException: inner"));
    }
}
