package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * A contract to prompt the user to select a content, returning it as an uri.
 * <p>
 * It adds {@link Intent#CATEGORY_OPENABLE} to the intent.
 * <p>
 * Input: A String akin to mime type
 * <p>
 * Output: A Uri of the file selected
 */
public final class GetContentContract extends ActivityResultContract<String, Uri> {

    @Override
    public final Intent createIntent(Context context, String input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");

        Intent result = new Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input);

        Intrinsics.checkNotNullExpressionValue(result, "Intent(Intent.ACTION_GET\u2026          .setType(input)");

        return result;
    }

    @Override
    public final ActivityResultContract.SynchronousResult<Uri> getSynchronousResult(Context context, String input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // Always null, so the picker is always launched and no result is returned synchronously.
        return null;
    }

    @Override
    public final Uri parseResult(int resultCode, Intent intent) {
        // Any code other than RESULT_OK, cancel included, gives null. RESULT_OK with no intent
        // also gives null.
        if (resultCode != Activity.RESULT_OK) {
            intent = null;
        }
        return intent != null ? intent.getData() : null;
    }

}
