/*
 * Shows a live channel page in a full-screen, landscape WebView and closes it once the shared
 * usage quota in ApplicationStateManager is reached. onCreate checks the quota first: if it is
 * already used up, the page exits at once to TercihActivity; otherwise it loads the "url" extra
 * and starts two timers. One timer re-checks the quota, and the other shows interstitial ads
 * through Common. Both timers hand their work to main-thread Handlers, and onDestroy cancels them.
 * onResume reports a screen view to Google Analytics, built from the channel name and a value
 * stored in the local database.
 */
package com.valnodex.canliyayin2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valnodex.canliyayin2.Entities.DbBundle;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.Common;
import com.valnodex.canliyayin2.Utils.DbHandler;

import java.util.Timer;
import java.util.TimerTask;

public class WebTvActivity extends Activity{
    WebView webView;
    Dialog dialog;
    LayoutInflater layoutInflater;
    private String KanalUrl;
    /**
     * Created in onCreate on the main thread, so runnables posted from Timer threads run on the UI
     * thread, where finish() and ad display must happen.
     */
    Handler handler;
    Handler handlerReklam;
    Common cmn;
    private boolean kotaAsimiNedeniyleDurdu = false;
    /**
     * Non-daemon timer that shows an interstitial on a fixed schedule. onDestroy cancels it.
     */
    final Timer timerReklam = new Timer(false);
    /**
     * Stays null when onCreate takes the quota-exceeded branch, which is why onDestroy checks it
     * before cancelling.
     */
    Timer timer;
    /**
     * Static, so one tracker is shared by every instance of this activity for the life of the
     * process.
     */
    public static Tracker tracker; //googleanalatik için

    /*
    Google analitik için..
    */
    synchronized public Tracker getDefaultTracker() {
        // Built lazily from the global_tracker config on first use; later calls and later
        // instances get the same object.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The quota-exceeded branch of onCreate never calls getDefaultTracker, so this fallback
        // makes sure tracker is set before it is used below.
        if (tracker == null) {
            tracker = getDefaultTracker();
        }
        DbHandler dbHandler = new DbHandler(this,ApplicationStateManager.LocalDbName,null,ApplicationStateManager.LocalDbVersion);
        // Assumes a "YuklemeTarihi" bundle with a non-null value exists; if either is missing, the
        // toString call throws.
        DbBundle dbBundle = dbHandler.findBundleByName("YuklemeTarihi");
        String YuklemeTarihi = dbBundle.getDeger().toString();
        String KanalAdi = getIntent().getStringExtra("kanalAdi");
        // For a "kanalAdi" extra of "abc" and a stored value "v", the screen name is
        // "WebTv_abc_v".
        tracker.setScreenName("WebTv_" + KanalAdi + "_" + YuklemeTarihi);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_web_tv);
        cmn = new Common(this);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        webView = (WebView) findViewById(R.id.webView);

        // The quota is checked before any timer or page load is set up. If the limit is already
        // reached, none of them are created and the activity just exits.
        if(ApplicationStateManager.KotaKontroluYap && ApplicationStateManager.KullanilanKota >= ApplicationStateManager.Kota)
        {
            kotaAsimiNedeniyleDurdu = true;
            Exit(true);
        }
        else
        {
            handler = new Handler();
            handlerReklam = new Handler();

            tracker = getDefaultTracker();

            // Throws if the "url" extra is absent. Only a leading "url=" is removed.
            KanalUrl = getIntent().getStringExtra("url").replaceFirst("^url=", "");

            // Non-daemon timer re-checking the quota every 1000 ms from time 0. It is cancelled
            // when the quota is hit or the page is destroyed.
            timer = new Timer(false);
            final TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's own thread, so the quota check and
                    // Exit are posted to the main-thread handler.
                    handler.post(new Runnable() {
                        public void run() {
                            if (ApplicationStateManager.KotaKontroluYap && ApplicationStateManager.KullanilanKota >= ApplicationStateManager.Kota) {
                                // Cancelling first stops further ticks. A tick that was already
                                // posted can still run once more.
                                timer.cancel();
                                kotaAsimiNedeniyleDurdu = true;
                                Exit(true);
                            }
                        }
                    });
                }
            };

            timer.scheduleAtFixedRate(timerTask, 0, 1000);

            TimerTask timerReklamTask = new TimerTask() {
                @Override
                public void run() {
                    handlerReklam.post(new Runnable() {
                        public void run() {
                            cmn.DisplayInterstitialWatching();
                        }
                    });
                }
            };

            // The delay is 0, so the first interstitial is requested straight away, then every
            // TVReklamTimeInterval milliseconds. Timer throws IllegalArgumentException if that
            // interval is zero or negative.
            timerReklam.scheduleAtFixedRate(timerReklamTask, 0, ApplicationStateManager.TVReklamTimeInterval);

            WebSettings webSetting = webView.getSettings();

            // Channel pages get JavaScript, script-opened windows and plugin content enabled.
            webSetting.setJavaScriptEnabled(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setPluginState(WebSettings.PluginState.ON);

            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Runs on every finished page load, so a page that navigates or redirects can
                    // request the channel-open interstitial more than once.
                    cmn.DisplayInterstitialOpenCh();
                }
            });

            // The client is installed before loading, so the first load also reaches
            // onPageFinished.
            webView.loadUrl(KanalUrl);
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true only for ACTION_MOVE consumes drags, so the page cannot be
                    // scrolled or panned; taps and other actions still reach the WebView.
                    return (event.getAction() == MotionEvent.ACTION_MOVE);
                }
            });
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading a blank page replaces the channel page, which stops its media from playing on
        // after the activity is gone.
        webView.loadUrl("about:blank");
        timerReklam.cancel();
        if (timer != null) timer.cancel();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            setValue(progress);
            super.onProgressChanged(view, progress);
        }
    }

    /**
     * Progress sink for MyWebChromeClient. It does nothing.
     */
    public void setValue(int progress) {
    }

    private void ShowMessage(String title, String message, boolean TamamdaExit, final boolean TercihlerAcilsin)
    {
        View promptView = layoutInflater.inflate(R.layout.popup_message, null);
        dialog = new Dialog(this);

        TextView txtMesajBaslik = (TextView) promptView.findViewById(R.id.txtMesajBaslik);
        txtMesajBaslik.setText(title);

        TextView txtMesaj = (TextView) promptView.findViewById(R.id.txtMesaj);
        txtMesaj.setText(message);

        ImageButton btnMesajClose = (ImageButton) promptView.findViewById(R.id.btnMesajClose);
        Button btnMesajOK = (Button) promptView.findViewById(R.id.btnMesajOK);

        btnMesajClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Exit(TercihlerAcilsin);
            }
        });

        btnMesajOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Exit(TercihlerAcilsin);
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * TercihActivity is started first, with "kotaAsimiMesaji" set to 1. finish() then closes this
     * page, so the preferences screen is shown in its place.
     */
    public void Exit(boolean TercihlerAcilsin)
    {
        if(TercihlerAcilsin)
        {
            Intent intent = new Intent(WebTvActivity.this, TercihActivity.class);
            intent.putExtra("kotaAsimiMesaji",1);
            startActivity(intent);
        }

        this.finish();
    }
}
