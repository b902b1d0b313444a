/*
 * Finds the launcher activity through the package manager instead of naming it, and advances the
 * main looper's clock to cross the splash delay. It then builds Player from the intent Splash
 * started and waits on captured stdout for the song fields. The assertions rest on what Player
 * prints and on its notification.
 */
package brirelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the app as Android starts it, with the station stand-in serving. Splash opens Player,
 * which plays the stream, and MusicService tells it what the station plays.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	@Test
	public void launcherOpensSplashThenPlayerShowsWhatTheStationPlays() throws Exception
	{
		Host.serveStation();
		Host.prepare();
		ByteArrayOutputStream out = Host.captureOut();
		Application app = RuntimeEnvironment.getApplication();

		// Resolving ACTION_MAIN with CATEGORY_LAUNCHER in the app's own package finds whichever
		// activity the manifest marks as launcher.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0).get(0);
		Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class),
				new Intent(Intent.ACTION_MAIN).setClassName(app, launcher.activityInfo.name)).setup().get();
		// Advancing 2900 ms and then another 100 ms brackets the splash delay: nothing has started
		// at 2.9 s, and Player has started by 3 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Player.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("top2"));
		assertTrue(splash.isFinishing());

		Robolectric.buildActivity(Player.class, next).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The stream is read on a real thread against the StationServer, so the looper is idled in
		// real time until Player has printed the title.
		Host.idleUntil(() -> out.toString().contains("songInfo.title---------------" + Host.TITLE));
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		// The notification text is printed only for inspection; this loop asserts nothing.
		for (Notification n : shadowOf(notifications).getAllNotifications())
			System.out.println("Notification: " + shadowOf(n).getContentText());
		String printed = out.toString();
		assertTrue(printed.contains("mSongStream.setText----------------" + Host.NAME));
		assertTrue(printed.contains("songInfo.title---------------" + Host.ARTIST));
		assertTrue(printed.contains("songInfo.title---------------" + Host.GENRE));
		// Once the shadow media player is playing, notification 0 reads "Now Playing".
		assertEquals("Now Playing", shadowOf(shadowOf(notifications).getNotification(0)).getContentText());
	}
}
