/*
 * Holds shared user-facing message strings, kept as top-level fields and in the nested SYS and CMS
 * classes, plus a helper that renders a throwable's stack trace as text.
 */
package com.evvavio.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionMessage {
	/**
	 * Unlike the nested constants, these fields are public and not final, so an assignment
	 * anywhere changes them for every reader.
	 */
	public static String unlogin = "缺少token或用户未登录";
	public static String invalidCertificate = "账号或密码错误。";
	public static String invalidKaptcha = "验证码错误或已过期";
	public static String unauthorized = "没有此操作权限。";
	public static String notActivated = "用户未激活。";
	
	/**
	 * The trace is printed into an in-memory writer and returned as text. The finally block closes
	 * the PrintWriter even if printing throws.
	 */
	public static String getStackTrace(Throwable t){
		StringWriter sw = new StringWriter();
		PrintWriter pw =new PrintWriter(sw);
		try {
			t.printStackTrace(pw);
			return sw.toString();
		}finally {
			pw.close();
		}
	}
	
	public static class SYS{
		public static final String NoSupportedAdminOperation = "禁止使用超级管理员执行此操作。";
		public static final String NoMatchApiParams = "参数与请求地址不匹配";
		public static final String MissingRequiredParameter = "缺少必要请求参数";
	}
	
	public static class CMS{
		public static final String ApprovalInUse = "审批流已经被引用，禁止删除、修改";
	}
}
