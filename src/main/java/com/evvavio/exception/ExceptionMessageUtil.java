package com.evvavio.exception;

public class ExceptionMessageUtil {
	
	public ExceptionMessageUtil() {
		
	}
	
	/**
	 * Returns the text between "Unknown column" and "in 'field list'", spaces and quotes kept, or
	 * null if either marker is missing. Example: "Unknown column 'c.code' in 'field list'" gives "
	 * 'c.code' ". A null message throws NullPointerException.
	 */
	public static String getSqlUnknownColumn(Exception e) {
		String result = null;
		String javaMessage = e.getMessage();//java.sql.SQLSyntaxErrorException: Unknown column 'c.code' in 'field list'
		String s1 = "Unknown column";
		String s2 = "in 'field list'";
		
		if(javaMessage.indexOf(s1) != -1 && javaMessage.indexOf(s2) != -1) {
			Integer sIndex = javaMessage.indexOf(s1) + s1.length();
			Integer eIndex = javaMessage.indexOf(s2);
			result = javaMessage.substring(sIndex, eIndex);
			
		}
		return result;
	}
	
	/**
	 * Same extraction with "in 'order clause'" as the end marker.
	 */
	public static String getSqlUnknownOrder(Exception e) {
		String result = null;
		String javaMessage = e.getMessage();//java.sql.SQLSyntaxErrorException: Unknown column 'c.code1' in 'order clause'
		String s1 = "Unknown column";
		String s2 = "in 'order clause'";
		
		if(javaMessage.indexOf(s1) != -1 && javaMessage.indexOf(s2) != -1) {
			Integer sIndex = javaMessage.indexOf(s1) + s1.length();
			Integer eIndex = javaMessage.indexOf(s2);
			result = javaMessage.substring(sIndex, eIndex);
			
		}
		return result;
	}
	
	/**
	 * Returns the text after the first occurrence of key, or null if key is not in the message.
	 */
	public String getMessageAfterKey(Exception e, String key) {
		String result = null;
		String javaMessage = e.getMessage();
		if(javaMessage.indexOf(key) != -1) {
			result = javaMessage.substring(javaMessage.indexOf(key) + key.length());
		}
		return result;
	}
}
