package star.field.audio;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Holds the app's one player.
 */
public class ExoPlayerHandler {
    /**
     * One instance for the whole process, created when the class loads.
     */
    private static final ExoPlayerHandler exoPlayerHandler = new ExoPlayerHandler();
    private ExoPlayer exoPlayer;

    public static ExoPlayerHandler GetExoplayerhandler() {
        return exoPlayerHandler;
    }

    /** The current player, null when there is none or it was released. */
    public ExoPlayer exoPlayerInstance() {
        return exoPlayer;
    }

    /**
     * Replaces the reference without releasing an earlier player, so callers first check
     * exoPlayerInstance for null, as MusicHandlerRadio.play does.
     */
    ExoPlayer createPlayer(Context context) {
        exoPlayer = new ExoPlayer.Builder(context).build();
        return exoPlayer;
    }

    void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            // Clearing the reference makes the next play build a fresh player.
            exoPlayer = null;
        }
    }
}
