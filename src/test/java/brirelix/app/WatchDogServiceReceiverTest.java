/*
 * Sends a broadcast to WatchDogServiceReceiver by explicit class, so the receiver declared in the
 * manifest handles it. The test then checks that the receiver wrote its log line to standard
 * output.
 */
package brirelix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchDogServiceReceiverTest
{
	@Test
	public void manifestReceiverLogsEachBroadcast()
	{
		Application app = RuntimeEnvironment.getApplication();
		// The returned buffer collects what is printed from here on; the test searches its text
		// for the receiver's line.
		ByteArrayOutputStream out = Host.captureOut();
		app.sendBroadcast(new Intent("brirelix.app.WATCHDOG").setClass(app, WatchDogServiceReceiver.class));
		// Broadcasts are delivered on the main looper, so it must idle before the output is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(out.toString().contains("-------WatchDogServiceReceiver----ACTION_WATCHDOG_OF_SERVICE"));
	}
}
