package com.norvenia.whatanover;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import standin.GameServer;

/** Starts the stand-in game server once for the test JVM and points the app at it. */
final class StandIn {

	private StandIn() {
	}

	static void start() throws IOException {
		synchronized (System.class) {
			if (System.getProperty("standin.started") == null) {
				// the build gives the address (pom.xml); the app's service URLs are read once
				String address = System.getProperty("whatanover.server", "http://127.0.0.1:0");
				GameServer server = GameServer.start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)),
						new File(System.getProperty("whatanover.data", "stubs/standin/matches.txt")));
				System.setProperty("whatanover.server", "http://127.0.0.1:" + server.port());
				System.setProperty("standin.started", "true");
			}
		}
	}

	/** The next activity the app started, or null. */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds (AsyncTasks talk to the server on their own threads). */
	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
