package com.vallevel.corner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/** The host's part in tests: permissions the installer grants, and running the main looper while the app's network threads work. */
public final class Host {

    private static BackendServer backend;

    /** How far the main looper's clock moves on each turn of the waits below, so delayed posts fall due as on a device. */
    private static final java.time.Duration TICK = java.time.Duration.ofMillis(20);

    private Host() {
    }

    /** The stand-in backend, started once per test run on the port the app's settings name. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                BackendServer server = new BackendServer();
                server.start(BackendServer.DEFAULT_PORT);
                backend = server;
            } catch (IOException e) {
                throw new AssertionError("stand-in backend did not start", e);
            }
        }
        return backend;
    }

    /** Takes the stand-in backend off the network (the backend unreachable); the next backend() starts a new one. */
    public static synchronized void backendGone() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /** Grants the manifest's permissions, as an install does for an app targeting SDK 22. */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.RECEIVE_SMS",
                "android.permission.SEND_SMS", "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR",
                "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    public static void runUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(TICK);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity started last by the given one, if any. */
    public static Class<?> nextStarted(Activity from) {
        android.content.Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : classOf(next.getComponent().getClassName());
    }

    /**
     * Starts each activity that the app asks for, as the host would, while the looper runs; returns the
     * activity in front once nothing new has started for a while (or the stop condition holds).
     */
    public static Activity follow(Activity from, long timeoutMs, java.util.function.Predicate<Activity> stop) {
        Activity front = from;
        long end = System.currentTimeMillis() + timeoutMs;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(TICK);
            android.content.Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                front = (Activity) org.robolectric.Robolectric.buildActivity(
                        classOf(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (stop != null && stop.test(front)) {
                return front;
            }
            if (stop == null && System.currentTimeMillis() - quietSince > 2000) {
                return front;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (stop != null) {
            throw new AssertionError("timed out; in front: " + front.getClass().getSimpleName() + ": "
                    + texts(front.getWindow().getDecorView()));
        }
        return front;
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** All texts shown under a view, joined with " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
