/*
 * Counts app launches in private preferences and asks the Play in-app review API for a review flow
 * once the count reaches LAUNCHES_UNTIL_PROMPT. Because that limit is 1, every call to
 * app_launched requests the flow.
 */
package star.field.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class AppRaterTime {
    private final static int LAUNCHES_UNTIL_PROMPT = 1;

    private final SharedPreferences prefs;
    private final Activity mContext;
    private SharedPreferences.Editor editor;

    public AppRaterTime(Activity context) {
        mContext = context;
        prefs = mContext.getSharedPreferences("add301", Context.MODE_PRIVATE);

        if (prefs != null) {
            editor = prefs.edit();
            editor.apply();
        }
    }

    public void app_launched() {

        if (prefs != null && editor != null) {
            // The first call reads the default 0 and stores 1; since 1 >= 1, the prompt is
            // requested on that call and on every later one.
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                ReviewManager manager = ReviewManagerFactory.create(mContext);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    // A failed request is dropped without retry; Play still decides whether a
                    // successful flow shows any dialog.
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(mContext, reviewInfo);
                        flow.addOnCompleteListener(task2 -> {
                            // Nothing to do once the flow finishes.
                        });
                    }
                });
            }

            // Runs before the asynchronous review callbacks, so the new count is written whether
            // or not the flow succeeds.
            editor.commit();
        }
    }
}
