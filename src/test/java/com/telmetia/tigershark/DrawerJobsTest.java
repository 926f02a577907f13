package com.telmetia.tigershark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.microsoft.appcenter.AppCenter;
import com.telmetia.tigershark.activity.EulaDialogActivity;
import com.telmetia.tigershark.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AboutFragment;
import unnamed.ContactUsFragment;
import unnamed.DataFilesFragment;
import unnamed.FaqFragment;
import unnamed.FileUtils2;
import unnamed.InAppRatingVersion;
import unnamed.PimUtils;
import unnamed.Prefs;
import unnamed.SettingsFragment;

/** Jobs 31-37 of the drawer (data files, settings, about, FAQ, contact, rating, analytics) and job 2's "read the terms again". */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    /** Job 31: the data files are listed, searched, sorted, deleted and shared by e-mail through the FileProvider. */
    @Test
    public void dataFilesAreSearchedSortedDeletedAndShared() throws Exception {
        Activity main = PasswordJobsTest.mainAs("Manager", 0, "2468");
        File folder = FileUtils2.getAppFilesDir(main);
        file(folder, "b_door.ddl", 3000);
        file(folder, "a_audit.gaf", 2000);
        file(folder, "c_export.dtf", 1000);
        main = PasswordJobsTest.menu(main, "Data Files");
        DataFilesFragment screen = PasswordJobsTest.fragment(main, DataFilesFragment.class);
        assertNotNull(AppDriver.describe(main), screen);
        shows(main, List.of("a_audit.gaf", "b_door.ddl", "c_export.dtf"));

        AppDriver.type(main, R.id.edittext_search, "DOOR");
        shows(main, List.of("b_door.ddl"));
        AppDriver.click(main, R.id.clear_text_imageview);
        shadowOf(main).clickMenuItem(R.id.action_local_files_sort);
        AppDriver.settle(100);
        AppDriver.dialog().findViewById(R.id.textview_lastmodified).performClick();
        shows(main, List.of("c_export.dtf", "a_audit.gaf", "b_door.ddl"));
        AppDriver.click(main, R.id.audit_chip);
        shows(main, List.of("a_audit.gaf"));
        AppDriver.click(main, R.id.all_chip);
        shows(main, List.of("c_export.dtf", "a_audit.gaf", "b_door.ddl"));

        popup(main, screen, 1, R.id.delete);
        AlertDialog confirm = (AlertDialog) AppDriver.dialog();
        assertEquals(main.getString(R.string.IDS_STRING_CANCEL), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shows(main, List.of("c_export.dtf", "b_door.ddl"));
        assertFalse(new File(folder, "a_audit.gaf").exists());

        mailApp();
        popup(main, screen, 1, R.id.share);
        AppDriver.next(main, 100);
        Intent mail = AppDriver.outside.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("content://com.telmetia.tigershark.share.provider/files/Example%20Lock%20Tool/b_door.ddl", shared.toString());
    }

    /** Without an e-mail app, sharing a data file and contacting support tell the user so. */
    @Test
    public void withoutAnEmailAppTheUserIsTold() throws Exception {
        Activity main = PasswordJobsTest.mainAs("Manager", 0, "2468");
        String told = main.getString(R.string.no_app_to_email);
        main = AppDriver.click(PasswordJobsTest.menu(main, "Contact us"), R.id.contact_us_email_button);
        assertTrue(AppDriver.describe(main), AppDriver.describe(main).contains(told));
        assertNull(AppDriver.outside);

        main = PasswordJobsTest.mainAs("Manager", 0, "2468");
        file(FileUtils2.getAppFilesDir(main), "door.ddl", 0);
        main = PasswordJobsTest.menu(main, "Data Files");
        shows(main, List.of("door.ddl"));
        popup(main, PasswordJobsTest.fragment(main, DataFilesFragment.class), 0, R.id.share);
        AppDriver.settle(500);
        assertTrue(AppDriver.describe(main), AppDriver.describe(main).contains(told));
        assertNull(AppDriver.outside);
    }

    /** Job 32: the theme chosen in Settings is stored and applied. */
    @Test
    public void settingsThemeChoiceIsStoredAndApplied() {
        Activity main = PasswordJobsTest.menu(PasswordJobsTest.mainAs("Manager", 0, "2468"), "Settings");
        assertNotNull(AppDriver.describe(main), PasswordJobsTest.fragment(main, SettingsFragment.class));
        AppDriver.click(main, R.id.llThemeRow);
        AlertDialog dialog = (AlertDialog) AppDriver.dialog();
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.click(main, R.id.llThemeRow);
        dialog = (AlertDialog) AppDriver.dialog();
        // a cancelled choice is not kept: the dialog opens on the stored theme
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(100);
        assertEquals(2, Prefs.getInt2("system_theme"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Dark draws the screens' light text on a dark background
        Configuration night = new Configuration(main.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_NIGHT_YES;
        Context dark = new ContextThemeWrapper(main.createConfigurationContext(night), R.style.AppTheme);
        TypedArray background = dark.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        assertTrue(Color.luminance(background.getColor(0, 0)) < Color.luminance(dark.getColor(R.color.textColorPrimary)));
        // the mode is static: the next test starts from the system's, with no screen left to recreate
        AppDriver.controllerOf(main).pause().stop().destroy();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Job 33: About shows the app's version and opens the product page in a browser. */
    @Test
    public void aboutOpensTheBrowserLink() {
        Activity main = PasswordJobsTest.menu(PasswordJobsTest.mainAs("Manager", 0, "2468"), "About");
        assertNotNull(AppDriver.describe(main), PasswordJobsTest.fragment(main, AboutFragment.class));
        assertTrue(AppDriver.describe(main), AppDriver.describe(main).contains(PimUtils.getAppVersionName(main)));
        AppDriver.click(main, R.id.learnmoreTextView);
        assertEquals(Intent.ACTION_VIEW, AppDriver.outside.getAction());
        assertEquals("https", AppDriver.outside.getData().getScheme());
    }

    /** Job 34: the FAQ lists the questions and narrows them to a search. */
    @Test
    public void faqListsAndSearchesTheQuestions() {
        Activity main = PasswordJobsTest.menu(PasswordJobsTest.mainAs("Manager", 0, "2468"), "FAQ");
        FaqFragment faq = PasswordJobsTest.fragment(main, FaqFragment.class);
        assertNotNull(AppDriver.describe(main), faq);
        String[] questions = main.getResources().getStringArray(R.array.sus_faq_question);
        assertEquals(questions.length, faq.adapter.getItemCount());
        AppDriver.type(main, R.id.searchInput, "firmware");
        int found = faq.adapter.getItemCount();
        assertTrue(found + " found", found > 0 && found < questions.length);
    }

    /** Jobs 35 and 37: Contact us opens an e-mail to support, and the analytics event it logs ends in the app's log. */
    @Test
    public void contactUsSendsAnEmailAndLogsTheEvent() {
        Activity main = PasswordJobsTest.menu(PasswordJobsTest.mainAs("Manager", 0, "2468"), "Contact us");
        assertNotNull(AppDriver.describe(main), PasswordJobsTest.fragment(main, ContactUsFragment.class));
        mailApp();
        AppCenter.setLogLevel(Log.DEBUG);
        ShadowLog.clear();
        AppDriver.click(main, R.id.contact_us_email_button);
        Intent mail = AppDriver.outside.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        String logged = ShadowLog.getLogs().stream().map(log -> log.msg)
                .filter(text -> text.startsWith(main.getString(R.string.contact_us))).findFirst().orElse("");
        assertTrue(logged, logged.contains(main.getString(R.string.email_us)));
        assertTrue(logged, logged.contains("\"OS Version\":\"VANILLA_ICE_CREAM\""));
        // App Center's Analytics gets the event and keeps it to send (its service can't be reached from here)
        AppDriver.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("log type event")), 5000);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("log type event")));
    }

    /** Job 36: what's new is asked for at sign-in; a due rating asks the user, and "Later" and "Never" put it off. */
    @Test
    public void ratingIsAskedWhenDueAndPutOff() throws Exception {
        MainActivity main = (MainActivity) PasswordJobsTest.mainAs("Manager", 0, "2468");
        assertTrue(engaged().contains(main.getString(R.string.whats_new_in_app)));
        // the event a lock job hands the rating (here: the door list was opened)
        String event = main.getString(R.string.door_list_opened);
        ratingDue(main);
        main.engageRating(event, false);
        AppDriver.settle(50);
        assertTrue(AppDriver.describe(main), AppDriver.describe(main).contains(main.getString(R.string.rating_dialog_message)));
        main.customDialog.findViewById(R.id.tvDialogNegative).performClick();
        main.engageRating(event, false);
        AppDriver.settle(50);
        assertFalse(main.customDialog.isShowing());
        assertEquals(event, engaged().get(engaged().size() - 1));

        ratingDue(main);
        main.engageRating(event, true);
        AppDriver.settle(2000);
        main.customDialog.findViewById(R.id.tvDialogNeutral).performClick();
        ratingDue(main);
        int before = engaged().size();
        main.engageRating(event, false);
        AppDriver.settle(50);
        assertFalse(main.customDialog.isShowing());
        assertEquals(before + 1, engaged().size());
    }

    /** Job 36: "Rate now" counts the version as rated and asks Google Play for the in-app review (no Play here: the reason is logged). */
    @Test
    public void rateNowAsksForTheInAppReview() {
        MainActivity main = (MainActivity) PasswordJobsTest.mainAs("Manager", 0, "2468");
        ratingDue(main);
        main.engageRating(main.getString(R.string.door_list_opened), false);
        AppDriver.settle(50);
        ShadowLog.clear();
        main.customDialog.findViewById(R.id.tvDialogPositive).performClick();
        AppDriver.settle(50);
        assertTrue(PimUtils.getRatingInfo().versionRated);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(main.getString(R.string.analytics_in_app_rating) + "\n")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("PLAY_STORE_NOT_FOUND")));
    }

    /** Job 2: the terms are shown again from the drawer, to read only. */
    @Test
    public void termsAreReadAgainFromTheDrawer() {
        Activity terms = PasswordJobsTest.menu(PasswordJobsTest.mainAs("Manager", 0, "2468"), "Terms of Service");
        assertTrue(AppDriver.describe(terms), terms instanceof EulaDialogActivity);
        assertTrue(AppDriver.describe(terms), AppDriver.describe(terms).contains("End User License Agreement"));
        assertEquals(View.INVISIBLE, terms.findViewById(R.id.accept_button).getVisibility());
        terms.onBackPressed();
        assertFalse(AppDriver.next(terms, 100) instanceof EulaDialogActivity);
    }

    /** The events the app handed the feedback service. */
    @SuppressWarnings("unchecked")
    private static List<String> engaged() throws Exception {
        java.lang.reflect.Field field = apptentive.com.android.feedback.Apptentive.class.getDeclaredField("engagedEvents");
        field.setAccessible(true);
        return (List<String>) field.get(null);
    }

    /** Three months have passed since the rating was last put off. */
    private static void ratingDue(Activity main) {
        Prefs.putString2("in_app_rating_version_data",
                new Gson().toJson(new InAppRatingVersion(PimUtils.getAppVersionName(main), false, 0)));
    }

    /** Makes an empty file in the folder, last changed that many seconds ago. */
    private static void file(File folder, String name, long age) throws IOException {
        File file = new File(folder, name);
        assertTrue(file.createNewFile());
        file.setLastModified(System.currentTimeMillis() - age * 1000);
    }

    /** Waits (the folder is read on a worker thread) until the data files list shows these names in this order. */
    private static void shows(Activity main, List<String> expected) {
        RecyclerView list = main.findViewById(R.id.files_recycleriview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 150 && !names.equals(expected); i++) {
            // the worker thread's time, then the main thread's (a removed row is animated out)
            pause(20);
            AppDriver.settle(20);
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 600, 2400);
            names.clear();
            for (int row = 0; row < list.getChildCount(); row++) {
                names.add(((TextView) list.getChildAt(row).findViewById(R.id.file_name_textview)).getText().toString());
            }
        }
        assertEquals(expected, names);
    }

    /** Taps a row's menu icon and picks the item from its pop-up menu. */
    private static void popup(Activity main, DataFilesFragment screen, int row, int item) throws Exception {
        RecyclerView list = main.findViewById(R.id.files_recycleriview);
        list.getChildAt(row).findViewById(R.id.overflow_icon_imageview).performClick();
        java.lang.reflect.Field field = DataFilesFragment.class.getDeclaredField("popupMenu");
        field.setAccessible(true);
        ((PopupMenu) field.get(screen)).getMenu().performIdentifierAction(item, 0);
        AppDriver.settle(100);
    }

    /** Installs an e-mail app. */
    private static void mailApp() {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        shadowOf(AppDriver.context().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
