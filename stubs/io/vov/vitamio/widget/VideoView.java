// Stand-in for the Vitamio player library's VideoView: an empty view that decodes nothing. It
// keeps the address it is given and reports it prepared once (posted to the main looper), so the
// activity's own OnPreparedListener code runs.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends View {
    public static final int VIDEO_LAYOUT_STRETCH = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Uri uri;
    private MediaPlayer mediaPlayer;
    private MediaController mediaController;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private Runnable pendingPrepared;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the address and posts one "prepared" report for it. */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        cancelPendingPrepared();
        final MediaPlayer player = new MediaPlayer(getContext());
        mediaPlayer = player;
        pendingPrepared = new Runnable() {
            @Override
            public void run() {
                pendingPrepared = null;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(player);
                }
            }
        };
        mainHandler.post(pendingPrepared);
    }

    public void setVideoLayout(int layout, float aspectRatio) {
        // Nothing is drawn, so there is nothing to lay out.
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /** Kept only: a player that decodes nothing never buffers, so no info is reported. */
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /** Stops and forgets the address; a "prepared" report not yet delivered is dropped. */
    public void stopPlayback() {
        cancelPendingPrepared();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
        uri = null;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        // No audio is played.
    }

    private void cancelPendingPrepared() {
        if (pendingPrepared != null) {
            mainHandler.removeCallbacks(pendingPrepared);
            pendingPrepared = null;
        }
    }
}
