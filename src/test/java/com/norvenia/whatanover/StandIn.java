package com.norvenia.whatanover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

/** Starts the stand-in game server once for the test JVM, at the address the build gives the app. */
final class StandIn {

	private StandIn() {
	}

	static void start() throws IOException {
		synchronized (System.class) {
			if (System.getProperties().get("standin.server") == null) {
				GameServer server = GameServer.start(port(), new File(System.getProperty("whatanover.data", "stubs/standin/matches.txt")));
				System.setProperty("whatanover.server", "http://127.0.0.1:" + server.port());
				System.getProperties().put("standin.server", server);
			}
		}
	}

	/** The port of the address the build sets (pom.xml); the app's service URLs are read once, so every server takes it. */
	private static int port() {
		String address = System.getProperty("whatanover.server", "http://127.0.0.1:0");
		return Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
	}

	/** Stops the server (it may come from another Robolectric sandbox), runs the check, starts it anew. */
	static void offline(Callable<?> check) throws Exception {
		synchronized (System.class) {
			Object server = System.getProperties().remove("standin.server");
			server.getClass().getMethod("stop").invoke(server);
		}
		try {
			check.call();
		} finally {
			start();
		}
	}

	/** Runs the check against a stand-in server at the same address answering from other data (lines of matches.txt's format). */
	static void withData(String data, Callable<?> check) throws Exception {
		File file = File.createTempFile("standin", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
		offline(() -> {
			GameServer server = GameServer.start(port(), file);
			try {
				return check.call();
			} finally {
				server.stop();
			}
		});
	}

	/** The next activity the app started, or null. */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The shown dialog of the given class (not a subclass), or null. */
	static <T extends Dialog> T shown(Class<T> type) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.getClass() == type && dialog.isShowing()) {
				return type.cast(dialog);
			}
		}
		return null;
	}

	/** The text of the TextView with this id in an activity, a dialog or a view. */
	static String text(Object root, int id) {
		View view = root instanceof Activity ? ((Activity) root).findViewById(id)
				: root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	/** The list below the view whose adapter is of the given class, or null. */
	static ListView list(View view, Class<?> adapter) {
		if (view instanceof ListView && adapter.isInstance(((ListView) view).getAdapter())) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = list(((ViewGroup) view).getChildAt(i), adapter);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds (AsyncTasks talk to the server on their own threads). */
	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 25000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
