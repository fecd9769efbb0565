package com.evvavio.exception;

/**
 * 当前系统业务异常，包含warning和异常
 */
public class AppErrorException extends RuntimeException {
	private static final long serialVersionUID = -4776444780286776827L;
	
	private Integer code;
	private String message;
	private Object result;

	public AppErrorException(){}
	
	public AppErrorException(String message){
		super(message);
		this.message = message;
	}

	public AppErrorException(String message,Object result){
		super(message);
		this.message = message;
		this.result = result;
	}

	public AppErrorException(Integer code,String message,Object result){
		super(message);
		this.code = code;
		this.message = message;
		this.result = result;
	}

	/**
	 * The formatted message goes to the superclass and to the message field, so getMessage() and
	 * getMessages() return it. A template that does not match params throws
	 * IllegalFormatException.
	 */
	public AppErrorException(Throwable throwable, String messageTemplate, Object... params){
		super(String.format(messageTemplate, params), throwable);
		this.message = super.getMessage();
	}
	
	public String getMessages(){
		return this.message;
	}
	
	public Object getResult(){
		return this.result;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	/**
	 * Returns the field, not the superclass text, so it follows setMessage rather than the
	 * constructor's super call.
	 */
	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
