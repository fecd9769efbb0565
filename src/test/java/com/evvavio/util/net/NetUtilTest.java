/*
 * Checks that NetUtil.getNotUsedPort returns a port within the inclusive bounds 20000 to 30000
 * that a ServerSocket can then bind.
 */
package com.evvavio.util.net;

import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

public class NetUtilTest {

    @Test
    public void freePortIsInRangeAndCanBeBound() throws Exception {
        int port = NetUtil.getNotUsedPort(20000, 30000);
        assertTrue(port >= 20000 && port <= 30000);
        try (ServerSocket socket = new ServerSocket(port)) {
            assertTrue(socket.isBound());
        }
    }
}
