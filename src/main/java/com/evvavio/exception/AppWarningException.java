/*
 * Unchecked exception holding a message and an optional result object; the message goes to the
 * superclass and to its own field, which getMessages returns.
 */
package com.evvavio.exception;

/**
 * 兼容JAVA的warning异常，表示抛出错误通知
 */
public class AppWarningException extends RuntimeException {
	private String message;
	private Object result;
	
	private static final long serialVersionUID = 3502046572393724527L;
	
	/**
	 * Leaves message and result null, so both getters return null.
	 */
	public AppWarningException(){}
	
	public AppWarningException(String message){
		super(message);
		this.message = message;
	}
	
	public AppWarningException(String message,Object result){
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
