package com.selvotra.android.countdownstar.data;

import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;

/**
 * Robolectric keeps static fields from test to test, while each test gets a new, empty files
 * folder: this rule closes and forgets AppDatabase's instance after each test, so every test
 * starts like a first launch.
 */
public class FreshDatabase extends ExternalResource {

    @Override
    protected void after() {
        try {
            Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            AppDatabase database = (AppDatabase) instance.get(null);
            if (database != null) {
                database.close();
            }
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
