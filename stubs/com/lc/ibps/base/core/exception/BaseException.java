// Stand-in for the platform's base exception.
package com.lc.ibps.base.core.exception;

public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BaseException(int state, String message, Object... args) {
		super(state + ": " + message);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
}
