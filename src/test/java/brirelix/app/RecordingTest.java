/*
 * Robolectric tests of the Recording activity, which lists the files in the RadioAPNAs folder on
 * external storage and plays a tapped one in a panel while the shared Player.player radio is
 * paused. Each test fakes its recordings as empty files whose duration is registered with
 * ShadowMediaPlayer. It then drives the list, the panel buttons, the seek bar and the main looper,
 * and checks player states and panel visibility.
 */
package brirelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest
{
	/**
	 * Builds the activity with a "top" extra of the string "0" and takes it through create, start
	 * and resume. The returned controller lets a test destroy the activity later.
	 */
	ActivityController<Recording> open()
	{
		return Robolectric.buildActivity(Recording.class, new Intent().putExtra("top", "0")).setup();
	}

	static File recorded(File dir, String name) throws Exception
	{
		File file = new File(dir, name);
		file.createNewFile();
		// Without media info for its data source, a shadow player cannot prepare the file. This
		// marks it as 60000 ms long with no preparation delay, which sets the timing the second
		// test relies on.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		return file;
	}

	@Test
	public void tapPausesTheRadioAndPlaysTheFileInThePanel() throws Exception
	{
		// As on a device, a call in the wrong state puts a player into its error state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		File dir = new File(Environment.getExternalStorageDirectory(), "RadioAPNAs");
		dir.mkdirs();
		File file = recorded(dir, "radio_apna_audio_1.mp3");
		// Player.player is a static field shared with Recording. Starting it first lets the test
		// see it paused on a tap and resumed on cancel.
		Player.player = new MediaPlayer();
		shadowOf(Player.player).setState(ShadowMediaPlayer.State.STARTED);

		Recording recording = open().get();
		assertEquals(1, recording.recordingLIST.getAdapter().getCount());
		shadowOf(recording.recordingLIST).performItemClick(0);
		// Lets the tasks that the tap posted on the main looper run, so the panel's player has
		// prepared and started before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		// The panel's player sits in a private field, so it is read by reflection.
		MediaPlayer panel = ReflectionHelpers.getField(recording, "mediaPlayer");
		assertFalse(Player.player.isPlaying());
		assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(panel).getDataSource());
		assertTrue(panel.isPlaying());
		assertEquals("radio_apna_audio_1.mp3", recording.messagerecord.getText().toString());
		assertEquals(View.VISIBLE, recording.squarerecord.getVisibility());

		recording.stoprecord.performClick();
		assertFalse(panel.isPlaying());
		recording.playrecord.performClick();
		assertTrue(panel.isPlaying());
		// A user change of 30000 on the seek bar should move the panel's player to 30 s. The
		// looper idle lets the seek finish before the position is read.
		shadowOf(recording.seekbarrecord).getOnSeekBarChangeListener().onProgressChanged(recording.seekbarrecord, 30000, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30000, panel.getCurrentPosition());

		recording.cancelrecord.performClick();
		assertTrue(Player.player.isPlaying());
		assertEquals(View.INVISIBLE, recording.squarerecord.getVisibility());
	}

	@Test
	public void anotherTapEndsTheLastPlayerAndThePanelClosesWhenTheRecordingEnds() throws Exception
	{
		File dir = new File(Environment.getExternalStorageDirectory(), "RadioAPNAs");
		dir.mkdirs();
		recorded(dir, "radio_apna_audio_1.mp3");
		recorded(dir, "radio_apna_audio_2.mp3");
		ActivityController<Recording> screen = open();
		Recording recording = screen.get();
		shadowOf(recording.recordingLIST).performItemClick(0);
		MediaPlayer first = ReflectionHelpers.getField(recording, "mediaPlayer");
		shadowOf(recording.recordingLIST).performItemClick(1);
		// A second tap must end the first panel player rather than leave two players running.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

		// With the 60000 ms recording, the panel is still shown at 61 s but hidden by 63 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(View.VISIBLE, recording.squarerecord.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.INVISIBLE, recording.squarerecord.getVisibility());
		recording.onBackPressed();
		assertTrue(recording.isFinishing());
		screen.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// Duration.ZERO here means that, after back and destroy, nothing is left scheduled on the
		// main looper.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void missingFolderGivesAnEmptyList()
	{
		// No RadioAPNAs folder is made in this test, so the adapter must come up empty instead of
		// failing.
		assertEquals(0, open().get().recordingLIST.getAdapter().getCount());
	}
}
