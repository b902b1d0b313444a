/*
 * Plays an internet radio stream through a static MediaPlayer, keeps MusicService started and
 * bound, records microphone audio to a file, and lets a SeekBar set the music stream volume.
 * onCreate wires the views and click listeners; when a network is connected it loads a web page,
 * runs GetResponceReceived and starts playback with initializeMediaPlayer followed by
 * startPlaying. Playback state is shown in a single notification with id 0, which
 * startNotification, startNotificationRadioPlayed and startNotificationStopped each replace.
 * MusicService reports back through onPlaystateChanged, after mConnection registers this activity,
 * and through broadcasts that mBackendReceiver handles between onResume and onPause. Recording
 * starts only once checkAndRequestAudioPermissions passes, either straight from the click or later
 * from onRequestPermissionsResult.
 */
package brirelix.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import dependencies.AllSongInfo;
import dependencies.PlaystateChangedListener;
import dependencies.PostNotificationReceived;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements PlaystateChangedListener so that MusicService, once bound, can call
 * onPlaystateChanged on this activity.
 */
public class Player extends AppCompatActivity implements PlaystateChangedListener {

    MediaRecorder recorder;
    WebView web;
    ImageView logo, player1;
    ProgressBar bar;
    /**
     * Static, so it outlives this activity and is shared by every Player instance. startPlaying
     * calls release on it before replacing it, so it must be non-null at that point; this is why
     * each call to startPlaying comes right after initializeMediaPlayer.
     */
    static MediaPlayer player;
    TextView record_stop1, record_stop;
    File audiofile;
    ImageView play, stop;
    ImageView roundshape;
    TextView startlisten;
    TextView internetenable;
    ImageView showdialog;
    AudioManager am;
    TextView txtPlayHint;
    /**
     * Last progress value written by the SeekBar and shown in the volume and buffering toasts. It
     * stays 0 until the bar is first moved, even if the device volume is higher.
     */
    int Volume = 0;
    Typeface typeface;
    TextView yes,no;
    ImageView recording;
    ImageView recordstop;
    ImageView cancelIMG;
    ImageView listenmusic;
    ImageView contactsdetails;

    int length = 0;
    SessionManager session;
    static final String TAG = "MediaRecording";
    // The station's stream, played here and read by MusicService for the now-playing info.
    static final String STREAM_URL = "http://ca.rcast.net:8048";

    private static final boolean DEBUG = false;

    SeekBar sb;
    String str1="0";
    String val;
    private MusicService mService;

    /**
     * mService is null until onServiceConnected runs. onDestroy unbinds only when it is set.
     * onServiceDisconnected is called only when the bound service goes away unexpectedly, not
     * after unbindService.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
// Bound to MusicService, cast the IBinder and get the MusicService instance
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            mService = binder.getService();

            // After this, MusicService can push play-state changes into onPlaystateChanged.
            mService.registerPlaystateListener(Player.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

            mService.unregisterPlaystateListener(Player.this);

            mService = null;
        }
    };
    /**
     * Handles the three MusicService actions registered in onResume. Song info is routed to
     * displaySongInfo; a station change is only logged.
     */
    private BroadcastReceiver mBackendReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "brirelix.app.MusicService.ACTION_REQUEST_UPDATE":
                    // This receiver also runs as the final result receiver of the ordered
                    // broadcast sent in onResume, whose initial code is RESULT_FIRST_USER.
                    // RESULT_OK therefore means some receiver in the chain answered and filled the
                    // result extras; any other pass is skipped.
                    if (getResultCode() != Activity.RESULT_OK)
                        break;

                    // Passing false returns null instead of creating an empty bundle when no
                    // receiver set extras, which the null check relies on.
                    Bundle ext = getResultExtras(false);

                    if (ext != null) {
                        displaySongInfo((AllSongInfo) ext.getParcelable("key_song_info"));
                        System.out.println("---------mSongStream.setText-------------------" + ext.getString("key_stream_name"));
                    }
                    break;
                case "brirelix.app.MusicService.ACTION_STATION_CHANGED":
                    System.out.println("------mSongStream.setText----------------" + intent.getExtras().getString("key_stream_name"));

                    break;
                case "brirelix.app.MusicService.ACTION_SONG_INFO_CHANGED":
                    displaySongInfo((AllSongInfo) intent.getParcelableExtra("key_song_info"));

                    break;
            }
        }
    };
    Intent resultIntent;
    TaskStackBuilder stackBuilder;
    PendingIntent pIntent;
    NotificationCompat.Builder notification;
    NotificationManager manager;
    Boolean bool;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_player);
        web = (WebView) findViewById(R.id.webview3);
        web.setVisibility(View.INVISIBLE);
        logo = (ImageView) findViewById(R.id.logo);

        showdialog = (ImageView) findViewById(R.id.showdialog);
        yes = (TextView) findViewById(R.id.yes11);
        no = (TextView) findViewById(R.id.no11);
        record_stop = (TextView) findViewById(R.id.record_stop);
        internetenable = (TextView) findViewById(R.id.enableint);
        showdialog.setVisibility(View.INVISIBLE);
        yes.setVisibility(View.INVISIBLE);
        internetenable.setVisibility(View.INVISIBLE);
        no.setVisibility(View.INVISIBLE);
        play = (ImageView) findViewById(R.id.play1);
        stop = (ImageView) findViewById(R.id.stop);
        sb = (SeekBar) findViewById(R.id.progressBar4);
        recording = (ImageView) findViewById(R.id.recording);
        recordstop = (ImageView) findViewById(R.id.recordstop);

        bar = (ProgressBar) findViewById(R.id.progressBar1);

        txtPlayHint = (TextView) findViewById(R.id.txt_play_hint);
        record_stop1 = (TextView) findViewById(R.id.record_stop1);

        am = (AudioManager) getSystemService(this.AUDIO_SERVICE);


        // Recording starts here only when every permission in permissionAudioList is already
        // granted. Otherwise the permission request is sent, recordAudio is skipped by the
        // short-circuit &&, and onRequestPermissionsResult starts recording if the user grants
        // them.
        recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {

                    if (checkAndRequestAudioPermissions(permissionAudioList) && recordAudio()) {

                        record_stop1.setVisibility(View.VISIBLE);
                        record_stop.setVisibility(View.GONE);
                        recording.setEnabled(false);
                        recordstop.setEnabled(true);
                        recording.setVisibility(View.GONE);
                        recordstop.setVisibility(View.VISIBLE);
                        recording.setEnabled(false);
                        stop.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Recording started", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The recorder is stopped, released and nulled, so onDestroy does not try to stop it
        // again. The UI switches back to the record button whether or not a recorder existed.
        recordstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                record_stop1.setVisibility(View.GONE);
                record_stop.setVisibility(View.VISIBLE);

                Log.e("mStream --> ", "mCommandReceiver ---> " + recorder);
                if (recorder != null) {
                    recorder.stop();
                    recorder.release();
                    recorder = null;

                }
                recording.setEnabled(true);
                recording.setVisibility(View.VISIBLE);
                recordstop.setVisibility(View.GONE);

                Toast.makeText(getApplicationContext(), "Audio recorded successfully",
                        Toast.LENGTH_LONG).show();
            }

        });

        // The result is only printed; playback and service start below do not depend on it.
        boolean running = isMyServiceRunning(MusicService.class);
        System.out.println("-======================="+running);


        try {

            if (isConnectingToInternet()) {

                web.getSettings().setJavaScriptEnabled(true);
                web.setWebViewClient(new MyBrowser());
                web.setBackgroundColor(getResources().getColor(
                        android.R.color.transparent));
                web.loadUrl("http://stream-portal.example/en/includes/api1.php");
                new GetResponceReceived().execute();
                sb.setVisibility(View.VISIBLE);

                // initializeMediaPlayer must come first because startPlaying releases the current
                // static player before creating its own.
                initializeMediaPlayer();
                startPlaying();


                System.out.println("----startNotification--------------");
                // startPlaying enabled stop, and this turns it off again. The onPrepared listener
                // re-enables it once the stream is ready, so stop stays disabled while buffering.
                stop.setEnabled(false);
                play.setVisibility(View.GONE);
                bar.setVisibility(View.VISIBLE);

                // The bar's range is 0 to the device's maximum music volume and starts at the
                // current volume. For example, with a maximum of 15, dragging to 7 sets the stream
                // volume to 7 at once and shows "Volume: 7" when the finger lifts.
                int max = am.getStreamMaxVolume(am.STREAM_MUSIC);
                int Currentvolume = am.getStreamVolume(am.STREAM_MUSIC);

                // SeekBar controls the music stream volume.
                sb.setMax(max);
                sb.setProgress(Currentvolume);
                sb.setOnSeekBarChangeListener(
                        new SeekBar.OnSeekBarChangeListener() {


                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                Toast.makeText(getApplicationContext(), "Volume: " + Integer.toString(Volume), Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // A flags value of 0 changes the volume without showing the system
                                // volume panel or playing a sound.
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                                Volume = progress;
                            }
                        });
            } else {

                // Offline: only the enable-internet text becomes visible. The yes and no views are
                // set to GONE, but their listeners are still attached so that they work if those
                // views are shown.
                web.setVisibility(View.INVISIBLE);
                showdialog.setVisibility(View.GONE);
                yes.setVisibility(View.GONE);
                no.setVisibility(View.GONE);
                internetenable.setVisibility(View.VISIBLE);
                bar.setVisibility(View.INVISIBLE);
                sb.setVisibility(View.INVISIBLE);
                yes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        // Opens the system settings and closes this activity, so returning from
                        // settings does not land back on this screen.
                        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(intent);

                        finish();

                    }
                });
                no.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        showdialog.setVisibility(View.INVISIBLE);
                        yes.setVisibility(View.INVISIBLE);
                        no.setVisibility(View.INVISIBLE);
                        internetenable.setVisibility(View.INVISIBLE);

                    }
                });
            }
        } catch (Exception e) {
            Log.e("response", "Error" + e.toString());
        }
        session = new SessionManager(getApplicationContext());
        // Stores "1" under the key "bottom" through SessionManager's editor each time the screen
        // is created.
        session.editor.putString("bottom", "1").commit();
        startlisten = (TextView) findViewById(R.id.startlistening);
        typeface = Typeface.createFromAsset(getAssets(),
                "Nexa Light.otf");

        startlisten.setTypeface(typeface);


        cancelIMG = (ImageView) findViewById(R.id.cancel11);
        cancelIMG.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cancel and listen images do the same thing: both open Inner with the extra
                // top1 set to "2".
                Intent i = new Intent(Player.this, Inner.class);
                i.putExtra("top1", "2");
                startActivity(i);
            }
        });

        listenmusic = (ImageView) findViewById(R.id.listen);
        listenmusic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(Player.this, Inner.class);
                i.putExtra("top1", "2");
                startActivity(i);
            }
        });

        contactsdetails = (ImageView) findViewById(R.id.contactsdetails);
        contactsdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Player.this, Followus.class);
                i.putExtra("top", "0");
                startActivity(i);
            }
        });
        // stopPlaying does nothing to the player unless it is playing, but this handler always
        // switches the UI back to the play state.
        stop.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                stopPlaying();

                play.setVisibility(View.VISIBLE);
                txtPlayHint.setText("PLAY");
                web.setVisibility(View.INVISIBLE);
                stop.setVisibility(View.GONE);

                stop.setEnabled(false);
            }
        });
        // Same start sequence as the online branch of onCreate. The "Now Playing" notification is
        // posted right away and is then replaced by startPlaying's buffering notification, and
        // replaced again in onPrepared.
        play.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                try {

                    if (isConnectingToInternet()) {

                        initializeMediaPlayer();
                        startPlaying();
                        startNotificationRadioPlayed();
                        play.setVisibility(View.GONE);
                        stop.setVisibility(View.VISIBLE);
                        txtPlayHint.setText("STOP");
                        web.setVisibility(View.GONE);
                        // Kept disabled until the onPrepared listener enables it, even though
                        // startPlaying has just enabled it.
                        stop.setEnabled(false);
                        bar.setVisibility(View.VISIBLE);

                        int max = am.getStreamMaxVolume(am.STREAM_MUSIC);
                        int Currentvolume = am.getStreamVolume(am.STREAM_MUSIC);

                        // SeekBar controls the music stream volume.
                        sb.setMax(max);
                        sb.setProgress(Currentvolume);
                        sb.setOnSeekBarChangeListener(
                                new SeekBar.OnSeekBarChangeListener() {


                                    @Override
                                    public void onStopTrackingTouch(SeekBar seekBar) {
                                        Toast.makeText(getApplicationContext(), "Volume: " + Integer.toString(Volume), Toast.LENGTH_SHORT).show();

                                    }

                                    @Override
                                    public void onStartTrackingTouch(SeekBar seekBar) {

                                    }

                                    @Override
                                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                        am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                                        Volume = progress;
                                    }
                                });
                    } else {
                        showdialog.setVisibility(View.GONE);
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.GONE);
                        web.setVisibility(View.INVISIBLE);
                        internetenable.setVisibility(View.VISIBLE);
                        bar.setVisibility(View.INVISIBLE);
                        sb.setVisibility(View.INVISIBLE);
                        yes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                startActivity(intent);

                                finish();

                            }
                        });
                        no.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                showdialog.setVisibility(View.INVISIBLE);
                                yes.setVisibility(View.INVISIBLE);
                                no.setVisibility(View.INVISIBLE);
                                internetenable.setVisibility(View.INVISIBLE);

                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("response", "Error" + e.toString());
                }
            }
        });

        // The service is started explicitly only when online. onStart still binds with
        // BIND_AUTO_CREATE, which creates the service even when this branch is skipped.
        if (isConnectingToInternet()) {

            Intent intent = new Intent(this, MusicService.class);
            startService(intent);
        } else {

            showdialog.setVisibility(View.GONE);
            yes.setVisibility(View.GONE);
            no.setVisibility(View.GONE);
            web.setVisibility(View.INVISIBLE);
            internetenable.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding with BIND_AUTO_CREATE creates MusicService if needed. The result arrives
        // asynchronously in mConnection, so mService can still be null right after this.
        bindService(new Intent(this, MusicService.class), mConnection, Context.BIND_AUTO_CREATE);

    }


    @Override
    public void onResume() {
        super.onResume();


        // Registering here and unregistering in onPause keeps the receiver active only while the
        // screen is in the foreground and keeps the two calls paired. Unregistering a receiver
        // that was never registered would throw.
        IntentFilter f = new IntentFilter();
        f.addAction("brirelix.app.MusicService.ACTION_SONG_INFO_CHANGED");
        f.addAction("brirelix.app.MusicService.ACTION_STATION_CHANGED");
        f.addAction("brirelix.app.MusicService.ACTION_REQUEST_UPDATE");

        this.registerReceiver(mBackendReceiver, f);


        Intent intent = new Intent("brirelix.app.MusicService.ACTION_REQUEST_UPDATE");
        // Asks for current song info as an ordered broadcast. mBackendReceiver is passed as the
        // final result receiver with initial code RESULT_FIRST_USER, so it sees whatever result
        // code and extras the receivers in the chain leave behind.
        this.sendOrderedBroadcast(intent, null, mBackendReceiver, null, Activity.RESULT_FIRST_USER, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(mBackendReceiver);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (mService != null) {
            unbindService(mConnection);
        }
        // A recording still running ends with the screen; its file is kept.
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }


    /**
     * Only prints the song fields to standard output; no view is updated.
     */
    public void displaySongInfo(AllSongInfo songInfo) {
        System.out.println("------------songInfo.title---------------" + songInfo.title);
        System.out.println("------------songInfo.title---------------" + songInfo.artist);
        System.out.println("------------songInfo.title---------------" + songInfo.genre);
        System.out.println("------------songInfo.title---------------" + songInfo.redditor);
        System.out.println("------------songInfo.title---------------" + songInfo.playlist);
    }

    /**
     * Returns true as soon as any network reports CONNECTED. Returns false when there is no
     * connectivity service, no network list, or no connected entry.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    /**
     * Matches by fully qualified class name against every running service reported by
     * ActivityManager; Integer.MAX_VALUE asks for all of them.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts MusicService and binds to it with flags 0, which does not create it. Then it swaps
     * the static player for a new one, points it at STREAM_URL and prepares it asynchronously;
     * onPrepared starts playback. Two seconds later it broadcasts a player command with the value
     * 3.
     */
    private void startPlaying() {

        Intent intent = new Intent(this, MusicService.class);
        startService(intent);
        bindService(intent, mConnection, 0);

        // Requires a non-null player. When called from onCreate's try block, a null here is caught
        // and logged there.
        player.release();
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                // Failures setting the data source are only printed; execution continues to the
                // notification and prepareAsync.
                player.setDataSource(STREAM_URL);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            startNotification();
            player.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        stop.setEnabled(true);
        play.setEnabled(false);
        sb.setVisibility(View.VISIBLE);
        try {

            player.prepareAsync();
        } catch (Exception e) {
            Log.d("Prepare : ", "PrepareAsync Task");
        }
        // Releases the player that finished. The static field still refers to that released
        // instance until initializeMediaPlayer or startPlaying replaces it.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


            @Override
            public void onCompletion(MediaPlayer mper) {
                mper.release();
            }
        });


        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {


            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                bar.setVisibility(View.INVISIBLE);
                web.setVisibility(View.GONE);
                stop.setEnabled(true);
                // isPlaying is checked just after start(), and the result picks the notification:
                // "Now Playing" if true, the buffering one otherwise.
                player.start();
                if (mediaPlayer.isPlaying()) {
                    System.out.println("-----------p.isPlaying()-------------");
                    startNotificationRadioPlayed();
                } else {
                    System.out.println("-------isPlaying()--else----------");
                    startNotification();
                }

            }
        });

        Log.e("mStream --> ", "mCommandReceiver ---> called ");
        // The Handler is created on the UI thread, so the delayed runnable also runs there, 2000
        // ms after this call.
        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {

            @Override

            public void run() {


                Log.e("mStream --> ", "mCommandReceiver --->in side called ");
                //called after 2 seconds
                Intent intent = new Intent("brirelix.app.MusicService.ACTION_PLAYER_COMMAND");
                intent.putExtra("key_player_command", 3);
                sendBroadcast(intent);
            }

        }, 2000);

    }


    /**
     * Despite its name, it only calls the blocking prepare on the static player and ignores any
     * exception; no notification is touched.
     */
    public void clearNotification() {

        try {

            player.prepare();
        } catch (Exception e) {
        }
    }

    /**
     * All three notification methods post with id 0, so each one replaces whichever was shown
     * before. Using the current time, cast to int, as the request code makes a separate
     * PendingIntent each call. Tapping the notification reopens Player, and auto-cancel removes it
     * on tap.
     */
    protected void startNotification() {
        System.out.println("-==========startNotification=====");
        Intent i = new Intent(this, Player.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, 0);

        Notification notice = new Notification.Builder(this).setContentTitle("brirelix")
                .setContentText("Please wait a moment buffering").setSmallIcon(R.drawable.logo_notify)
                .setContentIntent(pendingIntent).setAutoCancel(true).build();
        // The toast shows the last SeekBar value held in Volume, which is 0 if the bar has not
        // been moved.
        Toast.makeText(getApplicationContext(), "Buffering please wait a moment " + Integer.toString(Volume), Toast.LENGTH_SHORT).show();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notice);
    }

    protected void startNotificationStopped() {
        System.out.println("-==========startNotificationRadioPlayed======");
        Intent i = new Intent(this, Player.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, 0);

        // All three actions reuse the same PendingIntent, so "Call", "More" and "And more" each
        // just reopen Player.
        Notification notice = new Notification.Builder(this).setContentTitle("brirelix")
                .setContentText("Media Player Closed").setSmallIcon(R.drawable.logo_notify)
                .setContentIntent(pendingIntent).setAutoCancel(true)
                .addAction(R.drawable.icon_phone, "Call", pendingIntent)
                .addAction(R.drawable.icon_skype, "More", pendingIntent)
                .addAction(R.drawable.icon_phone, "And more", pendingIntent).build();
        Toast.makeText(getApplicationContext(), "STOPPED", Toast.LENGTH_SHORT).show();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notice);
    }

    protected void startNotificationRadioPlayed() {
        System.out.println("-==========startNotificationRadioPlayed======");
        Intent i = new Intent(this, Player.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, 0);

        Notification notice = new Notification.Builder(this).setContentTitle("brirelix")
                .setContentText("Now Playing").setSmallIcon(R.drawable.logo_notify)
                .setContentIntent(pendingIntent).setAutoCancel(true).build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notice);
    }


    /**
     * Acts only when the player is playing. In that case it stops and releases it, hides the
     * volume bar and web view, puts a fresh player in place so the next startPlaying has something
     * to release, and posts the stopped notification. The finally block resets the buttons in
     * every case, including errors and the not-playing case.
     */
    private void stopPlaying() {

        try {
            if (player.isPlaying()) {
                player.stop();
                player.release();
                sb.setVisibility(View.INVISIBLE);
                web.setVisibility(View.INVISIBLE);

                initializeMediaPlayer();
                startNotificationStopped();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in stop playing" + e.toString());
        } finally {
            play.setEnabled(true);
            stop.setEnabled(false);

        }

    }

    /**
     * Returning false from onError reports the error as unhandled, so MediaPlayer then calls any
     * completion listener set on that same instance. This player is released by the next
     * startPlaying, which creates its own player without this listener.
     */
    private void initializeMediaPlayer() {
        player = new MediaPlayer();
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                return false;
            }
        });
    }

    /**
     * Unlike stopPlaying, it checks nothing and catches nothing. stop() throws
     * IllegalStateException in states where stopping is invalid, and the static field is left
     * pointing at the released player.
     */
    void stopPlaying1() {
        player.stop();
        player.release();
    }

    /**
     * Loads each clicked link inside the same WebView instead of handing it to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Fetches the API response off the UI thread through PostNotificationReceived, then parses the
     * "status" field on the UI thread. Every status branch is empty, so the result is only
     * printed.
     */
    public class GetResponceReceived extends
            AsyncTask<String, Void, Void> {

        String url = "http://stream-portal.example/en/includes/api.php";
        public Context mContext;
        ProgressDialog bar;
        String response;

        @Override
        protected Void doInBackground(String... arg0) {

            PostNotificationReceived sh = new PostNotificationReceived();

            // Making a request to url and getting response
            try {
                // If this throws, response stays null, and onPostExecute's JSONObject constructor
                // then fails; that failure is caught and logged.
                response = sh.calLoginService(url);
            } catch (Exception e) {
                Log.e("response", " is:: " + response + e.toString());
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                JSONObject obj = new JSONObject(response);
                String nt = obj.getString("status");
                System.out.println("-----------obj------------" + nt);

                switch (nt) {

                    case "0":

                        break;
                    case "1":

                        break;
                    default:

                        break;
                }

            } catch (Exception e) {
                Log.e("response", " is:: " + response);
            }
        }
    }


    /** Starts recording; false, with the recorder released, when it can't. */
    public boolean recordAudio() {

        // mkdir creates only this last directory level, under the external storage root.
        File path = new File(Environment.getExternalStorageDirectory() + "/RadioAPNAs");
        if (!path.exists()) {
            path.mkdir();

        }

        // Logs whenever the directory exists, whether it was just created or was already there.
        if (path.exists()) {
            Log.e(TAG, "Directory Created");
        }

        // The name ends with the current time in epoch milliseconds, so recordings started in
        // different milliseconds get different files. The content is 3GP with AMR narrowband audio
        // whatever the suffix says.
        audiofile = new File(path.getAbsolutePath() + File.separator + "radio_apna_audio_" +
                Calendar.getInstance().getTimeInMillis() + ".mp3");
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: audio source before output format, then output file
            // and encoder, then prepare, then start. Any other order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setOutputFile(audiofile.getAbsolutePath());
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            return true;

        } catch (Exception e) {
            Log.e(TAG, "external storage access error1111111");
            e.printStackTrace();
            // Releasing and nulling the recorder means the stop handler and onDestroy skip it
            // after a failed start.
            recorder.release();
            recorder = null;
            Toast.makeText(getApplicationContext(), "Recording failed", Toast.LENGTH_LONG).show();
            return false;
        }
    }


    @Override
    public void onBackPressed() {

        // finish is called before the default back handling, which would finish the activity
        // anyway.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onPlaystateChanged(boolean isPlaying) {

        // Called by MusicService after registration. When playing, the play view shows the stop
        // drawable and "Now Playing" is posted; otherwise it shows the play drawable and the
        // buffering notification.
        if (isPlaying) {
            play.setImageResource(R.drawable.button_stop);
            startNotificationRadioPlayed();
        } else {
            play.setImageResource(R.drawable.button_play);
            startNotification();
        }
    }


    /**
     * Storage read and write plus microphone; all three must be granted before recordAudio runs.
     */
    private String[] permissionAudioList = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int AUDIO_RECORD_PERMISSION_REQUEST_CODE = 14;

    /**
     * Collects only the permissions not yet granted and requests just those, returning false so
     * that the caller waits for onRequestPermissionsResult. Example: if RECORD_AUDIO is granted
     * but both storage permissions are not, it requests the two storage permissions and returns
     * false. It returns true only when nothing is missing.
     */
    private boolean checkAndRequestAudioPermissions(String... perms) {

        List<String> permissionsList = new ArrayList<>();
        for (String perm : perms) {
            int permissionCheck = checkSelfPermission(perm);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(perm);
            }
        }

        if (!permissionsList.isEmpty()) {
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    AUDIO_RECORD_PERMISSION_REQUEST_CODE);
            return false;
        }

        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AUDIO_RECORD_PERMISSION_REQUEST_CODE) {

            // Each requested permission is first entered as granted, then overwritten with its
            // actual result. An empty grantResults array, which Android delivers when the request
            // is interrupted, skips the whole check, so neither the denial toast nor recording
            // happens.
            Map<String, Integer> perms = new HashMap<>();

            for (String permission : permissions) {
                perms.put(permission, PackageManager.PERMISSION_GRANTED);
            }

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                boolean isPermsGranted = true;
                for (String permission : permissions) {
                    // All requested permissions must be granted. One denial makes the result false
                    // and shows the toast instead of recording.
                    isPermsGranted = isPermsGranted && (perms.get(permission) == PackageManager.PERMISSION_GRANTED);
                }


                if (!isPermsGranted) {
                    Toast.makeText(getApplicationContext(),
                            "Permission Denied, You cannot access External Storage / Mic ", Toast .LENGTH_LONG).show();
                } else if (recordAudio()) {

                    // Same UI switch as the record click handler, but without enabling stop or
                    // showing the "Recording started" toast.
                    record_stop1.setVisibility(View.VISIBLE);
                    record_stop.setVisibility(View.GONE);
                    recording.setEnabled(false);
                    recordstop.setEnabled(true);
                    recording.setVisibility(View.GONE);
                    recordstop.setVisibility(View.VISIBLE);
                }


            }
        }
    }
}
