/*
 * Lazily builds the app's single Room database, with main-thread queries allowed, and seeds the
 * empty event and wallpaper tables once it is first built.
 */
package com.selvotra.android.countdownstar.data;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    public static synchronized AppDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            // INSTANCE is set before seeding because populate calls getInstance again. The lock
            // already held is reentrant, and the null check then returns this same instance.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class, "countdownstar-database")
                    .allowMainThreadQueries()
                    .build();

            // Seed default events and wallpapers when the tables are empty
            DataSeeder seeder = new DataSeeder();
            seeder.populate(context);
        }

        return INSTANCE;
    }

    public abstract EventDao eventDao();
    public abstract WallpaperDao wallpaperDao();
}
