/*
 * Parcelable selection model that gives a label, a size, the selected ids, id ranges as pairs, the
 * typed selection, a view and a reset.
 */
package unnamed;

import android.os.Parcelable;
import android.view.View;

import java.util.Collection;

public interface Selection2<S> extends Parcelable {
    String getLabel();

    int getSize();

    Collection<Long> getIds();

    Collection<Pair<Long, Long>> getRanges();

    S getSelection();

    View getView();

    boolean isSelected();

    void reset();
}
