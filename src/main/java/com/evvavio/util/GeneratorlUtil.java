/*
 * Static generators of random identifiers, timestamps and key material, each a stateless
 * delegation to the JDK, the jnanoid library or this project's security and date helpers.
 */
package com.evvavio.util;

import com.aventrix.jnanoid.jnanoid.NanoIdUtils;
import com.evvavio.util.security.AESUtil;
import com.evvavio.util.security.Digests;
import com.evvavio.util.security.Encodes;

import java.util.Date;
import java.util.UUID;

public class GeneratorlUtil {

	/**
	 * 生成uuid，生成的uuid没有 "-"
	 */
	public static String uuid() {
        // A random UUID prints as 36 characters including four hyphens, so the result is 32 hex
        // characters.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        return uuid;
    }

	/**
	 * 返回当期时间，字符串格式 yyyy-MM-dd HH:mm:ss 
	 * @return String 
	 */
	public static String now() {
		return DateUtil.date2Str_YYYY_MM_DD_HH_MI_SS(new Date()); 
	}
	/**
	 * 使用nanoid　uuid的短结果 生成id唯一标识
	 */
	public static String nanoId(){
		String id = NanoIdUtils.randomNanoId();
		return  id;
	}
	public static String key(){
		// A NanoId can begin with a digit, "_" or "-", and the prefix makes every key start with a
		// letter.
		return "k" + nanoId();
	}
	public static String none(){
		return null;
	}
	public static String salt(){
		return Encodes.encodeHex(Digests.generateSalt(16));
	}
	public static String aesKey(){
		return AESUtil.generatorAesKey();
	}
}
