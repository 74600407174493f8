/*
 * Unchecked exception carrying either a message or a wrapped cause, so callers need no throws
 * clause.
 */
package com.jalrovan.tdmap.svg;

public class SvgException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SvgException(String message) {
		super(message);
	}

	public SvgException(Throwable exp) {
		super(exp);
	}
}
