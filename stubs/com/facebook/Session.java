/*
 * Stand-in for the Facebook SDK 3 Session (the sign-in service is not rebuilt). There is one
 * local user: its id and name come from the system properties facebook.user.id and
 * facebook.user.name (defaults 100001 and "Local User"). Opening a session tells every
 * registered StatusCallback, on the main thread.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;
	private static final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	private SessionState state = SessionState.CREATED;
	final String userId = System.getProperty("facebook.user.id", "100001");
	final String userName = System.getProperty("facebook.user.name", "Local User");

	public static Session getActiveSession() {
		return activeSession;
	}

	static void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	static void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** What the stand-in LoginButton does on a click: a new session for the local user, opened. */
	public static void openForLocalUser() {
		final Session session = new Session();
		activeSession = session;
		session.state = SessionState.OPENED;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
					callback.call(session, session.state, null);
				}
			}
		});
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public String getAccessToken() {
		return state.isOpened() ? "local-token-" + userId : null;
	}
}
