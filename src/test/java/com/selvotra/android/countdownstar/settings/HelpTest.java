package com.selvotra.android.countdownstar.settings;

import static com.selvotra.android.countdownstar.AppHost.app;
import static com.selvotra.android.countdownstar.AppHost.clickMenu;
import static com.selvotra.android.countdownstar.AppHost.launch;
import static com.selvotra.android.countdownstar.AppHost.open;
import static com.selvotra.android.countdownstar.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.selvotra.android.countdownstar.R;
import com.selvotra.android.countdownstar.countdown.CountdownActivity;
import com.selvotra.android.countdownstar.data.FreshDatabase;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void eachHelpRowOpensItsScreen() throws Exception {
        CountdownActivity launcher = launch();
        clickMenu(launcher, R.id.menu_help);
        // Each open call then takes the activity that the preceding click started from the given
        // screen.
        HelpActivity help = open(launcher, HelpActivity.class).get();

        help.findViewById(R.id.fragment_help_overview).performClick();
        OverviewActivity overview = open(help, OverviewActivity.class).get();
        // The overview hosts a fragment in fragment_container; a non-null view shows that fragment
        // was inflated.
        assertTrue(overview.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView() != null);

        help.findViewById(R.id.fragment_help_about_support).performClick();
        AboutSupportActivity about = open(help, AboutSupportActivity.class).get();
        assertEquals("Version 1.0.8", text(about, R.id.fragment_about_support_version));
        assertEquals("Build 20180923", text(about, R.id.fragment_about_support_build));
        // The end year is read at run time, so the expected text follows the current year.
        assertEquals("Copyright © 2012–" + Calendar.getInstance().get(Calendar.YEAR),
                text(about, R.id.fragment_about_support_copyright));

        // the website link opens only where something can show it
        about.findViewById(R.id.fragment_about_support_website).performClick();
        // No activity resolves the view intent yet, so the click starts nothing.
        assertNull(shadowOf(about).getNextStartedActivity());
        Uri website = Uri.parse("https://www.app-author.example");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a ResolveInfo for exactly this ACTION_VIEW intent makes it resolve; any
        // package and class name will do.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, website), browser);
        about.findViewById(R.id.fragment_about_support_website).performClick();
        // The started intent carries the website Uri as its data.
        assertEquals(website, shadowOf(about).getNextStartedActivity().getData());

        help.findViewById(R.id.fragment_help_eula).performClick();
        EulaActivity eula = open(help, EulaActivity.class).get();
        // The license agreement and the license texts are checked only by their opening words.
        assertTrue(text(eula, R.id.fragment_eula_content).startsWith("End User License Agreement"));

        help.findViewById(R.id.fragment_help_licenses).performClick();
        LicensesActivity licenses = open(help, LicensesActivity.class).get();
        assertTrue(text(licenses, R.id.fragment_licenses_unicode_content).startsWith("Unicode"));
        assertTrue(text(licenses, R.id.fragment_licenses_jodatime_content).startsWith("Joda-Time"));
        assertTrue(text(licenses, R.id.fragment_licenses_glide_content).startsWith("Glide"));
    }
}
