/*
 * Activity that shows a single wallpaper-choosing fragment. Its companion builds the launch intent
 * carrying a wallpaper id, and createFragment hands the fragment a fixed boolean argument.
 */
package com.selvotra.android.countdownstar.events;

import com.selvotra.android.countdownstar.support.SingleFragmentActivity;

import com.selvotra.android.countdownstar.wallpaper.ChooseWallpaperFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import android.support.v4.app.Fragment;

public final class EventChooseWallpaperActivity extends SingleFragmentActivity {
    public static final Companion Companion = new Companion();

    @Override
    public final Fragment createFragment() {
        Fragment chooseWallpaperFragment = new ChooseWallpaperFragment();
        Bundle bundle = new Bundle();
        // The arguments bundle is attached before the fragment is returned, with this flag stored
        // as false under a fixed key.
        bundle.putBoolean("0492e098-8eee-443d-a3bf-895705d4257c", false);
        chooseWallpaperFragment.setArguments(bundle);
        return chooseWallpaperFragment;
    }

    /**
     * The activity's companion object: builds the intent that opens the picker. It keeps no
     * state.
     */
    public static final class Companion {
        public Intent createIntent(Context context, int wallpaperId) {
            Intent intent = new Intent(context, EventChooseWallpaperActivity.class);
            // The id is stored as an int extra, so whatever reads it has to use an int getter.
            intent.putExtra("com.example.android.countdownstar.wallpaper_id", wallpaperId);
            return intent;
        }
    }
}
