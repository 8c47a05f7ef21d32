package com.facebook;

/**
 * Stand-in for the Facebook SDK 3 sign-in service, which is not rebuilt here: the states a
 * stand-in Session goes through.
 */
public enum SessionState {
	CREATED, OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
