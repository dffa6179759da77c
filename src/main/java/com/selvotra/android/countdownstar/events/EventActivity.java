/*
 * Opens the event editor: createIntent puts the event id in an extra, and createFragment reads it
 * back to build the EventFragment it hosts.
 */
package com.selvotra.android.countdownstar.events;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selvotra.android.countdownstar.support.SingleFragmentActivity;

public class EventActivity extends SingleFragmentActivity {

    public static Intent createIntent(Context context, int eventId) {
        Intent intent = new Intent(context, EventActivity.class);
        intent.putExtra("com.example.android.countdownstar.event_id", eventId);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        // The int extra comes back boxed as a Serializable Integer and is unboxed by the cast.
        int eventId = (int) getIntent().getSerializableExtra("com.example.android.countdownstar.event_id");
        return EventFragment.newInstance(eventId);
    }
}
