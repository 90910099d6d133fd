/*
 * A started, unbound service whose static instance other classes use to pause or resume the shared
 * player and to show the current song. UpdateSongInfo stores the title and artist even while no
 * text views are attached, and SetTextViews replays them, so a screen that attaches its views
 * later still shows the song that is already playing.
 */
package star.field.contexts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;

import star.field.audio.ExoPlayerHandler;

/**
 * Keeps the music going while the app's screens change, and shows the song over the journey.
 */
public class MyService extends Service
{
	/**
	 * Set while the service exists and cleared in onDestroy, so callers null-check it.
	 */
	public static MyService instance;
	public static boolean activityChanging;

	private TextView titleView, artistView;
	private String title = "", artist = "";

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		instance = null;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means the service can only be started, not bound.
		return null;
	}

	public void PauseExoplayer()
	{
		ExoPlayer player = ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance();
		// No player exists before the first play or after releasePlayer, so the call is skipped
		// then.
		if (player != null)
			player.pause();
	}

	public void ResumeExoplayer()
	{
		ExoPlayer player = ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance();
		if (player != null)
			player.play();
	}

	public void SetTextViews(TextView titleView, TextView artistView)
	{
		this.titleView = titleView;
		this.artistView = artistView;
		UpdateSongInfo(title, artist);
	}

	public void UpdateSongInfo(String title, String artist)
	{
		this.title = title;
		this.artist = artist;
		if (titleView != null)
			titleView.setText(title);
		if (artistView != null)
			artistView.setText(artist);
	}
}
