/*
 * Tests Player against the StationServer and a MusicService bound through Host.prepare. The cases
 * cover playback and volume, stop and restart, the no-network path, recording with and without
 * runtime permissions, and the portal status request. open() builds Player with top2 "4" and keeps
 * its controller in screen, so a test can destroy the activity later. notification() reads the
 * content text of notification 0, which Player updates as the playback state changes.
 */
package brirelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest
{
	/**
	 * The three permissions that recording needs; a test either grants all of them up front or
	 * none, so that Player must ask.
	 */
	static final String[] RECORD_PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	Application app = RuntimeEnvironment.getApplication();
	MusicService service;
	ActivityController<Player> screen;

	@Before
	public void host() throws Exception
	{
		Host.serveStation();
		service = Host.prepare();
	}

	Player open()
	{
		// Storing the controller in screen lets a test destroy the same activity it opened.
		return (screen = Robolectric.buildActivity(Player.class, new Intent(app, Player.class).putExtra("top2", "4")).setup()).get();
	}

	String notification()
	{
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		return shadowOf(shadowOf(manager).getNotification(0)).getContentText().toString();
	}

	@Test
	public void listenLivePlaysTheStreamAndSetsTheVolume()
	{
		Player player = open();
		// Opening Player loads api1.php in its WebView and sets the shadow media player's source
		// to STREAM_URL, whose media info Host.prepare registered.
		assertEquals("http://stream-portal.example/en/includes/api1.php", shadowOf(player.web).getLastLoadedUrl());
		assertEquals(DataSource.toDataSource(Player.STREAM_URL), shadowOf(Player.player).getDataSource());
		assertEquals(MusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertFalse(shadowOf(app).getBoundServiceConnections().isEmpty());
		// Right after setup the player is still preparing, so the notification shows the buffering
		// text.
		assertEquals("Please wait a moment buffering", notification());

		// Host.prepare registered the stream with a 100 ms preparation delay, so 200 ms of looper
		// time is enough for playback to start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(Player.player.isPlaying());
		assertEquals("Now Playing", notification());

		player.sb.setProgress(5);
		// Progress maps straight to STREAM_MUSIC volume: a progress of 5 gives a volume of 5.
		assertEquals(5, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void stopClosesTheStreamAndPlayStartsItAgain()
	{
		Player player = open();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		// Stop halts playback, updates the notification, and swaps the hint text and the visible
		// button.
		player.stop.performClick();
		assertFalse(Player.player.isPlaying());
		assertEquals("Media Player Closed", notification());
		assertEquals("PLAY", player.txtPlayHint.getText().toString());
		assertEquals(View.VISIBLE, player.play.getVisibility());

		player.play.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(Player.player.isPlaying());
		assertEquals("STOP", player.txtPlayHint.getText().toString());
		assertEquals(View.GONE, player.play.getVisibility());
	}

	@Test
	public void withoutConnectionItAsksForInternetAndDoesNotPlay()
	{
		// With no active network, Player shows internetenable, hides the volume bar and creates no
		// media player, even when play is clicked.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
		// Player.player is static and survives earlier tests, so it is cleared for the assertNull
		// below to mean anything.
		Player.player = null;
		Player player = open();
		assertEquals(View.VISIBLE, player.internetenable.getVisibility());
		assertEquals(View.INVISIBLE, player.sb.getVisibility());
		assertNull(Player.player);

		player.play.performClick();
		assertNull(Player.player);
		assertEquals(View.VISIBLE, player.internetenable.getVisibility());
	}

	@Test
	public void recordWritesTheMicrophoneUnderRadioAPNAsAndStopEndsIt()
	{
		shadowOf(app).grantPermissions(RECORD_PERMISSIONS);
		Player player = open();
		// With the permissions already granted, clicking record creates the recorder at once.
		player.recording.performClick();
		assertRecording(player);

		player.recordstop.performClick();
		// Stopping sets recorder to null, shows the record button again and shows the success
		// toast.
		assertNull(player.recorder);
		assertEquals(View.VISIBLE, player.recording.getVisibility());
		assertEquals("Audio recorded successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordWithoutPermissionsAsksThenRecordsOnGrantOrShowsTheDenial()
	{
		Player player = open();
		player.recording.performClick();
		assertNull(player.recorder);
		String[] asked = shadowOf(player).getLastRequestedPermission().requestedPermissions;
		// Player asks for all three permissions in a single request.
		assertEquals(3, asked.length);

		int[] denied = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED };
		// A single denied entry among the three is enough for Player to refuse recording and show
		// the denial toast.
		player.onRequestPermissionsResult(14, asked, denied);
		assertNull(player.recorder);
		assertEquals("Permission Denied, You cannot access External Storage / Mic ", ShadowToast.getTextOfLatestToast());

		int[] granted = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };
		// Granting all three in a later callback starts recording without another click.
		player.onRequestPermissionsResult(14, asked, granted);
		assertRecording(player);

		ShadowMediaRecorder recorder = shadowOf(player.recorder);
		screen.destroy();
		// Destroying the activity releases a recorder that is still running.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
	}

	static void assertRecording(Player player)
	{
		ShadowMediaRecorder recorder = shadowOf(player.recorder);
		File file = new File(recorder.getOutputPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "RadioAPNAs"), file.getParentFile());
		// The file name is the fixed prefix followed by digits, as in radio_apna_audio_1234.mp3.
		assertTrue(file.getName().matches("radio_apna_audio_\\d+\\.mp3"));
		assertEquals(android.media.MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		assertEquals(View.VISIBLE, player.recordstop.getVisibility());
		assertEquals(View.VISIBLE, player.record_stop1.getVisibility());
	}

	@Test
	public void portalStatusIsReadFromApiPhp() throws Exception
	{
		ByteArrayOutputStream out = Host.captureOut();
		open();
		// The test passes once Player has printed an obj value of 1. The looper is idled in real
		// time until that appears, or fails after 10 s.
		Host.idleUntil(() -> out.toString().contains("-----------obj------------1"));
	}
}
