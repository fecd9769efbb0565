/*
 * String helpers: camel case to lower snake case and back, capitalising the first letter, and MD5
 * hex digests through Commons Codec.
 */
package com.evvavio.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 名称转换工具：驼峰与下划线互转、首字母大写、MD5 编码
 */
public class NameUtil {

	/**
	 * 驼峰转下划线，结果为小写：userName 转为 user_name
	 */
	public static String humpToUnderline(String para) {
		// Puts an underscore before each uppercase letter, then lowercases everything. userName
		// becomes user_Name and then user_name, and Name becomes _name.
		return para.replaceAll("(\\p{Lu})", "_$1").toLowerCase();
	}

	/**
	 * 下划线转驼峰：approval_process_id 转为 approvalProcessId，不含下划线时原样返回
	 */
	public static String underlineToHump(String para) {
		return MapperUtil.underlineToHump(para);
	}

	/**
	 * 首字母大写：name 转为 Name
	 */
	public static String toStartHump(String para) {
		// An empty string throws, since substring(0, 1) needs one character.
		return para.substring(0, 1).toUpperCase() + para.substring(1);
	}

	/**
	 * 32位小写十六进制 MD5
	 */
	public static String toMD5_32(String text) {
		return DigestUtils.md5Hex(text);
	}

	/**
	 * 16位 MD5，取32位结果的第9到24位
	 */
	public static String toMD5_16(String text) {
		// Takes characters 8 to 23, the middle half of the 32-character hex digest.
		return toMD5_32(text).substring(8, 24);
	}
}
