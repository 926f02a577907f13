/*
 * Handles the menu actions for a data file listed in DataFilesFragment, with the file and fragment
 * taken from the host's callback. The share item sends the file by email through a chooser of mail
 * apps, using a FileProvider URI. The delete item asks for confirmation in a dialog whose action
 * is given to DeleteFileListener. When the host has no callback, the selection is reported as not
 * handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.FileProvider;

import com.telmetia.tigershark.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ShareDiagnosticMenuListener implements MenuBuilder.Callback {
    public final MenuHost host;

    public ShareDiagnosticMenuListener(MenuHost menu) {
        host = menu;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        MenuHost.MenuCallback menuCallback = this.host.callback;
        if (menuCallback != null) {
            // The callback must be a ContinueProgrammingCallback; any other type fails with
            // ClassCastException.
            File file = (File) ((ContinueProgrammingCallback) menuCallback).file;
            DataFilesFragment fragment = (DataFilesFragment) ((ContinueProgrammingCallback) menuCallback).fragment;

            int i = DataFilesFragment.NONE;
            Intrinsics.checkNotNullParameter(file, "$file");
            Intrinsics.checkNotNullParameter(fragment, "this$0");

            // A null menu item becomes null here, so neither the share nor the delete branch runs,
            // yet true is still returned.
            Integer num = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
            int i2 = R.id.share;
            if (num != null && num.intValue() == i2) {
                Context context = fragment.getBaseActivity();
                View view = fragment.getView();
                // Nothing happens when the file no longer exists or the fragment has no activity.
                if (file.exists() && context != null) {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    // A SENDTO intent with a mailto: URI matches email apps, so the query lists
                    // the apps the file can be sent through.
                    intent.setData(Uri.parse("mailto:"));
                    List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
                    // With no mail app found, a snackbar says so and no chooser is built.
                    if (resolveInfos.isEmpty()) {
                        SnackbarStyler.showSnackbarMessage(view, context.getString(R.string.no_app_to_email), 0);
                    } else {
                        // The file is shared as a content URI from the FileProvider authority, not
                        // as a path. The grant flags set on each intent give the chosen app access
                        // to it.
                        Uri uri = FileProvider.getUriForFile(context, "com.telmetia.tigershark.share.provider", file);
                        List intents = new ArrayList();
                        // One explicit SEND intent is built per mail app, aimed at that app's
                        // activity and carrying the file, recipient, subject and body.
                        for (ResolveInfo resInfo : resolveInfos) {
                            Intent emailIntent = new Intent("android.intent.action.SEND");
                            emailIntent.setPackage(resInfo.activityInfo.packageName);
                            emailIntent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
                            emailIntent.putExtra("android.intent.extra.STREAM", uri);
                            emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@vendor.example"});
                            emailIntent.putExtra("android.intent.extra.SUBJECT", "Sharing the diagnostic file");
                            emailIntent.putExtra("android.intent.extra.TEXT", "Email share");
                            // setFlags replaces any earlier flags before addFlags adds read
                            // access, so both the write and the read grant end up set.
                            emailIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            emailIntent.setType("message/rfc822");
                            intents.add(new Intent(emailIntent));
                        }
                        // The first app's intent becomes the chooser's main target, and the rest
                        // are passed as initial intents so every found app is offered. The list is
                        // non-empty here because the query result was.
                        Intent emailIntent = Intent.createChooser((Intent) intents.remove(0), "Send email..");
                        emailIntent.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) intents.toArray(new Intent[intents.size()]));
                        // If starting the chooser throws, the same no-app snackbar is shown
                        // instead.
                        try {
                            context.startActivity(emailIntent);
                        } catch (Exception exp) {
                            SnackbarStyler.showSnackbarMessage(view, context.getString(R.string.no_app_to_email), 0);
                        }
                    }
                }
            } else {
                int i3 = R.id.delete;
                if (num != null && num.intValue() == i3) {
                    // The file is not deleted here; DeleteFileListener receives the fragment and
                    // file for the dialog's action.
                    fragment.showDetailedDialog(fragment.getString(R.string.dialog_message_delete, file.getName()), fragment.getString(R.string.IDS_STRING_OK), fragment.getString(R.string.IDS_STRING_CANCEL), new DeleteFileListener(fragment, file));
                }
            }
            return true;
        }
        return false;
    }
}
