package com.teltedex.sqzwapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import standin.StandinServer;

/** Base of the app's tests: the stand-in server on loopback, and a clock that moves only when told. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() {
		StandinServer.ensureStarted();
	}

	@Before
	public void pauseFrames() {
		// Otherwise each animation frame moves the clock on, and a 3 s splash animation ends the splash at once.
		ShadowChoreographer.setPaused(true);
	}

	/** Runs the main looper for ms of the app's clock, letting background work (HTTP to the stand-in) finish. */
	protected static void settle(long ms) throws InterruptedException {
		for (long done = 0; done < ms; done += 100) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
