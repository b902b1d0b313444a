/*
 * Lists the audio files in the RadioAPNAs folder on external storage and plays the one the user
 * taps. On each tap, the list's tap handler pauses the shared Player.player, plays the file in a
 * fresh MediaPlayer and shows a control panel with play, pause, cancel and a seek bar. Two
 * handlers drive the panel: mHandler refreshes the seek bar every 500 ms, and h hides the panel
 * and resumes Player.player once the recording should have ended. The exit flag is cleared while
 * the panel shows and decides whether back closes the screen, and the top extra chooses where the
 * header buttons lead.
 */
package brirelix.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class Recording extends Activity
{
	/**
	 * Intent extra that picks the header buttons' targets; it must be non-null, since the click
	 * handlers call equals on it.
	 */
	String top;
	/**
	 * Directory entries in listFiles order; listitems holds their names at the same indexes, so
	 * one list position picks both the name and the file.
	 */
	File[] files;
	ArrayList<String> listitems = new ArrayList<String>();
	File recordingDir;
	ListView recordingLIST;
	TextView recording;
	Typeface typeface;
	ImageView player, contactsdetails, listenmusic;
	ImageView image, squarerecord, roundshape, stoprecord, playrecord, cancelrecord;
	private MediaPlayer mediaPlayer;
	String audiofile, selectedName;
	SeekBar seekbarrecord;
	TextView messagerecord;
	/**
	 * Duration in ms of the playing recording; the seek-bar refresh writes it, and it is read to
	 * time the panel's hiding.
	 */
	int max;
	// mHandler refreshes the seek bar, h hides the panel when the recording is over.
	final Handler mHandler = new Handler(), h = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_recording);

		squarerecord = (ImageView) findViewById(R.id.squareRecord);

		stoprecord = (ImageView) findViewById(R.id.stoprecord111);

		playrecord = (ImageView) findViewById(R.id.playrecord111);

		cancelrecord = (ImageView) findViewById(R.id.cancelrecord);

		seekbarrecord = (SeekBar) findViewById(R.id.seekBarrecord1);

		messagerecord = (TextView) findViewById(R.id.messagerecord);

		// The playback panel starts hidden and appears only after a recording is tapped.
		squarerecord.setVisibility(View.INVISIBLE);
		stoprecord.setVisibility(View.INVISIBLE);
		playrecord.setVisibility(View.INVISIBLE);
		cancelrecord.setVisibility(View.INVISIBLE);
		seekbarrecord.setVisibility(View.INVISIBLE);
		messagerecord.setVisibility(View.INVISIBLE);

		top = getIntent().getStringExtra("top");

		listitems.clear();

		try
		{
			// collect the names of the saved recordings
			File rootSD = Environment.getExternalStorageDirectory();
			recordingDir = new File(rootSD + "/RadioAPNAs");
			files = recordingDir.listFiles();
			// If the folder is missing or unreadable, listFiles returns null, files.length throws,
			// and the catch leaves the list empty and files null.
			for (int i = 0; i < files.length; i++)
			{
				listitems.add(files[i].getName());
				System.out.println("RadioAPNAs : " + listitems.get(i));
			}

		}
		catch (Exception e)
		{
			Log.d("Prepare : ", "Emplty");
		}

		recording = (TextView) findViewById(R.id.record);
		typeface = Typeface.createFromAsset(getAssets(), "Nexa Light.otf");
		recording.setTypeface(typeface);

		player = (ImageView) findViewById(R.id.player);
		player.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A top of "0" just closes this screen; any other value first opens Player with
				// top "2".
				if (top.equals("0") )
				{
					finish();
				}
				else
				{
					Intent i21 = new Intent(Recording.this, Player.class);
					i21.putExtra("top", "2");
					startActivity(i21);
					finish();
				}

			}
		});

		listenmusic = (ImageView) findViewById(R.id.listen);
		listenmusic.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent i51 = new Intent(Recording.this, Inner.class);
				i51.putExtra("top1", "2");
				startActivity(i51);
				finish();

			}
		});
		contactsdetails = (ImageView) findViewById(R.id.contactsdetails);
		contactsdetails.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view1)
			{
				// Both branches open Followus and close this screen; only the top value passed on
				// differs, "0" or "8".
				if (top.equals("0"))
				{
					Intent i1 = new Intent(Recording.this, Followus.class);
					i1.putExtra("top", "0");
					startActivity(i1);
					finish();
				}
				else
				{
					Intent i6 = new Intent(Recording.this, Followus.class);
					i6.putExtra("top", "8");
					startActivity(i6);
					finish();
				}
			}
		});

		recordingLIST = (ListView) findViewById(R.id.redordinglist);

		// The adapter is given listitems itself, so both read the same list.
		recordingLIST.setAdapter(
				new FragmentAdapter(listitems));

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the seek-bar refresh loop, which would otherwise keep reposting itself every 500
		// ms after the screen is gone.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onBackPressed()
	{

		// Back finishes only while exit is true; opening a recording clears it, and cancel or the
		// panel's hiding sets it again.
		if (exit)
		{
			finish();
		}
		else
		{

			// While exit is false, back only schedules a task that sets exit to false again 3 s
			// later, so the screen stays open.
			new Handler().postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					exit = false;
				}
			}, 3000);
		}
	}

	/**
	 * Starts true, so back closes the screen until a recording is tapped.
	 */
	private Boolean exit = true;

	/**
	 * Builds one row per recording name and, from getView, installs the list's tap handler that
	 * starts playback and shows the panel.
	 */
	public class FragmentAdapter extends BaseAdapter
	{
		// Member Variables
		ArrayList<String> result;

		private LayoutInflater inflater = null;
		int mCurrentPosition;

		public FragmentAdapter(ArrayList<String> result)
		{
			this.result = result;

			inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount()
		{
			return result.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			// A new row is inflated on every call; convertView is not reused.
			View vi = inflater.inflate(R.layout.includetext, null);
			TextView textelement = (TextView) vi.findViewById(R.id.includeTXT);
			image = (ImageView) vi.findViewById(R.id.imageView1);

			// listitems is the same list as result, so this index range matches getCount.
			textelement.setText(listitems.get(position));

			// Each getView call replaces the list's item listener with an equal one; the handler
			// uses position2, the tapped row, not this row's position.
			recordingLIST.setOnItemClickListener(new OnItemClickListener()
			{

				@SuppressLint("RtlHardcoded")
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position2, long id)
				{

					try
					{
						// If Player.player is null or cannot pause, the exception is only logged
						// and the recording still plays.
						Player.player.pause();
					}
					catch (Exception e)
					{
						Log.e("Error", "Error in Recording player" + e.toString());
					}

					// A new tap ends the last recording's player, seek bar refresh and panel hide.
					if (mediaPlayer != null)
						mediaPlayer.release();
					mHandler.removeCallbacksAndMessages(null);
					h.removeCallbacksAndMessages(null);
					mediaPlayer = new MediaPlayer();

					selectedName = listitems.get(position2);
					try
					{

						// position2 indexes files and listitems alike, because both were filled in
						// the same loop in onCreate.
						mediaPlayer.setDataSource(recordingDir + "/" + files[position2].getName()); // play the selected recording file
						mediaPlayer.prepare(); // a local file prepares at once, so its duration below is known; playback starts in the prepared listener
						mediaPlayer.setOnPreparedListener(new OnPreparedListener()
						{
							@Override
							public void onPrepared(MediaPlayer mp)
							{
								// Called when MediaPlayer is ready
								try
								{
									mediaPlayer.start();
								}
								catch (IllegalStateException e)
								{
									e.printStackTrace();
								}

							}
						});

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					inflater.inflate(R.layout.cust, null);

					// Back stays inert while the panel is shown; cancel or the timed hide sets it
					// to true again.
					exit = false;

					squarerecord.setVisibility(View.VISIBLE);
					stoprecord.setVisibility(View.VISIBLE);
					playrecord.setVisibility(View.VISIBLE);
					cancelrecord.setVisibility(View.VISIBLE);

					messagerecord.setText(selectedName);

					seekbarrecord.setVisibility(View.VISIBLE);

					messagerecord.setTextColor(
							Color.WHITE);
					messagerecord.setVisibility(View.VISIBLE);

					cancelrecord.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View view)
						{
							// Cancel hides the whole panel, stops this recording and resumes
							// Player.player, logging any failure.
							exit = true;
							squarerecord.setVisibility(View.INVISIBLE);
							stoprecord.setVisibility(View.INVISIBLE);
							playrecord.setVisibility(View.INVISIBLE);
							cancelrecord.setVisibility(View.INVISIBLE);
							seekbarrecord.setVisibility(View.INVISIBLE);
							messagerecord.setVisibility(View.INVISIBLE);
							mediaPlayer.stop();

							try
							{
								Player.player.start();
							}
							catch (Exception e)
							{
								Log.e("Error", "Error in Recording player" + e.toString());
							}
						}
					});

					// Play and pause swap which of the two icons shows, so only the matching
					// action is offered.
					playrecord.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View view)
						{
							mediaPlayer.start();
							playrecord.setVisibility(View.INVISIBLE);
							stoprecord.setVisibility(View.VISIBLE);
						}
					});

					stoprecord.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View view)
						{
							mediaPlayer.pause();
							stoprecord.setVisibility(View.INVISIBLE);
							playrecord.setVisibility(View.VISIBLE);
						}
					});

					// refresh the seek bar every 500 ms
					// Runs once at once on the UI thread, then reposts itself every 500 ms, until
					// the next tap or onDestroy.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{

							// The null check guards reading position and duration before any
							// player exists.
							if (mediaPlayer != null)
							{
								mCurrentPosition = mediaPlayer.getCurrentPosition();
								// The tap handler runs on the UI thread, so runOnUiThread runs
								// this at once and max already holds the new duration when
								// h.postDelayed below reads it.
								max = mediaPlayer.getDuration();
								seekbarrecord.setMax(max);
								seekbarrecord.setProgress(mCurrentPosition);
							}

							mHandler.postDelayed(this, 500);
						}
					});

					// Hides the panel and resumes Player.player 2 s after the recording's length.
					h.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{

							// Example: for a 45,000 ms recording this fires 47,000 ms after the
							// tap, hiding the panel, re-enabling back and resuming Player.player.
							exit = true;
							squarerecord.setVisibility(View.INVISIBLE);
							stoprecord.setVisibility(View.INVISIBLE);
							playrecord.setVisibility(View.INVISIBLE);
							seekbarrecord.setVisibility(View.INVISIBLE);
							cancelrecord.setVisibility(View.INVISIBLE);
							messagerecord.setVisibility(View.INVISIBLE);
							try
							{
								Player.player.start();
							}
							catch (Exception e)
							{
								Log.e("Error", "Error in Recording player" + e.toString());
							}

						}
					}, max + 2 * 1000);

					seekbarrecord.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
					{

						@Override
						public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser)
						{
							// Only user drags seek; the refresh loop's own setProgress calls
							// arrive with fromUser false and are ignored, so they never move the
							// player.
							if (fromUser)
							{
								mediaPlayer.seekTo(i);
								seekbarrecord.setProgress(i);
							}
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar)
						{

						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar)
						{

						}
					});

				}
			});

			return vi;
		}

	}
}
