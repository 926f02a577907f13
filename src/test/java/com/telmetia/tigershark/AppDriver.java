package com.telmetia.tigershark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmetia.tigershark.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Map;

import standin.AndroidKeyStoreProvider;
import standin.LockStandin;

/**
 * Drives the app as a user would: from the launcher through the screens it opens, running the services they
 * start (AuthService) and handing results back to the screen that asked for them.
 */
public final class AppDriver {
    /** Open screens, the top one last, with the intent each was started with and the screen that started it. */
    private static final Deque<ActivityController<? extends Activity>> STACK = new ArrayDeque<>();
    private static final Map<Activity, Intent> STARTED_WITH = new IdentityHashMap<>();
    private static final Map<Activity, Activity> OPENER = new IdentityHashMap<>();

    /** The cable and lock stand-in attached at launch (-Dstandin.lock=nigel|serial), or null. */
    public static LockStandin lock;

    /** The last intent for a screen outside the app (security settings, device credential), or null. */
    public static Intent outside;

    private AppDriver() {
    }

    public static Context context() {
        return RuntimeEnvironmentApp();
    }

    /** Sets whether the device has a secure lock screen. */
    public static void secureLockScreen(boolean secure) {
        shadowOf(context().getSystemService(KeyguardManager.class)).setIsDeviceSecure(secure);
    }

    /**
     * Starts SplashActivity from the launcher (attaching the cable stand-in when -Dstandin.lock asks for it) and
     * returns the screen it leads to.
     */
    public static Activity launch() {
        AndroidKeyStoreProvider.install();
        // App Center, started with the app, puts in a handler of threads' uncaught exceptions that hands them on to
        // the runtime's, which a device always has, and with none ends the process (here the JVM): the tests keep
        // the JVM's printing instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        STACK.clear();
        STARTED_WITH.clear();
        OPENER.clear();
        outside = null;
        // The app caches its preferences in a static field; a new test is a new process with new preferences.
        unnamed.Prefs.preferences = null;
        // So is Material's snackbar queue: one still shown at the end of the last test would keep its turn for good.
        try {
            java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        lock = LockStandin.attachIfAsked(context());
        // A phone always has the sticky battery state.
        context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The splash holds back its drawing while it shows; frames come with the clock, as on a device.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context(), SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        STACK.addLast(splash);
        receiversSeeActivity(splash.get());
        return next(splash.get(), 2500);
    }

    /** From the launcher on a secure device: accepts the EULA and passes the first-launch PIN screen. */
    public static Activity toSignIn() {
        secureLockScreen(true);
        Activity screen = launch();
        if (screen.findViewById(R.id.accept_button) != null) {
            scrollTermsToEnd(screen);
            screen = click(screen, R.id.accept_button);
        }
        if (screen.findViewById(R.id.btnEnablePin) != null) {
            screen = click(screen, R.id.btnEnablePin);
        }
        return screen;
    }

    /** Picks the role on the sign-in screen and types the password; returns the screen after tapping Log in. */
    public static Activity signIn(Activity login, String role, String password) {
        chooseRole(login, role);
        type(login, R.id.etInputField, password);
        View button = login.findViewById(R.id.btnLogin);
        return button.isEnabled() ? click(login, R.id.btnLogin) : login;
    }

    /** Selects the role by its shown name in the sign-in screen's role list. */
    public static void chooseRole(Activity login, String role) {
        Spinner spinner = login.findViewById(R.id.login_role_spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (role.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                settle(0);
                return;
            }
        }
        throw new IllegalArgumentException("no role " + role + " in the list");
    }

    /** Types the text into the field with that id. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        settle(0);
    }

    /** Taps the view with that id and returns the screen shown afterwards. */
    public static Activity click(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException(describe(screen) + " has no view " + context().getResources().getResourceEntryName(id));
        }
        if (!view.isEnabled()) {
            // a user's tap can't press a disabled view (performClick would)
            throw new IllegalStateException(describe(screen) + ": " + context().getResources().getResourceEntryName(id) + " is disabled");
        }
        view.performClick();
        return next(screen, 500);
    }

    /**
     * Scrolls the terms (EulaDialogActivity) to their end, where reading them enables Accept. Robolectric's WebView
     * lays out no page (it has no content height) and Robolectric draws no frame that would pass a scroll on, so the
     * terms can't be scrolled to their end as on a device: the page is given a height past the screen (twice the
     * scroll view's), the scroll view is taken to its end and the activity gets the scroll signal it listens for.
     */
    public static void scrollTermsToEnd(Activity eula) {
        android.widget.ScrollView scroll = eula.findViewById(R.id.scrollView);
        scroll.getChildAt(0).setBottom(2 * scroll.getHeight());
        scroll.scrollTo(0, scroll.getHeight());
        ((android.view.ViewTreeObserver.OnScrollChangedListener) eula).onScrollChanged();
        settle(0);
    }

    /** The message (snackbar) waiting its turn: Material holds it only weakly, and a device's slower GC keeps it. */
    private static Object waiting;

    /** True while a message (snackbar) shows or waits to; keeps the waiting one from being collected. */
    public static boolean messagePending() {
        try {
            Class<?> type = Class.forName("com.google.android.material.snackbar.SnackbarManager");
            java.lang.reflect.Field field = type.getDeclaredField("snackbarManager");
            field.setAccessible(true);
            Object manager = field.get(null);
            boolean pending = false;
            for (String name : new String[] {"currentSnackbar", "nextSnackbar"}) {
                field = type.getDeclaredField(name);
                field.setAccessible(true);
                Object record = manager == null ? null : field.get(manager);
                if (record != null) {
                    field = record.getClass().getDeclaredField("callback");
                    field.setAccessible(true);
                    waiting = name.equals("nextSnackbar") ? ((java.lang.ref.WeakReference<?>) field.get(record)).get() : waiting;
                    pending = true;
                }
            }
            return pending;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app run until done holds, for at most ms of wall-clock time (the device thread runs in real time). */
    public static void waitFor(java.util.function.BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Ends a test's app as its process would end: the cable is unplugged and the app's USB polling loop is stopped
     * (it sees a device recorded with no connection left and fails), so that it leaves the next test's cable alone.
     */
    public static void unplug(LockStandin lock, android.hardware.usb.UsbDevice device) {
        unnamed.CDCSerialDriver driver = unnamed.CDCSerialDriver.instance;
        if (lock == null || driver == null) {
            return;
        }
        lock.detach(context());
        waitFor(() -> !driver.initialized && driver.connectionState == null, 10000);
        driver.deviceEnumeration.device = device;
    }

    /** Runs the main looper for ms and the services started meanwhile. */
    public static void settle(long ms) {
        messagePending();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Intent service;
        while ((service = shadowOf(RuntimeEnvironmentApp()).getNextStartedService()) != null) {
            runService(service);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void runService(Intent intent) {
        try {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app run for ms, opens the activity started meanwhile, closes the finished ones (handing their
     * result to the screen that started them) and returns the screen on top.
     */
    public static Activity next(Activity current, long ms) {
        settle(ms);
        // A broadcast sent late in that time reaches its receiver a little later.
        for (int i = 0; i < 5 && shadowOf(RuntimeEnvironmentApp()).peekNextStartedActivity() == null; i++) {
            settle(100);
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironmentApp()).getNextStartedActivity()) != null) {
            if (started.getComponent() == null || !started.getComponent().getPackageName().equals(context().getPackageName())) {
                outside = started;
                continue;
            }
            Activity opener = top();
            try {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                if (opener != null && !opener.isFinishing()) {
                    controller(opener).pause().stop();
                }
                ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, started).setup();
                STACK.addLast(opened);
                receiversSeeActivity(opened.get());
                STARTED_WITH.put(opened.get(), started);
                OPENER.put(opened.get(), opener);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle(100);
        }
        closeFinished();
        Activity top = top();
        return top != null ? top : current;
    }

    /**
     * Android hands a receiver that an activity registered the activity itself as its context; Robolectric hands
     * it the sender's base context. Each such receiver is wrapped so that it gets its activity, as on a device.
     */
    private static void receiversSeeActivity(Activity activity) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironmentApp()).getRegisteredReceivers()) {
            if (wrapper.context == activity.getBaseContext() && !(wrapper.broadcastReceiver instanceof ToActivity)) {
                wrapper.broadcastReceiver = new ToActivity(wrapper.broadcastReceiver, activity);
            }
        }
    }

    /** Takes the wrappers off again, so that the activity can unregister its own receivers. */
    private static void unwrapReceivers(Activity activity) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironmentApp()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof ToActivity && ((ToActivity) wrapper.broadcastReceiver).activity == activity) {
                wrapper.broadcastReceiver = ((ToActivity) wrapper.broadcastReceiver).receiver;
            }
        }
    }

    private static final class ToActivity extends BroadcastReceiver {
        final BroadcastReceiver receiver;
        final Activity activity;

        ToActivity(BroadcastReceiver receiver, Activity activity) {
            this.receiver = receiver;
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            receiver.onReceive(activity, intent);
        }
    }

    private static void closeFinished() {
        boolean closed = true;
        while (closed) {
            closed = false;
            for (ActivityController<? extends Activity> controller : STACK.toArray(new ActivityController[0])) {
                Activity activity = controller.get();
                if (!activity.isFinishing()) {
                    continue;
                }
                Activity opener = OPENER.remove(activity);
                Intent startedWith = STARTED_WITH.remove(activity);
                STACK.remove(controller);
                unwrapReceivers(activity);
                controller.pause().stop().destroy();
                if (opener != null && !opener.isFinishing() && STACK.peekLast() == controller(opener)) {
                    try {
                        shadowOf(opener).receiveResult(startedWith, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started with startActivity: no result to hand back
                    }
                    controller(opener).start().resume();
                }
                closed = true;
                settle(0);
            }
        }
    }

    private static Activity top() {
        return STACK.isEmpty() ? null : STACK.peekLast().get();
    }

    private static ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : STACK) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    private static android.app.Application RuntimeEnvironmentApp() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** The dialog on top of the screen, or null when none is showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The screen's class and the texts it shows (a web page's text included), then those of a dialog over it. */
    public static String describe(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        collect(activity.getWindow().getDecorView(), text);
        Dialog dialog = dialog();
        if (dialog != null) {
            text.append(" | dialog:");
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof WebView) {
            ShadowWebView.LoadData page = shadowOf((WebView) view).getLastLoadData();
            if (page != null) {
                String html = "base64".equals(page.encoding)
                        ? new String(Base64.decode(page.data, Base64.DEFAULT), StandardCharsets.UTF_8) : page.data;
                String plain = html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
                text.append(" [page: ").append(plain.length() > 120 ? plain.substring(0, 120) + "..." : plain).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** Draws the screen, and a dialog over it in the middle, into target/start/NAME.png. */
    public static File snapshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((width - box.getWidth()) / 2f, (height - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The controller of an open screen, to take it to the background and back or to save its state. */
    public static ActivityController<? extends Activity> controllerOf(Activity activity) {
        return controller(activity);
    }
}
