/*
 * Holds a Context and a list of Intents. iterator returns the list's own iterator, so
 * Iterator.remove changes mIntents directly. Interface a declares a single method that returns an
 * Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {

    public interface a {
        Intent getSupportParentActivityIntent();
    }

    public final Context e;
    public final ArrayList<Intent> mIntents = new ArrayList<Intent>();

    public TaskStackBuilder(Context context) {
        e = context;
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        return mIntents.iterator();
    }
}
