/*
 * Click listener for two screens chosen by mode: mode 0 forwards the click to a profile activity's
 * handler, and any other mode starts an email-feedback flow from a contact-us fragment. The
 * feedback flow logs an analytics event, finds every app that handles a mailto SENDTO intent,
 * builds one SEND intent per app with a fixed recipient and subject, and shows a chooser seeded
 * with all of them. If no app is found, or the chooser cannot be started, a snackbar says that no
 * email app is available.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import apptentive.com.android.feedback.messagecenter.view.ProfileActivity;

import com.telmetia.tigershark.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * 功能: 邮件反馈点击监听器，处理多种界面类型的点击事件
 * 参数: index - 模式标识，target - 上下文引用
 * 说明: 根据mode值执行不同类型的点击操作
 */
public final class EmailFeedbackClickListener implements View.OnClickListener {

    public final int index;
    public final Object target;

    public EmailFeedbackClickListener(int mode, Object target) {
        this.index = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.index;
        Object target = this.target;
        if (mode != 0) {
            ContactUsFragment fragment = (ContactUsFragment) target;
            int g = ContactUsFragment.flags;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            AnalyticsLogger2 analyticsLogger = fragment.contactUsAnalytics;
            // The analytics logger is a late-initialised property, so a click before it is set
            // throws instead of logging.
            if (analyticsLogger == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contactUsAnalytics");
                throw null;
            }
            ArrayList<Pair> arrayList = new ArrayList<>();
            Context context = analyticsLogger.appContext;
            arrayList.add(new Pair(context.getString(R.string.email_us), context.getString(R.string.analytics_count)));
            analyticsLogger.logInfo(AnalyticsKeys.getString(R.string.contact_us), arrayList);
            // A SENDTO intent with a bare mailto URI is used only to discover email-capable apps;
            // the intents actually launched are the SEND intents built below.
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:"));
            Context owner = fragment.getActivity();
            Intrinsics.checkNotNull(owner);
            PackageManager pm = owner.getPackageManager();
            List<ResolveInfo> emailApps = pm.queryIntentActivities(intent, 0);
            Intrinsics.checkNotNullExpressionValue(emailApps, "packageManager.queryIntentActivities(intent, 0)");
            if (emailApps.isEmpty()) {
                View rootView = fragment.getView();
                Intrinsics.checkNotNull(rootView);
                String string = fragment.getBaseActivity().getString(R.string.no_app_to_email);
                Intrinsics.checkNotNullExpressionValue(string, "ownerActivity.getString(R.string.no_app_to_email)");
                SnackbarStyler.showSnackbarMessage(rootView, string, 0);
                return;
            }

            ArrayList<Intent> intents = new ArrayList<>();
            Iterator<ResolveInfo> list = emailApps.iterator();
            while (list.hasNext()) {
                ResolveInfo resolveInfo = list.next();
                // Each SEND intent is pinned to one app's package and activity, so the chooser
                // lists exactly the apps found by the mailto query.
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setPackage(resolveInfo.activityInfo.packageName);
                intent2.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                intent2.putExtra("android.intent.extra.EMAIL", new String[]{"support@lockvendor.example"});
                intent2.putExtra("android.intent.extra.SUBJECT", "SUS-A Feedback");
                // Flags 2 and 1 grant write and read URI permission to the receiving app.
                intent2.setFlags(2);
                intent2.addFlags(1);
                intent2.setType("message/rfc822");
                intents.add(new Intent(intent2));
            }
            // The first intent becomes the chooser's main target and the rest go in as initial
            // intents; the list is non-empty here because an empty query result returned earlier.
            Intent chooser = Intent.createChooser(intents.remove(0), "Send email..");
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", intents.toArray(new Intent[0]));
            try {
                fragment.startActivity(chooser);
            } catch (Exception e) {
                View rootView = fragment.getView();
                Intrinsics.checkNotNull(rootView);
                String string = fragment.getBaseActivity().getString(R.string.no_app_to_email);
                Intrinsics.checkNotNullExpressionValue(string, "ownerActivity.getString(R.string.no_app_to_email)");
                SnackbarStyler.showSnackbarMessage(rootView, string, 0);
            }
        } else {
            ProfileActivity.j((ProfileActivity) target, view);
        }
    }
}
