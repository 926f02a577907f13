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

public final class DragDropHelper {

    public static boolean handleDropIntoView(DragEvent event, View view, Activity activity) {
        // Permissions for the drop are requested before the clip data is read.
        activity.requestDragAndDropPermissions(event);
        ClipData clip = event.getClipData();

        // Uses the platform builder on Android 12 (S) and later and the compat builder below it.
        // The same source value 3 is passed to both.
        ViewCompat.performReceiveContent(view, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new ClipDataCompat.PlatformBuilder(clip, 3) : new ClipDataCompat.CompatBuilder(clip, 3)).build());
        return true;
    }

    public static boolean handleDropIntoTextView(DragEvent event, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(event);
        int offset = textView.getOffsetForPosition(event.getX(), event.getY());
        // Groups the selection move and the insertion into one batch; finally ends the batch even
        // if receiving throws.
        textView.beginBatchEdit();
        try {
            // Puts the cursor at the drop point so the content lands there. getText must be
            // Spannable or the cast throws.
            Selection.setSelection((Spannable) textView.getText(), offset);
            ClipData clip = event.getClipData();

            ViewCompat.performReceiveContent(textView, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new ClipDataCompat.PlatformBuilder(clip, 3) : new ClipDataCompat.CompatBuilder(clip, 3)).build());
        } finally {
            textView.endBatchEdit();
        }
        return true;
    }
}
