/*
 * Unchecked exception that carries a message and an optional result object; the message goes both
 * to the superclass and to its own field, which getMessages returns.
 */
package com.evvavio.exception;

/**
 * 程序运行异常，表示系统运行中出现程序异常
 */
public class AppInfException extends RuntimeException {
	private String message;
	private Object result;
	
	private static final long serialVersionUID = 3502046572393724527L;
	
	/**
	 * Leaves message and result null, so getMessages returns null.
	 */
	public AppInfException(){}
	
	public AppInfException(String message){
		super(message);
		this.message = message;
	}
	
	public AppInfException(String message,Object result){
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
