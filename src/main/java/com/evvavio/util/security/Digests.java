/*
 * Random salt bytes from one shared SecureRandom.
 */
package com.evvavio.util.security;

import java.security.SecureRandom;

/**
 * 摘要与随机数工具
 */
public class Digests {

	private static final SecureRandom random = new SecureRandom();

	/**
	 * 生成 numBytes 个字节的随机盐
	 */
	public static byte[] generateSalt(int numBytes) {
		// A negative numBytes throws NegativeArraySizeException, and zero gives an empty array.
		byte[] bytes = new byte[numBytes];
		random.nextBytes(bytes);
		return bytes;
	}
}
