package star.field.animation;

import android.content.Context;

/**
 * The visual that the journey screen shows: the Galaxy Journey.
 */
public class ConstellationsVisualizer extends Galaxy_Journey_GL2 {

    /**
     * Adds nothing to Galaxy_Journey_GL2; the context goes straight to it.
     */
    public ConstellationsVisualizer(final Context context) {
        super(context);
    }
}
