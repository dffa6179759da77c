package com.selvotra.android.countdownstar.events;

import common.Companion;

import activity.SingleFragmentActivity;

import wallpaper.ChooseWallpaperFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Hosts one ChooseWallpaperFragment for picking an event's wallpaper.
 */
public final class EventChooseWallpaperActivity extends SingleFragmentActivity {
    public static final Companion Companion = new Companion(8, 0);

    @Override // activity.SingleFragmentActivity
    public final Fragment createFragment() {
        Fragment chooseWallpaperFragment = new ChooseWallpaperFragment();
        Bundle bundle = new Bundle();
        // Arguments go on before the fragment is returned, so it is never shown without this flag
        // set to false.
        bundle.putBoolean("0492e098-8eee-443d-a3bf-895705d4257c", false);
        chooseWallpaperFragment.setArguments(bundle);
        return chooseWallpaperFragment;
    }
}
