/*
 * Hex encoding with Commons Codec: two lowercase characters per byte, so three bytes give six.
 */
package com.evvavio.util.security;

import org.apache.commons.codec.binary.Hex;

/**
 * 编码工具
 */
public class Encodes {

	/**
	 * 字节数组转为小写十六进制字符串
	 */
	public static String encodeHex(byte[] input) {
		return Hex.encodeHexString(input);
	}
}
