package com.norrinix.fjjhshop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norrinix.fjjhshop.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import vendorapi.VendorApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Test helper: the vendor API replacement, the app's start, and waiting for its replies. */
public final class Vendor {
    private static VendorApiServer server;
    private static Runnable stopper;
    private static final List<ActivityController<?>> open = new ArrayList<>();

    /** Builds and shows an activity, kept for closing when the app is launched again. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        return controller.get();
    }

    /** Recreates a screen opened here, as turning the phone does, and returns its new instance. */
    public static Activity recreate(Activity activity) {
        for (ActivityController<?> controller : open) {
            if (controller.get() == activity) {
                return controller.recreate().get();
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    /** Closes every screen still open, as leaving the app does; the main tabs are singletons. */
    public static void closeAll() {
        for (int i = open.size() - 1; i >= 0; i--) {
            try {
                open.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        open.clear();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The replacement server on the port the build reserved, back at its data file's state. Each
     * Robolectric sandbox (e.g. one with native graphics) loads its own copy of these classes, so
     * the copy that takes the port first stops the server another copy left running on it.
     */
    public static synchronized VendorApiServer server() {
        try {
            if (server == null || System.getProperties().get("vendor.server") != stopper) {
                Object other = System.getProperties().get("vendor.server");
                if (other instanceof Runnable) {
                    ((Runnable) other).run();
                }
                server = new VendorApiServer().start(Integer.getInteger("vendor.port"));
                stopper = server::stop;
                System.getProperties().put("vendor.server", stopper);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.reset();
        closeAll();
        return server;
    }

    /** Runs the main looper until the condition holds, the replies of the server arriving meanwhile. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Launches the app as the launcher does, permissions granted, and returns the screen it opens. */
    public static Activity launch() {
        return launch(null);
    }

    /** Launches the app with the intent, as a tapped notification does, and returns the screen it opens. */
    public static Activity launch(Intent intent) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        closeAll();
        SplashActivity splash = open(SplashActivity.class, intent);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return next(splash);
    }

    /** Logs in by password from a fresh start and returns the screen the login opens. */
    public static Activity loginAs(String phone) {
        App.getApp().saveApiLoginResult(App.getApp(), null);
        Activity login = launch();
        type(login, R.id.ed_pass_login_phon, phone);
        type(login, R.id.edt_pass_login_pass, "abc123");
        click(login, R.id.but_pass_login);
        return awaitNext(login);
    }

    /** On the main screen, taps the home grid's entry and returns the screen it opens. */
    public static Activity fromGrid(Activity main, int position) {
        tapGrid(main, position);
        return next(main);
    }

    /** Scrolls the home grid to the entry, as a user would on a small screen, and taps it. */
    public static void tapGrid(Activity main, int position) {
        waitUntil(() -> main.findViewById(R.id.recy_home) != null);
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.recy_home);
        waitUntil(() -> {
            grid.scrollToPosition(position);
            return grid.findViewHolderForAdapterPosition(position) != null;
        });
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** On the main screen, opens a tab, taps one of its rows and returns the screen it opens. */
    public static Activity fromTab(Activity main, int tab, int row) {
        click(main, tab);
        waitUntil(() -> main.findViewById(row) != null && main.findViewById(row).isShown());
        click(main, row);
        return next(main);
    }

    /** Opens the screen the activity started last, or fails when it started none. */
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return open(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start a screen and opens it. */
    public static Activity awaitNext(Activity from) {
        waitUntil(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** The text the view with the id shows, or null when the screen has no such view. */
    public static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Types into the field once the replies on their way have filled the screen, as a user would. */
    public static void type(Activity activity, int id, String text) {
        awaitReplies();
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits until no request of the app is on its way and its replies have been handled. */
    public static void awaitReplies() {
        try {
            java.lang.reflect.Field field = com.zhy.http.okhttp.OkHttpUtils.class.getDeclaredField("client");
            field.setAccessible(true);
            okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) field.get(null)).dispatcher();
            // a reply handled may ask for more, e.g. each page of a list once the list's types came
            do {
                waitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
                ShadowLooper.idleMainLooper();
            } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a pull at the end of the list does, once its reply has come. */
    public static void loadMore(View list) {
        try {
            java.lang.reflect.Field listener = com.bradanix.yrecyclerview.view.YRecyclerView.class.getDeclaredField("onBothLoadListener");
            listener.setAccessible(true);
            ((com.bradanix.yrecyclerview.listener.OnBothLoadListener) listener.get(list)).onLoadMore();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        awaitReplies();
    }

    /** Closes the screen and comes back to the one that opened it, which resumes. */
    public static void back(Activity from, Activity to) {
        from.finish();
        for (ActivityController<?> controller : open) {
            if (controller.get() == to) {
                controller.pause().resume();
            }
        }
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        try {
            // xUtils drops a click that comes within 300 ms of the one before, as a double tap.
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first shown view with the id under the activity's window, e.g. in a list row; or null. */
    public static View find(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    /** Every shown view with the id under the activity's window, in layout order. */
    public static List<View> findAll(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a showing dialog has a view with the id. */
    public static boolean dialogShows(int id) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view with the id in the showing dialog that has it, the one shown last first. */
    public static void tapInDialog(int id) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no dialog shows that view");
    }

    /** Picks a choice of the SelectDialog shown last (not of a loading dialog shown after it). */
    public static void choose(int position) {
        android.app.Dialog select = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.norrinix.fjjhshop.dialog.SelectDialog) {
                select = dialog;
            }
        }
        assertNotNull("no choice dialog", select);
        android.widget.ListView choices = (android.widget.ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) select.getWindow()
                .getDecorView().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        choices.performItemClick(choices.getChildAt(position), position, position);
    }

    /** Hands the image picker that the activity opened last a picture, as picking it in the album would. */
    public static void pickPicture(Activity activity) {
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        Shadows.shadowOf(activity).getNextStartedActivity(); // the picker's screen, not opened here
        try {
            java.io.File photo = java.io.File.createTempFile("picked", ".jpg");
            java.nio.file.Files.write(photo.toPath(), "jpeg".getBytes());
            com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
            item.path = photo.getAbsolutePath();
            item.name = photo.getName();
            java.util.ArrayList<com.lzy.imagepicker.bean.ImageItem> picked = new java.util.ArrayList<>();
            picked.add(item);
            Shadows.shadowOf(activity).receiveResult(picker.intent, com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS,
                    new Intent().putExtra(com.lzy.imagepicker.ImagePicker.EXTRA_RESULT_ITEMS, picked));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void assertToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
