/*
 * Holds the root layout and its image view and two text views for the empty-listing layout. Each
 * is set once through the constructor.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of no_files_layout, bound by NoFilesLayout.
 */
public final class NoFilesLayoutBinding {
    /**
     * The root view the binding was made for; the other three fields are the views shown inside
     * this layout.
     */
    public final LinearLayout rootView;
    public final ImageView ivNoFilesInfoImage;
    public final TextView tvNoFilesInfo;
    /**
     * The header text view, kept separate from the info text view.
     */
    public final TextView tvNoFilesLayoutHeader;

    public NoFilesLayoutBinding(LinearLayout rootView, ImageView ivNoFilesInfoImage, TextView tvNoFilesInfo,
            TextView tvNoFilesLayoutHeader) {
        this.rootView = rootView;
        this.ivNoFilesInfoImage = ivNoFilesInfoImage;
        this.tvNoFilesInfo = tvNoFilesInfo;
        this.tvNoFilesLayoutHeader = tvNoFilesLayoutHeader;
    }
}
