package com.selvotra.android.countdownstar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvotra.android.countdownstar.countdown.CountdownActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host's part for the tests and the start command: launches from the manifest's
 * launcher intent, lets the main looper and the timer run, opens the activity another one
 * started and hands its result back.
 */
public final class AppHost {

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity the manifest's launcher intent names and lets its first frame run. */
    public static CountdownActivity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        tick(50);
        return (CountdownActivity) activity;
    }

    /** Lets real time pass for the timer thread, then runs what it posted to the main looper. */
    public static void tick(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickMenu(Activity activity, int itemId) throws InterruptedException {
        shadowOf(activity).clickMenuItem(itemId);
        tick(0);
    }

    /** Opens the activity that `from` started last, which must be of the given class. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        tick(50);
        return controller;
    }

    /** Hands the result that `finished` set back to `caller`, which started it last. */
    public static void returnResult(Activity finished, Activity caller) throws InterruptedException {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        tick(50);
    }

    public static String text(Activity activity, int viewId) {
        return text(activity.getWindow().getDecorView(), viewId);
    }

    public static String text(View root, int viewId) {
        return ((TextView) root.findViewById(viewId)).getText().toString();
    }

    public static void clickRow(Activity activity, int recyclerViewId, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(recyclerViewId);
        list.scrollToPosition(position);
        tick(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        tick(0);
    }
}
