/*
 * Exposes an Android Context from an implementing activity.
 */
package star.field.contexts;

import android.content.Context;

public interface IBaseActivity
{
    Context getContext();
}
