/*
 * Shows the radio handler's song list as title and artist rows, and a tapped row hands its index
 * back to GLActivity under result code 999 before this screen closes. It registers itself as
 * MainMenuActivity.g_BaseActivity on creation. While open, it pauses the shared ExoPlayer through
 * MyService when it loses focus and resumes it on return, unless GLActivity.pressedPause is set.
 * Those steps move MusicHandlerRadio.state from 5 to 6 and back, or to 8 when the player throws
 * IllegalStateException.
 */
package star.field.contexts;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import star.field.R;
import star.field.audio.ExoPlayerHandler;
import star.field.audio.MusicHandlerRadio;

public class PlayListActivity extends ListActivity implements IBaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        MainMenuActivity.g_BaseActivity = this;

        setContentView(R.layout.playlist);


        // A separate list is filled so the adapter never holds null: when the handler or its
        // songsList is missing, the screen shows an empty list.
        ArrayList<HashMap<String, String>> songsListData = new ArrayList<>();

        if (MainMenuActivity.musicHandlerRadio != null) {
            if (MainMenuActivity.musicHandlerRadio.songsList != null) {
                songsListData.addAll(MainMenuActivity.musicHandlerRadio.songsList);
            }
        }

        ListAdapter adapter = new SimpleAdapter(this, songsListData,
                R.layout.playlist_item, new String[]{"songTitle", "songArtist"}, new int[]{
                R.id.songTitle, R.id.songArtist});

        setListAdapter(adapter);


        ListView lv = getListView();

        // position indexes songsListData, whose order matches songsList as it was copied in
        // onCreate.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            Intent returnIntent = new Intent(this, GLActivity.class);

            returnIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            /**
             * Send index of song
             * */
            returnIntent.putExtra("songIndex", position);

            setResult(999, returnIntent);


            // Clearing pressedPause means the onPause that follows finish() takes the pausing path
            // whenever state is 5.
            GLActivity.pressedPause = false;
            GLActivity.newFile = true;



            finish();
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
            if (!GLActivity.pressedPause) {
                // Only state 6, the value onPause sets, resumes playback; any other state just
                // clears MyService.activityChanging.
                if (MusicHandlerRadio.state == 6) {
                    try {
                        MyService.instance.ResumeExoplayer();
                        MusicHandlerRadio.state = 5;
                        if (MainMenuActivity.musicHandlerRadio.filePlaying) {
                            if (GLActivity.imgBtnPlay != null)
                                GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_pause);
                        }
                    } catch (IllegalStateException e) {
                        MusicHandlerRadio.state = 8;
                    }
                } else {
                    MyService.activityChanging = false;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
            if (!GLActivity.pressedPause) {
                if (MusicHandlerRadio.state == 5) {
                    try {
                        MyService.instance.PauseExoplayer();
                        MusicHandlerRadio.state = 6;
                        if (GLActivity.imgBtnPlay != null)
                            GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_play);
                    } catch (IllegalStateException e) {
                        MusicHandlerRadio.state = 8;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed() so the flag is already true while this activity
        // finishes and the next one resumes.
        MyService.activityChanging = true;

        super.onBackPressed();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
