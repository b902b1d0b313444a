/*
 * Reads the station's stream headers and first ICY metadata block on a worker thread, keeps the
 * result, and answers broadcasts from the player. A PLAYER_COMMAND broadcast starts readStreamInfo
 * on a new thread. That method opens Player.STREAM_URL and parses the name, the genre and "Artist
 * - Title", then posts to the main handler, which stores mStreamName and mSongInfo and broadcasts
 * STATION_CHANGED and SONG_INFO_CHANGED. A REQUEST_UPDATE ordered broadcast is answered from those
 * stored fields. Play state is read from Player.player on the main thread and pushed to registered
 * listeners after each read and on each registration.
 */
package brirelix.app;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import dependencies.AllSongInfo;
import dependencies.PlaystateChangedListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the station's name and the current song from the stream that Player plays, hands them to
 * Player by broadcasts, and tells its listeners whether the radio is playing.
 */
public class MusicService extends Service
{
	static final String TAG = "MusicService";

	/**
	 * Bound clients get this binder and call getService on it to reach this instance directly,
	 * within the same process.
	 */
	private final IBinder mBinder = new MusicBinder();
	/**
	 * Insertion-ordered set: a listener added twice is called once, and listeners are called in
	 * registration order. It is only iterated inside a Runnable posted to the main looper.
	 */
	private final Set<PlaystateChangedListener> mListeners = new LinkedHashSet<>();
	/**
	 * Handler on the main looper; the worker thread hands its results here, so the stored fields
	 * and the listener calls are all touched on the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Null until the first read posts back; each later read replaces it with a new object rather
	 * than changing it.
	 */
	private AllSongInfo mSongInfo;
	private String mStreamName;

	public class MusicBinder extends Binder
	{
		MusicService getService()
		{
			return MusicService.this;
		}
	}

	private final BroadcastReceiver mCommandReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Actions other than the two cases fall through the switch and are ignored.
			switch (intent.getAction())
			{
				case "brirelix.app.MusicService.ACTION_REQUEST_UPDATE":
					// Until the stream has been read, the result stays as the sender set it.
					if (mSongInfo != null)
					{
						Bundle ext = new Bundle();
						ext.putParcelable("key_song_info", mSongInfo);
						ext.putString("key_stream_name", mStreamName);
						// The ordered broadcast's final receiver sees RESULT_OK and these extras
						// in place of the code and extras the sender started with.
						setResultCode(Activity.RESULT_OK);
						setResultExtras(ext);
					}
					break;
				case "brirelix.app.MusicService.ACTION_PLAYER_COMMAND":
					// Network I/O is kept off the main thread, where onReceive runs, so each
					// command starts its own thread to read the stream.
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							readStreamInfo();
						}
					}).start();
					break;
			}
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
		IntentFilter f = new IntentFilter();
		f.addAction("brirelix.app.MusicService.ACTION_REQUEST_UPDATE");
		f.addAction("brirelix.app.MusicService.ACTION_PLAYER_COMMAND");
		// The receiver lives from onCreate to onDestroy, and the same receiver object must be
		// passed to unregisterReceiver.
		registerReceiver(mCommandReceiver, f);
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(mCommandReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return mBinder;
	}

	public void registerPlaystateListener(PlaystateChangedListener listener)
	{
		mListeners.add(listener);
		// Each new listener is told the current state right away. Because the call goes through a
		// post, it happens after this method returns, not inside it.
		notifyPlaystate();
	}

	public void unregisterPlaystateListener(PlaystateChangedListener listener)
	{
		mListeners.remove(listener);
	}

	private void notifyPlaystate()
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// A null Player.player, meaning no media player has been created yet, counts as
				// not playing.
				boolean playing = Player.player != null && Player.player.isPlaying();
				for (PlaystateChangedListener listener : mListeners)
				{
					listener.onPlaystateChanged(playing);
				}
			}
		});
	}

	/**
	 * Reads the ICY headers of the stream and its first metadata block, whose StreamTitle is
	 * "Artist - Title", then broadcasts them on the main thread.
	 */
	private void readStreamInfo()
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(Player.STREAM_URL).openConnection();
			// This request header asks an ICY server to interleave metadata blocks with the audio
			// and to report their spacing in the icy-metaint header.
			connection.setRequestProperty("Icy-MetaData", "1");
			final AllSongInfo info = new AllSongInfo();
			final String name;
			try
			{
				name = connection.getHeaderField("icy-name");
				info.genre = connection.getHeaderField("icy-genre");
				// The value is 0 when the header is absent or is not a number, which skips reading
				// the body entirely.
				int metaint = connection.getHeaderFieldInt("icy-metaint", 0);
				if (metaint > 0)
				{
					DataInputStream in = new DataInputStream(connection.getInputStream());
					// The first metaint bytes are audio and are discarded. The next byte gives the
					// metadata length in 16-byte units, so 3 means 48 bytes and 0 means an empty
					// block.
					in.readFully(new byte[metaint]);
					byte[] meta = new byte[in.readUnsignedByte() * 16];
					in.readFully(meta);
					// The non-greedy group stops at the first "';", so for StreamTitle='A - B';
					// the group is "A - B". With no match, title and artist stay null.
					Matcher m = Pattern.compile("StreamTitle='(.*?)';").matcher(new String(meta, "UTF-8"));
					if (m.find())
					{
						String streamTitle = m.group(1);
						// The split is at the first " - ", so "A - B - C" gives artist "A" and
						// title "B - C". With no dash, the whole string becomes the title and the
						// artist is null.
						int dash = streamTitle.indexOf(" - ");
						info.artist = dash < 0 ? null : streamTitle.substring(0, dash);
						info.title = dash < 0 ? streamTitle : streamTitle.substring(dash + 3);
					}
				}
			}
			finally
			{
				// Disconnect runs whether or not a read throws, so the connection is released on
				// both the normal and the IOException path.
				connection.disconnect();
			}
			// The fields are assigned and both broadcasts sent in one main-thread Runnable, so a
			// REQUEST_UPDATE handled on that thread sees a name and info from the same read.
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					mStreamName = name;
					mSongInfo = info;
					sendBroadcast(new Intent("brirelix.app.MusicService.ACTION_STATION_CHANGED").putExtra("key_stream_name", name));
					sendBroadcast(new Intent("brirelix.app.MusicService.ACTION_SONG_INFO_CHANGED").putExtra("key_song_info", info));
				}
			});
		}
		catch (IOException e)
		{
			Log.e(TAG, "Stream info not read: " + e.toString());
		}
		// This runs after a successful read and after a caught IOException alike, so listeners get
		// the play state after each command.
		notifyPlaystate();
	}
}
