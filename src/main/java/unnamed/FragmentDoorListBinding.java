/*
 * Holds the views of the door list screen so the fragment can reach them without looking each one
 * up. The constructor only stores what it is given, and getRoot hands back the outer layout.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of fragment_door_list, bound by DoorListFragment.
 */
public final class FragmentDoorListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RelativeLayout customSearchEditTextLayout;
    public final ImageView doorListEditTextCloseIcon;
    public final TextView doorListFileStatusTextView;
    public final ImageView doorListImageView;
    public final RecyclerView doorListRecycleView;
    public final EditText doorListSearchEditText;

    /**
     * Every view arrives already found and is stored as given. Nothing here checks for null, so a
     * view that was not found leaves its field null.
     */
    public FragmentDoorListBinding(ConstraintLayout rootView, RelativeLayout customSearchEditTextLayout,
            ImageView doorListEditTextCloseIcon, TextView doorListFileStatusTextView, ImageView doorListImageView,
            RecyclerView doorListRecycleView, EditText doorListSearchEditText) {
        this.rootView = rootView;
        this.customSearchEditTextLayout = customSearchEditTextLayout;
        this.doorListEditTextCloseIcon = doorListEditTextCloseIcon;
        this.doorListFileStatusTextView = doorListFileStatusTextView;
        this.doorListImageView = doorListImageView;
        this.doorListRecycleView = doorListRecycleView;
        this.doorListSearchEditText = doorListSearchEditText;
    }

    /**
     * The root is the outer ConstraintLayout, the one view that stands for the whole layout.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
