package brirelix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import stubs.StationServer;

/** What the tests' host does: the station stand-in, a playable stream, MusicService to bind, stdout. */
final class Host
{
	static final String NAME = "Test FM", GENRE = "Jazz", ARTIST = "Nina Simone", TITLE = "Feeling Good";
	private static StationServer station;
	private static int port;

	/** Starts the station stand-in once and points the hosts that the app names at it. */
	static void serveStation() throws IOException
	{
		if (station == null)
		{
			station = new StationServer(NAME, GENRE, ARTIST + " - " + TITLE, "1");
			port = station.start(0);
		}
		proxyTo(port);
	}

	static void proxyTo(int port)
	{
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(port));
	}

	/** The stream plays, and MusicService is there to bind as Android would bind it. */
	static MusicService prepare()
	{
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Player.STREAM_URL), new ShadowMediaPlayer.MediaInfo(600000, 100));
		Application app = RuntimeEnvironment.getApplication();
		MusicService service = Robolectric.buildService(MusicService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
		return service;
	}

	/** Copies what the app prints into the returned buffer too. */
	static ByteArrayOutputStream captureOut()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(new java.io.OutputStream()
		{
			@Override
			public void write(int b)
			{
				console.write(b);
				out.write(b);
			}
		}, true));
		return out;
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20))
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
