/*
 * Delivers a drop event's clip data to a view through ViewCompat.performReceiveContent, after
 * asking the activity for drag-and-drop permissions. The text-view variant first moves the cursor
 * to the character under the drop point, so the content is received at that position.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ContentInfoCompat;

public final class DragDropHelper {

    public static boolean handleDropIntoView(DragEvent event, View view, Activity activity) {
        // Permissions are requested before the clip data is read, because content URIs from
        // another app may need them.
        activity.requestDragAndDropPermissions(event);
        ClipData clip = event.getClipData();

        // The content goes in with source value 3 (drag and drop).
        ViewCompat.performReceiveContent(view, new ContentInfoCompat.Builder(clip, 3).build());
        return true;
    }

    public static boolean handleDropIntoTextView(DragEvent event, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(event);
        // Maps the drop's x and y in view coordinates to a character offset in the text.
        int offset = textView.getOffsetForPosition(event.getX(), event.getY());
        textView.beginBatchEdit();
        // The finally block pairs endBatchEdit with beginBatchEdit even if receiving the content
        // throws.
        try {
            Selection.setSelection((Spannable) textView.getText(), offset);
            ClipData clip = event.getClipData();

            ViewCompat.performReceiveContent(textView, new ContentInfoCompat.Builder(clip, 3).build());
        } finally {
            textView.endBatchEdit();
        }
        return true;
    }
}
