/*
 * Exercises AppDatabase's event and wallpaper DAOs under Robolectric, with the FreshDatabase rule
 * giving each test a database that is opened for the first time. That first open seeds three
 * events and fifteen wallpapers. The tests then insert, update and delete rows, clear the favorite
 * flag, rename wallpapers and check lookup order against those seeded rows. The expected ids,
 * positions and counts all rest on that seed, so changing the default events or wallpapers means
 * changing these numbers.
 */
package com.selvotra.android.countdownstar.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Clears AppDatabase's singleton after each test, so the getInstance call in setUp opens a
     * new, empty file and seeds it again.
     */
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    private Context context;
    private AppDatabase database;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        database = AppDatabase.getInstance(context);
    }

    /**
     * Starts from makeDefaultEvent so only the title differs from the editor's defaults; insert
     * gives such an unsaved event a new id.
     */
    private Event eventTitled(String title) {
        Event event = new Event().makeDefaultEvent();
        event.setTitle(title);
        return event;
    }

    @Test
    public void firstOpenSeedsDefaultsOnceWithNewYearTheOnlyFavorite() {
        // getAll returns the seeded rows in a fixed order: the birthday at index 0, New Year at 1
        // and Vacation at 2.
        List<Event> events = database.eventDao().getAll();
        assertEquals(3, events.size());
        assertEquals("My Birthday", events.get(0).getTitle());
        assertEquals("Vacation", events.get(2).getTitle());
        // The birthday's stored date is checked only for lying after the test's current clock.
        assertTrue(events.get(0).getDate().after(new Date()));
        assertEquals("New Year", database.eventDao().getFavorite().getTitle());
        assertTrue(!events.get(0).isFavoriteEvent() && events.get(1).isFavoriteEvent() && !events.get(2).isFavoriteEvent());
        assertEquals(15, database.wallpaperDao().count());

        database.eventDao().insert(eventTitled("Party"));
        // Calling the rule's after() closes and forgets the instance but keeps the file, so the
        // counts of 4 and 15 below prove that seeding did not run again.
        freshDatabase.after(); // the next start opens the same file again
        database = AppDatabase.getInstance(context);
        assertEquals(4, database.eventDao().count());
        assertEquals(15, database.wallpaperDao().count());
    }

    @Test
    public void insertWithIdZeroGetsNewIdAndUpdateAndDeleteFollowIt() {
        Event event = eventTitled("Party");
        event.setDate(null);
        // insert returns the new row id, which must be above the ids of the three seeded events.
        int id = database.eventDao().insert(event).intValue();
        assertTrue(id > 3);

        Event stored = database.eventDao().findById(id);
        assertEquals("Party", stored.getTitle());
        assertNull(stored.getDate());
        // The wallpaper was never set here, so it comes from makeDefaultEvent.
        assertEquals("blue_bokeh.jpg", stored.getWallpaper());

        stored.setTitle("Bigger party");
        stored.setDate(new Date(1000L));
        database.eventDao().update(stored);
        assertEquals("Bigger party", database.eventDao().findById(id).getTitle());
        assertEquals(new Date(1000L), database.eventDao().findById(id).getDate());

        // Once the row is deleted by its id, only the three seeded events remain.
        database.eventDao().delete(stored);
        assertNull(database.eventDao().findById(id));
        assertEquals(3, database.eventDao().count());
    }

    @Test
    public void favoriteRulesKeepOnlyTheGivenEvent() {
        Event newYear = database.eventDao().getFavorite();
        Event party = eventTitled("Party");
        party.setFavoriteEvent(true);
        int partyId = database.eventDao().insert(party).intValue();

        // clearFavoriteExcept clears the flag on every event but the given id, leaving the party
        // as the only favorite.
        database.eventDao().clearFavoriteExcept(partyId);
        assertEquals(partyId, database.eventDao().getFavorite().getId());
        assertTrue(!database.eventDao().findById(newYear.getId()).isFavoriteEvent());

        // New Year is already unflagged, so this call clears the party as well. The method only
        // clears flags and never sets one, which leaves no favorite at all.
        database.eventDao().clearFavoriteExcept(newYear.getId());
        assertNull(database.eventDao().getFavorite());
    }

    @Test
    public void replaceWallpaperChangesOnlyMatchingEvents() {
        // Afterwards no event may still name beach.jpg, exactly one names snow.jpg, and the
        // favorite keeps fireworks.jpg, so rows that did not match are left alone.
        database.eventDao().replaceWallpaper("snow.jpg", "beach.jpg");
        int snow = 0;
        for (Event event : database.eventDao().getAll()) {
            assertNotEquals("beach.jpg", event.getWallpaper());
            if (event.getWallpaper().equals("snow.jpg")) snow++;
        }
        assertEquals(1, snow);
        assertEquals("fireworks.jpg", database.eventDao().getFavorite().getWallpaper());
    }

    @Test
    public void wallpaperLookupsAndOrder() {
        Wallpaper custom = new Wallpaper();
        custom.setSource("custom");
        custom.setFilename(custom.generateFilename());
        // The generated filename is what findByFilename must match, returning this same id.
        int id = database.wallpaperDao().insert(custom).intValue();

        assertEquals(id, database.wallpaperDao().findByFilename(custom.getFilename()).getId());
        assertEquals("beach.jpg", database.wallpaperDao().findById(3).getFilename());
        assertNull(database.wallpaperDao().findByFilename("missing.jpg"));
        assertNull(database.wallpaperDao().findById(999));

        // source DESC puts "default" before "custom"; within a source the newest id comes first
        List<Wallpaper> all = database.wallpaperDao().getAll();
        // Of the 16 rows, indexes 0 to 14 are the seeded defaults from newest to oldest id, and
        // index 15 is the one custom wallpaper.
        assertEquals("spike_flower.jpg", all.get(0).getFilename());
        assertEquals("autumn_leaves.jpg", all.get(14).getFilename());
        assertEquals(id, all.get(15).getId());

        // Removing the custom row brings the count back to the fifteen seeded wallpapers.
        database.wallpaperDao().delete(all.get(15));
        assertEquals(15, database.wallpaperDao().count());
    }
}
