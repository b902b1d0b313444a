/*
 * Tests MusicService's broadcasts against the StationServer. A recording receiver collects
 * SONG_INFO_CHANGED intents, and command() sends PLAYER_COMMAND and waits until one arrives.
 * requestUpdate() sends REQUEST_UPDATE as an ordered broadcast and returns the result code and
 * extras its final receiver saw. Host.prepare creates the service, which registers its receiver in
 * onCreate.
 */
package brirelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import dependencies.AllSongInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.StationServer;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest
{
	Application app = RuntimeEnvironment.getApplication();
	List<Intent> received = new ArrayList<>();

	@Before
	public void host() throws Exception
	{
		Host.serveStation();
		Host.prepare();
		// This receiver is registered after Host.prepare, so the service's receiver already exists
		// when a command is sent.
		app.registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				received.add(intent);
			}
		}, new IntentFilter("brirelix.app.MusicService.ACTION_SONG_INFO_CHANGED"));
	}

	void command() throws Exception
	{
		// MusicService does not read the key_player_command extra; it reads the stream on any
		// PLAYER_COMMAND.
		app.sendBroadcast(new Intent("brirelix.app.MusicService.ACTION_PLAYER_COMMAND").putExtra("key_player_command", 3));
		// The read runs on its own thread and posts back to the main looper, so the looper is
		// idled until the broadcast arrives.
		Host.idleUntil(() -> !received.isEmpty());
	}

	/** The result of Player's ordered update request, as Player sends it. */
	Object[] requestUpdate()
	{
		Object[] result = new Object[2];
		// The initial code RESULT_FIRST_USER marks an unanswered request; MusicService replaces it
		// only once a read has stored song info.
		app.sendOrderedBroadcast(new Intent("brirelix.app.MusicService.ACTION_REQUEST_UPDATE"), null, new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				result[0] = getResultCode();
				// Passing false returns null rather than an empty Bundle when no receiver set
				// extras.
				result[1] = getResultExtras(false);
			}
		}, null, Activity.RESULT_FIRST_USER, null, null);
		// Ordered broadcasts are delivered through the main looper, so idling it runs the
		// service's receiver and then the final receiver.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	@Test
	public void updateRequestIsAnsweredOnceTheStreamWasRead() throws Exception
	{
		// Before any command, mSongInfo is null, so the initial code comes back unchanged.
		assertEquals(Activity.RESULT_FIRST_USER, requestUpdate()[0]);
		command();
		Object[] result = requestUpdate();
		assertEquals(Activity.RESULT_OK, result[0]);
		Bundle extras = (Bundle) result[1];
		assertEquals(Host.NAME, extras.getString("key_stream_name"));
		AllSongInfo info = extras.getParcelable("key_song_info");
		assertEquals(Host.TITLE, info.title);
		assertEquals(Host.ARTIST, info.artist);
		assertEquals(Host.GENRE, info.genre);
	}

	@Test
	public void streamWithoutTitleGivesStationAndGenreOnly() throws Exception
	{
		// For this station the test expects title and artist to stay null, while the name and
		// genre still come from the response headers.
		StationServer untitled = new StationServer("Quiet FM", "Ambient", "", "1");
		// Only this test points the proxy at the second server; Host.serveStation in @Before
		// points it back at the shared one.
		Host.proxyTo(untitled.start(0));
		try
		{
			command();
		}
		finally
		{
			// The server is stopped in finally, so a timeout in command() still frees it.
			untitled.stop();
		}
		AllSongInfo info = received.get(0).getParcelableExtra("key_song_info");
		assertNull(info.title);
		assertNull(info.artist);
		assertEquals("Ambient", info.genre);
		assertEquals("Quiet FM", ((Bundle) requestUpdate()[1]).getString("key_stream_name"));
	}

	@Test
	public void playStateReachesPlayersButtonAndNotification() throws Exception
	{
		Player player = Robolectric.buildActivity(Player.class).setup().get();
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		// Two seconds of looper time let Player start playing and trigger a read, and the recorded
		// broadcast then shows the read has posted back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Host.idleUntil(() -> !received.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.button_stop, shadowOf(player.play.getDrawable()).getCreatedFromResId());
		assertEquals("Now Playing", shadowOf(shadowOf(notifications).getNotification(0)).getContentText());

		// After the pause, a new command makes MusicService notify listeners with playing false.
		// That switches the button back to play and the notification to the buffering text.
		Player.player.pause();
		received.clear();
		command();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.button_play, shadowOf(player.play.getDrawable()).getCreatedFromResId());
		assertEquals("Please wait a moment buffering", shadowOf(shadowOf(notifications).getNotification(0)).getContentText());
	}
}
