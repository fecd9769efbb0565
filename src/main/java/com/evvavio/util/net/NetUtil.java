/*
 * Picks a random port within the given bounds and checks it by binding a ServerSocket, then
 * closing it. Any failure counts as one try, and the method gives up after a fixed number of
 * tries.
 */
package com.evvavio.util.net;

import java.net.ServerSocket;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetUtil
{
    private static final Logger log = LoggerFactory.getLogger(NetUtil.class);

    /**
     * The limit is tested with "greater than" before the counter is incremented, so the loop
     * throws on the 202nd failed try.
     */
    private static Integer maxTimes = 200; // 尝试获取端口的次数

    public static Integer getNotUsedPort(Integer minPort, Integer maxPort)
    {
        Random random = new Random();
        int tempPort = 0;
        int times = 0;
        while (true)
        {
            try
            {
                // nextInt gives 0..maxPort-1, which is folded into the span and shifted. With
                // bounds 8000 and 9000, 0..8999 mod 1001 gives 0..1000, so the port is 8000..9000.
                // A non-positive maxPort makes nextInt throw, which the catch counts as a failed
                // try.
                tempPort = (random.nextInt(maxPort)) % (maxPort - minPort + 1) + minPort;
                ServerSocket serverSocket = new ServerSocket(tempPort);
                int port = serverSocket.getLocalPort();
                log.info("获取到空闲端口：" + port);
                // The socket is closed before returning, so the port was only known to be free at
                // the moment of the check.
                serverSocket.close();
                return port;
            }
            catch (Exception e)
            {
                if (times > NetUtil.maxTimes)
                {
                    throw new RuntimeException("尝试" + NetUtil.maxTimes + "未获取到端口");
                }
                else
                {
                    log.info("端口{}被占用，重新分配！", tempPort);
                    times++;
                }
            }
        }
    }
}
