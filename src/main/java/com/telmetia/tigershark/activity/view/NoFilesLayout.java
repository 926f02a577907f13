/*
 * Builds a compound view that shows an empty-state message with an image, a header and an info
 * text. The constructor inflates `no_files_layout`, adds it as a child and binds the three views,
 * throwing if any of them is absent. The three setters then change the header, the image and the
 * info text through that binding.
 */
package com.telmetia.tigershark.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.tigershark.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.NoFilesLayoutBinding;
import androidx.viewbinding.ViewBindings;

public final class NoFilesLayout extends LinearLayout {

    public NoFilesLayoutBinding binding;

    public NoFilesLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The Kotlin checks throw if `context` or `attrs` is null, so this view cannot be built
        // without XML attributes.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");

        // Inflating with `attachToRoot` set to false and then calling `addView` nests the layout's
        // root inside this `LinearLayout`.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.no_files_layout, this,
                false);
        addView(rootView);

        // Bind the child views, remembering which id was missing
        int missingId = R.id.ivNoFilesInfoImage;
        ImageView ivNoFilesInfoImage =
                (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivNoFilesInfoImage);
        if (ivNoFilesInfoImage != null) {
            missingId = R.id.tvNoFilesInfo;
            TextView tvNoFilesInfo =
                    (TextView) ViewBindings.findChildViewById(rootView, R.id.tvNoFilesInfo);
            if (tvNoFilesInfo != null) {
                missingId = R.id.tvNoFilesLayoutHeader;
                TextView tvNoFilesLayoutHeader =
                        (TextView) ViewBindings.findChildViewById(rootView, R.id.tvNoFilesLayoutHeader);
                if (tvNoFilesLayoutHeader != null) {
                    // The layout's root must be a `LinearLayout` for this cast to succeed.
                    binding = new NoFilesLayoutBinding((LinearLayout) rootView, ivNoFilesInfoImage,
                            tvNoFilesInfo, tvNoFilesLayoutHeader);
                    return;
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    public final void setNoFilesHeaderText(final String strNoFilesHeaderText) {
        Intrinsics.checkNotNullParameter(strNoFilesHeaderText, "strNoFilesHeaderText");
        NoFilesLayoutBinding noFilesLayoutBinding = this.binding;
        // The binding is null only if the public field was cleared after construction; in that
        // case the error names `mBinding`.
        if (noFilesLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        } else {
            noFilesLayoutBinding.tvNoFilesLayoutHeader.setText(strNoFilesHeaderText);
        }
    }

    /**
     * Takes a drawable resource id, which is passed straight to `setImageResource`.
     */
    public final void setNoFilesInfoImagge(final int i) {
        NoFilesLayoutBinding noFilesLayoutBinding = this.binding;
        if (noFilesLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        } else {
            noFilesLayoutBinding.ivNoFilesInfoImage.setImageResource(i);
        }
    }

    public final void setNofilesInfoText(final String strNoFilesInfoText) {
        Intrinsics.checkNotNullParameter(strNoFilesInfoText, "strNoFilesInfoText");
        NoFilesLayoutBinding noFilesLayoutBinding = this.binding;
        if (noFilesLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        } else {
            noFilesLayoutBinding.tvNoFilesInfo.setText(strNoFilesInfoText);
        }
    }

}
