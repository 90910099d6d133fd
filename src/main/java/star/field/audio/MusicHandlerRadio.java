/*
 * Collects the audio files under external storage when it is built, then plays either one of them
 * or an internet radio channel through the app's single shared player. Both sources go through
 * play, which builds the player and its error listener on first use, replaces the media item,
 * starts playback, sets state to 5 and hands the title and artist to the running service.
 * filePlaying tells which source was loaded last; after releasePlayer the next play builds a fresh
 * player.
 */
package star.field.audio;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import star.field.R;
import star.field.animation.SettingsHandlerAFX;
import star.field.contexts.MyService;

/**
 * Plays the audio files found on the external storage, or an internet radio channel.
 */
public class MusicHandlerRadio {
    /** 5 playing, 6 paused, 8 failed. */
    public static int state;

    /**
     * Extensions are matched in lower case, so "Song.MP3" counts.
     */
    private static final List<String> AUDIO_TYPES = Arrays.asList("mp3", "wav", "ogg", "m4a", "aac", "flac", "opus");

    /**
     * Each entry maps songTitle, songArtist and songPath.
     */
    public ArrayList<HashMap<String, String>> songsList = new ArrayList<>();
    public int currentSongIndex = 0;
    public boolean filePlaying = false;
    public boolean startRadio = false;

    private final Context context;

    public MusicHandlerRadio(Context context) {
        // The application context is kept because this handler lives in a static and must not hold
        // a screen alive.
        this.context = context.getApplicationContext();
        addSongs(Environment.getExternalStorageDirectory());
    }

    private void addSongs(File folder) {
        // listFiles returns null for a folder that can't be read, which is then skipped.
        File[] files = folder.listFiles();
        if (files == null)
            return;
        // Sorting keeps the order stable: for a.wav, folder b and c.mp3 the list is a.wav, then
        // b's files, then c.mp3.
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (file.isDirectory()) {
                addSongs(file);
            } else if (dot > 0 && AUDIO_TYPES.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                HashMap<String, String> song = new HashMap<>();
                // The title drops the extension: "a.wav" becomes "a".
                song.put("songTitle", name.substring(0, dot));
                song.put("songArtist", artistOf(file));
                song.put("songPath", file.getPath());
                songsList.add(song);
            }
        }
    }

    private static String artistOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // setDataSource throws a runtime exception for a file it can't read; that file is still
        // listed, with artist "Unknown".
        try {
            retriever.setDataSource(file.getPath());
            String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            return artist != null ? artist : "Unknown";
        } catch (RuntimeException e) {
            return "Unknown";
        } finally {
            try {
                // release is wrapped because on newer platforms it can throw a checked
                // IOException.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Starts the list at currentSongIndex when there are songs. */
    public void initializeFilePlaying() {
        // Without this check an empty list would make songsList.get throw
        // IndexOutOfBoundsException.
        if (!songsList.isEmpty())
            prepareFilePlaying(currentSongIndex, false);
    }

    /** Plays song songIndex from its start, or with sameSong the current song again. */
    public void prepareFilePlaying(int songIndex, boolean sameSong) {
        // With sameSong the songIndex argument is ignored; this method never changes
        // currentSongIndex.
        HashMap<String, String> song = songsList.get(sameSong ? currentSongIndex : songIndex);
        play(MediaItem.fromUri(Uri.fromFile(new File(song.get("songPath")))), song.get("songTitle"), song.get("songArtist"));
        filePlaying = true;
    }

    /** Plays the stream of the "channel" setting, its name shown as the title. */
    public void changeChannel() {
        String[] urls = context.getResources().getStringArray(R.array.channel_values);
        // The stored channel URL, or the first entry of channel_values when none is stored.
        String url = context.getSharedPreferences("3dsdfdsfsdsjklejkls33", Context.MODE_PRIVATE).getString("channel", urls[0]);
        int index = Arrays.asList(urls).indexOf(url);
        // channel_names and channel_values are read as parallel arrays; a URL missing from the
        // list is shown as its own title.
        String name = index >= 0 ? context.getResources().getStringArray(R.array.channel_names)[index] : url;
        play(MediaItem.fromUri(url), name, "");
        filePlaying = false;
        // Marks the radio as on so later channel changes in the settings restart the stream.
        SettingsHandlerAFX.radioOn = true;
    }

    private void play(MediaItem item, String title, String artist) {
        ExoPlayer player = ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance();
        if (player == null) {
            player = ExoPlayerHandler.GetExoplayerhandler().createPlayer(context);
            // Added only when the player is created, so each player gets one listener.
            player.addListener(new Player.Listener() {
                @Override
                public void onPlayerError(PlaybackException error) {
                    state = 8;
                }
            });
        }
        // setMediaItem replaces whatever was loaded, prepare starts loading it and play begins as
        // soon as it can.
        player.setMediaItem(item);
        player.prepare();
        player.play();
        // Set at once, before any buffering; a later playback error turns it to 8.
        state = 5;
        // The service may not be running yet, in which case the song info is not shown.
        if (MyService.instance != null)
            MyService.instance.UpdateSongInfo(title, artist);
    }

    public void releasePlayer() {
        ExoPlayerHandler.GetExoplayerhandler().releasePlayer();
    }
}
