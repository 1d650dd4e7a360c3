// Stand-in for the Vitamio player library's MediaPlayer: a player is a device and renderer, so this
// one decodes nothing; it only carries the calls and listener types that the app uses.
package io.vov.vitamio;

import android.content.Context;

public class MediaPlayer {
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    /** The context is taken as the real player takes it; nothing here needs it. */
    public MediaPlayer(Context context) {
    }

    public void setPlaybackSpeed(float speed) {
        // Nothing is played, so there is no speed to change.
    }

    public void start() {
        // Nothing is decoded.
    }

    public void pause() {
        // Nothing is decoded.
    }

    public void stop() {
        // Nothing is decoded.
    }

    /** Asked for on info 704; there is no audio track, so its buffer size is 0. */
    public long audioTrackInit() {
        return 0;
    }

    public void audioInitedOk(long bufferSize) {
        // No audio track to set up.
    }
}
