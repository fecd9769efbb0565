/*
 * Makes random AES keys encoded as hex.
 */
package com.evvavio.util.security;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;

/**
 * AES 工具
 */
public class AESUtil {

	/**
	 * 生成随机的128位 AES 密钥，以十六进制字符串返回
	 */
	public static String generatorAesKey() {
		try {
			KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
			// 128 bits is a 16-byte key, so the hex string has 32 characters.
			keyGenerator.init(128);
			return Encodes.encodeHex(keyGenerator.generateKey().getEncoded());
		} catch (NoSuchAlgorithmException e) {
			// Wrapped unchecked because Java platforms are required to provide AES.
			throw new IllegalStateException(e);
		}
	}
}
