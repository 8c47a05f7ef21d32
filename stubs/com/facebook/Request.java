/*
 * Stand-in for the Facebook SDK 3 Request (the sign-in service is not rebuilt): the "me" request
 * answers the session's local user while the session is open, and null otherwise.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public static void executeMeRequestAsync(final Session session, final GraphUserCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				GraphUser user = null;
				if (session != null && session.isOpened()) {
					final String[] names = session.userName.split(" ", 2);
					user = new GraphUser() {
						public String getId() {
							return session.userId;
						}

						public String getFirstName() {
							return names[0];
						}

						public String getLastName() {
							return names.length > 1 ? names[1] : "";
						}
					};
				}
				callback.onCompleted(user, new Response());
			}
		});
	}
}
