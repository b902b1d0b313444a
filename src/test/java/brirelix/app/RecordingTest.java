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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest
{
	Recording open()
	{
		return Robolectric.buildActivity(Recording.class, new Intent().putExtra("top", "0")).setup().get();
	}

	@Test
	public void tapPausesTheRadioAndPlaysTheFileInThePanel() throws Exception
	{
		File dir = new File(Environment.getExternalStorageDirectory(), "RadioAPNAs");
		dir.mkdirs();
		File file = new File(dir, "radio_apna_audio_1.mp3");
		file.createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		Player.player = new MediaPlayer();
		shadowOf(Player.player).setState(ShadowMediaPlayer.State.STARTED);

		Recording recording = open();
		assertEquals(1, recording.recordingLIST.getAdapter().getCount());
		shadowOf(recording.recordingLIST).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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
		shadowOf(recording.myMsg).getOnSeekBarChangeListener().onProgressChanged(recording.myMsg, 30000, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30000, panel.getCurrentPosition());

		recording.cancelrecord.performClick();
		assertTrue(Player.player.isPlaying());
		assertEquals(View.INVISIBLE, recording.squarerecord.getVisibility());
	}

	@Test
	public void missingFolderGivesAnEmptyList()
	{
		assertEquals(0, open().recordingLIST.getAdapter().getCount());
	}
}
