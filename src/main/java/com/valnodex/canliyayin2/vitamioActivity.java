/*
 * Plays a channel stream from the "url" extra in a Vitamio VideoView, with a media controller that
 * carries two extra buttons: one adds the channel to favorites and one sets a closing time.
 * Nothing ad- or quota-related runs until the first onPrepared. At that point TvGosteriyor turns
 * true, which lets the fixed-rate ad timer start showing interstitials. The same onPrepared call
 * wires the controller buttons and starts a one-second quota watchdog, which stops playback and
 * exits to TercihActivity when the shared quota is used up. An info listener pauses playback
 * during buffering and restarts it afterwards. onDestroy cancels every Timer this activity owns.
 */
package com.valnodex.canliyayin2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valnodex.canliyayin2.Entities.DbBundle;
import com.valnodex.canliyayin2.Entities.Kanallarim;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.Common;
import com.valnodex.canliyayin2.Utils.DbHandler;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;


public class vitamioActivity extends Activity{
    VideoView mVideoView;
    private String path;
    private int kategoriId;
    private int kanalId;
    private int sira;
    /**
     * Created while the activity object is constructed on the main thread, so ad runnables posted
     * here run on the UI thread.
     */
    final Handler handlerReklam = new Handler();
    final Handler handlerReklamKapandimi = new Handler();
    private long mStartRX = 0;
    private long mStartTX = 0;

    Handler handler;
    DbHandler dal;
    Context context;
    MediaController mMediaController;
    LayoutInflater layoutInflater;

    boolean kotaAsimiNedeniyleDurdu = false;
    final Timer timerReklam = new Timer(false);
    final Timer timerReklamKapandimi = new Timer(false);
    final Timer timerMuteVideo = new Timer(false);
    /**
     * Null until the first onPrepared, then replaced by a new Timer on each later prepare.
     */
    Timer timerKota;
    /**
     * Null until the user confirms a closing time. Each confirmation cancels and replaces it.
     */
    Timer timerKapanisSaati;
    /**
     * needResume marks that playback was paused at buffering start. TvGosteriyor turns true only
     * after the first onPrepared, so ads and buffering pauses wait until the stream is ready.
     */
    private boolean needResume,TvGosteriyor;

    Common common;
    /**
     * Static and separate from WebTvActivity's tracker, so it is shared only by instances of this
     * class.
     */
    public static Tracker tracker; //googleanalatik için

    /*
    Google analitik için..
    */
    synchronized public Tracker getDefaultTracker() {
        // Lazily created from the global_tracker config on first use and reused afterwards.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the case where this activity's static tracker has not been created yet.
        if (tracker == null) {
            tracker = getDefaultTracker();
        }
        DbHandler dbHandler = new DbHandler(this,ApplicationStateManager.LocalDbName,null,ApplicationStateManager.LocalDbVersion);
        // Needs a stored "YuklemeTarihi" bundle with a non-null value; otherwise the toString call
        // throws.
        DbBundle dbBundle = dbHandler.findBundleByName("YuklemeTarihi");
        String YuklemeTarihi = dbBundle.getDeger().toString();
        String KanalAdi = getIntent().getStringExtra("kanalAdi");
        // A "kanalAdi" of "abc" and a stored value "v" give the screen name "Vitamio_abc_v".
        tracker.setScreenName("Vitamio_" + KanalAdi + "_" + YuklemeTarihi);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        common = new Common(this);

        setContentView(R.layout.activity_vitamio);
        Vitamio.isInitialized(getApplicationContext());
        handler = new Handler();
        context = this;
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        dal = new DbHandler(this,ApplicationStateManager.LocalDbName,null,ApplicationStateManager.LocalDbVersion);

        // If the quota is already reached, the activity exits before any view, listener or timer
        // is set up. mVideoView then stays null, which onWindowFocusChanged checks for.
        if(ApplicationStateManager.KotaKontroluYap && ApplicationStateManager.KullanilanKota >= ApplicationStateManager.Kota)
        {
            kotaAsimiNedeniyleDurdu = true;
            Exit(true);
        }
        else
        {
            Intent intent = getIntent();
            path = intent.getStringExtra("url").replaceFirst("^url=", "");
            kategoriId = intent.getIntExtra("kategoriId", 0);
            // Defaults to 0 when the extra is absent. KanallarimaEkle later stores this id as the
            // favorite.
            kanalId = intent.getIntExtra("kanalId", 0);
            sira = intent.getIntExtra("sira", 0);

            mVideoView = (VideoView) findViewById(R.id.vitamio_videoView);
            mVideoView.setVideoURI(Uri.parse(path));
            // Stretches the video to fill the view; the trailing 0 is the aspect-ratio argument
            // passed to Vitamio.
            mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_STRETCH, 0);
            mMediaController = new MediaController(this);
            mVideoView.setMediaController(mMediaController);
            // Shows the controller right away, so its buttons are visible while the stream
            // connects.
            mMediaController.show();
            mVideoView.requestFocus();

            Toast.makeText(getApplicationContext(), "Lütfen Bekleyin...\nBağlanıyor...", Toast.LENGTH_LONG).show();

            TimerTask timerReklamTask = new TimerTask() {
                @Override
                public void run() {
                    handlerReklam.post(new Runnable() {
                        public void run() {
                            // Ticks that fire before the first onPrepared show nothing and are not
                            // retried, so the first interstitial then waits a full interval.
                            if(TvGosteriyor) {
                                final TimerTask timerTaskMuteVideo = new TimerTask() {
                                    @Override
                                    public void run() {

                                        if(ApplicationStateManager.MuteVideo)
                                            mVideoView.setVolume(0, 0);
                                    }
                                };
                                common.DisplayInterstitialWatching();
                                timerTaskMuteVideo.cancel();
                            }
                        }
                    });
                }
            };

            // The first tick is at delay 0, then every TVReklamTimeInterval milliseconds. Timer
            // rejects a zero or negative period with IllegalArgumentException.
            timerReklam.scheduleAtFixedRate(timerReklamTask, 0, ApplicationStateManager.TVReklamTimeInterval);

            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Forces normal speed before starting, the same as the buffering-end path
                    // does.
                    mediaPlayer.setPlaybackSpeed(1.0f);
                    mediaPlayer.start();

                    // Runs on every prepare, so a stream that is prepared again requests the
                    // channel-open interstitial again.
                    common.DisplayInterstitialOpenCh();

                    // The buttons are looked up inside the controller's layout and are wired only
                    // if present. Because this runs on every prepare, each prepare replaces the
                    // earlier click listeners.
                    ImageButton btnVitamioAdFavorite = (ImageButton)mMediaController.findViewById(R.id.btnVitamioAddToMyFavorites);

                    if(btnVitamioAdFavorite!=null) {
                        btnVitamioAdFavorite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KanallarimaEkle(v);
                            }
                        });
                    }

                    ImageButton btnKapanisSaati = (ImageButton)mMediaController.findViewById(R.id.btnVitamioClock);

                    if(btnKapanisSaati!=null) {
                        btnKapanisSaati.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A fresh popup and Dialog are inflated on every click, so nothing
                                // carries over from an earlier time-picker session.
                                View promptTimePicker = layoutInflater.inflate(R.layout.popup_kapanis_saati, null);
                                final Dialog dialogTimePicker = new Dialog(context);
                                dialogTimePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialogTimePicker.setContentView(promptTimePicker);

                                final TimePicker tp = (TimePicker) promptTimePicker.findViewById(R.id.timePicker);
                                tp.setIs24HourView(true);

                                // Starts the picker at the current time, shown in 24-hour form.
                                setCurrentTimeOnView(tp);

                                ImageButton btnClose = (ImageButton) promptTimePicker.findViewById(R.id.btnCloseConfirmation);
                                btnClose.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialogTimePicker.cancel();
                                        dialogTimePicker.dismiss();
                                    }
                                });

                                Button btnVazgec = (Button) promptTimePicker.findViewById(R.id.btnKapanisSaatiVazgec);
                                btnVazgec.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialogTimePicker.cancel();
                                        dialogTimePicker.dismiss();
                                    }
                                });

                                Button btnAyarla = (Button) promptTimePicker.findViewById(R.id.btnKapanisSaatiAyarla);
                                btnAyarla.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        // Reads the chosen time as 0–23 hours and 0–59 minutes,
                                        // matching Calendar.HOUR_OF_DAY below.
                                        final int saat = tp.getCurrentHour();
                                        final int dakika = tp.getCurrentMinute();
                                        dialogTimePicker.dismiss();
                                        dialogTimePicker.cancel();

                                        // Created inside a click handler on the main thread, so
                                        // Exit is posted back to the UI thread.
                                        final Handler handler = new Handler();
                                        if (timerKapanisSaati != null) timerKapanisSaati.cancel();
                                        final Timer timer = timerKapanisSaati = new Timer(false);
                                        final TimerTask timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                handler.post(new Runnable() {
                                                    public void run() {
                                                        Calendar calendar = Calendar.getInstance();
                                                        int cHour = calendar.get(Calendar.HOUR_OF_DAY);
                                                        int cMinute = calendar.get(Calendar.MINUTE);
                                                        // The time is compared only within the same day. If
                                                        // 23:30 is set, the check at 23:29 does nothing and
                                                        // the one at 23:30 exits. If 07:00 is set at 22:00,
                                                        // cHour 22 > 7 holds, so the first check, at delay
                                                        // 0, exits at once.
                                                        if (cHour > saat || (cHour == saat && cMinute >= dakika)) {
                                                            Exit(false);
                                                        }
                                                    }
                                                });
                                            }
                                        };
                                        // Checked once a minute from time 0. Each press of Ayarla
                                        // replaces the earlier timer, and onDestroy cancels it.
                                        timer.scheduleAtFixedRate(timerTask, 0, 1000 * 60); //1 dakkada bir kontrol tiyoruz
                                    }
                                });
                                dialogTimePicker.setCanceledOnTouchOutside(false);
                                dialogTimePicker.show();
                            }
                        });
                    }

                    // Set only after the listeners are wired. From here on, ad ticks and buffering
                    // pauses take effect; nothing resets it to false.
                    TvGosteriyor = true;
                    // A new one-second quota watchdog is created on every onPrepared; it replaces
                    // the one of an earlier prepare, and onDestroy cancels it.
                    if (timerKota != null) timerKota.cancel();
                    final Timer timer = timerKota = new Timer(false);
                    final TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {
                                    // Playback is stopped before Exit(true) opens the preferences
                                    // screen. The watchdog and the ad timer are then cancelled, so
                                    // neither fires again for this activity.
                                    if (ApplicationStateManager.KotaKontroluYap && ApplicationStateManager.KullanilanKota >= ApplicationStateManager.Kota) {
                                        kotaAsimiNedeniyleDurdu = true;
                                        mVideoView.stopPlayback();
                                        Exit(true);
                                        timer.cancel();
                                        timerReklam.cancel();
                                    }
                                }
                            });
                        }
                    };

                    timer.scheduleAtFixedRate(timerTask, 0, 1000);
                }
            });

            mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Logs every info code under the "onInfo" tag.
                    Log.d("onInfo", "" + what);
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            // Playback is paused while buffering, and needResume lets
                            // BUFFERING_END restart it.
                            if (TvGosteriyor) {
                                // Pausing while data refills, with needResume set, lets the
                                // BUFFERING_END case restart playback.
                                mp.pause();
                                needResume = true;
                            }
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            if (needResume) {
                                mp.setPlaybackSpeed(1.0f);
                                mp.start();
                            }
                            break;
                        case 704:
                            // For this info code, the buffer size returned by audioTrackInit is
                            // handed straight to audioInitedOk.
                            long buffersize = mp.audioTrackInit();
                            mp.audioInitedOk(buffersize);
                            break;
                        default:
                            break;
                    }
                    // Returns true for every code, reporting each info event as handled.
                    return true;
                }
            });
        }
    }

    // display current time
    public void setCurrentTimeOnView(TimePicker tp) {
        // Reads the device's current hour (0–23) and minute and copies them into the picker.
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        tp.setCurrentHour(hour);
        tp.setCurrentMinute(minute);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every timer is cancelled, so none of them keeps running after destroy.
        timerReklam.cancel();
        timerReklamKapandimi.cancel();
        timerMuteVideo.cancel();
        if (timerKota != null) timerKota.cancel();
        if (timerKapanisSaati != null) timerKapanisSaati.cancel();
    }

    public void KanallarimaEkle(View view) {
        // Stores a Kanallarim carrying only the kanalId from the intent; how repeats are handled
        // is up to DbHandler.
        DbHandler dbhlr = new DbHandler(this,ApplicationStateManager.LocalDbName,null,ApplicationStateManager.LocalDbVersion);
        Kanallarim kanal = new Kanallarim();
        kanal.setKanalId(kanalId);
        dbhlr.AddKanalToKanallarim(kanal);
        // TamamdaExit is false, so both buttons only close the notice and playback keeps going.
        ShowMessage("Bilgi","Favori kanallariniza eklendi.",false,false);
    }

    /**
     * Both the close icon and the OK button run the same action: they exit when TamamdaExit is
     * true and otherwise just close the dialog. Touches outside the dialog do not close it.
     */
    private void ShowMessage(String title, String message, final boolean TamamdaExit,final boolean TercihlerAcilsin)
    {
        View promptView = layoutInflater.inflate(R.layout.popup_message, null);

        final Dialog dialog = new Dialog(this);

        TextView txtMesajBaslik = (TextView) promptView.findViewById(R.id.txtMesajBaslik);
        txtMesajBaslik.setText(title);

        TextView txtMesaj = (TextView) promptView.findViewById(R.id.txtMesaj);
        txtMesaj.setText(message);

        ImageButton btnMesajClose = (ImageButton) promptView.findViewById(R.id.btnMesajClose);
        Button btnMesajOK = (Button) promptView.findViewById(R.id.btnMesajOK);

        btnMesajClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(TamamdaExit) {
                    Exit(TercihlerAcilsin);
                } else {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });

        btnMesajOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(TamamdaExit) {
                    Exit(TercihlerAcilsin);
                } else {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * finish() does not return early, so startActivity still runs afterwards. When
     * TercihlerAcilsin is true, TercihActivity opens with "kotaAsimiMesaji" set to 1.
     */
    public void Exit(boolean TercihlerAcilsin)
    {
        this.finish();

        if(TercihlerAcilsin)
        {
            Intent intent = new Intent(vitamioActivity.this, TercihActivity.class);
            intent.putExtra("kotaAsimiMesaji",1);
            startActivity(intent); // AYARLAR Actionına geçmek için
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On losing focus, ACTION_CLOSE_SYSTEM_DIALOGS is broadcast to close system dialogs such
        // as the notification shade. This also happens when this activity's own popups take focus.
        if (!hasFocus) {
            Intent closeDialog = new Intent(
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeDialog);
        }else{
            // Null when onCreate exited on quota. Whenever focus returns, for example after a
            // popup closes, playback is restarted and the volume is set back to full.
            if (mVideoView!=null)
            {
                mVideoView.start();
                mVideoView.setVolume(1f, 1f);
            }
        }
    }
}
