/*
 * Unchecked exception that pairs a message with an optional result object; the message is stored
 * in the superclass and in a field read by getMessages.
 */
package com.evvavio.exception;

/**
 * 业务信息异常，表示未抛出错误通知
 */
public class AppInfoException extends RuntimeException {
	private static final long serialVersionUID = -7056676219178871309L;
	private String message;
	private Object result;

	/**
	 * Leaves message and result null, so getMessages and getResult return null.
	 */
	public AppInfoException(){}
	
	public AppInfoException(String message){
		super(message);
		this.message = message;
	}

	public AppInfoException(String message,Object result){
		super(message);
		this.message = message;
		this.result = result;
	}
	
	public String getMessages(){
		return this.message;
	}
	
	public Object getResult(){
		return this.result;
	}
}
