/*
 * Section header that inflates nothing itself. It only looks up a child with the section_title id
 * among the children declared for it in XML.
 */
package com.telmetia.tigershark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.tigershark.R;

public class PropertiesSectionTitleView extends LinearLayout {
    public TextView titleView;

    public PropertiesSectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is null before onFinishInflate runs, or when no child has that id.
     */
    public TextView getTitle() {
        return titleView;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.section_title);
    }
}
