/*
 * Checks the channel list screen reached from the start screen. It covers listing and searching a
 * category's channels, the options menu's targets, the local update message, and the banner shown
 * when a player package is missing. It also covers an unreachable service and a service that
 * reports a newer database version. openCategory clicks a category row, builds the activity from
 * the intent that click started and idles the looper. The last test runs a second service with the
 * catalog's version raised, then polls until the rebuild on a worker thread swaps in a new list
 * adapter.
 */
package com.valnodex.canliyayin2;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.DbHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import soapservice.SoapService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ChannelListTest extends AppTestBase {

    /** Clicks a category row of the start screen and opens the channel list it starts. */
    static KanalListActivity openCategory(MainActivity main, int position) {
        // The click only queues an intent on the shadow; the activity is built from that intent on
        // the next lines.
        row((ListView) main.findViewById(R.id.listKategori), position).findViewById(R.id.buttonRow).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        KanalListActivity activity = Robolectric.buildActivity(KanalListActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static ListView channels(KanalListActivity activity) {
        return (ListView) activity.findViewById(R.id.listKanal);
    }

    private static String started(KanalListActivity activity, int menuId) {
        activity.onOptionsItemSelected(new RoboMenuItem(menuId));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser intent with no component, so its action is returned in place of a
        // class name.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void listsSearchesMenuAndBanner() {
        MainActivity main = startApp();
        KanalListActivity activity = openCategory(main, 0);
        assertEquals("Ulusal", activity.getActionBar().getSubtitle());
        ListView list = channels(activity);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Yildiz TV", ((TextView) row(list, 0).findViewById(R.id.txtKanalAdi)).getText().toString());

        ((SearchView) activity.findViewById(R.id.txtAramaKanalList)).setQuery("deniz", false);
        // After the query "deniz", reading the list again shows only "Kanal Deniz", so the match
        // ignores case.
        list = channels(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Kanal Deniz", ((TextView) row(list, 0).findViewById(R.id.txtKanalAdi)).getText().toString());
        // a search result never replaces the shared channel list
        assertEquals(3, ApplicationStateManager.kanalList.size());
        // Closing the search restores the full three-channel list.
        activity.onClose();
        assertEquals(3, channels(activity).getAdapter().getCount());

        assertEquals(TercihActivity.class.getName(), started(activity, R.id.action_settings));
        assertEquals(MyChannelListActivity.class.getName(), started(activity, R.id.action_mychannels));
        assertEquals(Intent.ACTION_CHOOSER, started(activity, R.id.action_mode_share_button));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_updateLocalDb));
        // With the service at the same version, the update reports that the database is current.
        assertEquals("Veri tabanı guncel!", ((TextView) dialogView(R.id.txtMesaj)).getText().toString());

        // A focus change runs the check for the player package; category 0 never shows the install
        // banner.
        activity.onWindowFocusChanged(true);
        assertEquals(View.GONE, activity.findViewById(R.id.wsInstallRedirect).getVisibility());
        KanalListActivity yerel = openCategory(main, 2);
        yerel.onWindowFocusChanged(true);
        assertEquals(View.VISIBLE, yerel.findViewById(R.id.wsInstallRedirect).getVisibility());
        PackageInfo player = new PackageInfo();
        player.packageName = "com.wondershare.player";
        // Once the package is registered with the shadow package manager, the next focus change
        // hides the banner.
        shadowOf(yerel.getPackageManager()).installPackage(player);
        yerel.onWindowFocusChanged(true);
        assertEquals(View.GONE, yerel.findViewById(R.id.wsInstallRedirect).getVisibility());
    }

    @Test
    public void unreachableServiceKeepsLocalChannels() {
        MainActivity main = startApp();
        // Nothing listens on loopback port 1, so service calls fail while the local data stays.
        ApplicationStateManager.ServiceUrl = "http://127.0.0.1:1/Service.svc";
        KanalListActivity activity = openCategory(main, 1);
        assertEquals("Haber Kuşağı", ((TextView) row(channels(activity), 0).findViewById(R.id.txtKanalAdi)).getText().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_updateLocalDb));
        // A failed service shows the same up-to-date message as a current one.
        assertEquals("Veri tabanı guncel!", ((TextView) dialogView(R.id.txtMesaj)).getText().toString());
    }

    /**
     * Polls up to 250 times at 20 ms each, about five seconds in all. It idles the main looper so
     * the worker's posted adapter can land, and it stops early once the adapter differs from old.
     */
    private static void awaitNewAdapter(KanalListActivity activity, Object old) throws InterruptedException {
        for (int i = 0; i < 250 && channels(activity).getAdapter() == old; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void newerServiceVersionRebuildsLocalDatabase() throws Exception {
        MainActivity main = startApp();
        DbHandler db = new DbHandler(main, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
        String xml = new String(Files.readAllBytes(Paths.get("stubs/soapservice/catalog.xml")), StandardCharsets.UTF_8);
        // Only the version attribute changes, from 3 to 4, so the rebuilt data matches the
        // catalog's.
        SoapService newer = new SoapService(new ByteArrayInputStream(
                xml.replace("dbVersion=\"3\"", "dbVersion=\"4\"").getBytes(StandardCharsets.UTF_8)));
        try {
            ApplicationStateManager.ServiceUrl = "http://127.0.0.1:" + newer.start(0) + "/Service.svc";
            // Channel 1 is deleted locally so that the rebuild is seen to restore it; the count
            // checked below is 3.
            db.getWritableDatabase().execSQL("delete from tblKanal where Id=1");
            // opening the list finds the newer version and rebuilds on a worker thread, which
            // lists the channels when done
            KanalListActivity activity = openCategory(main, 0);
            // Waits for the first adapter to be set, because the list has none until the rebuild
            // finishes.
            awaitNewAdapter(activity, null);
            assertEquals("4", db.findBundleByName("DbVersionNo").getDeger());
            assertEquals(3, channels(activity).getAdapter().getCount());

            // the menu's update rebuilds again: a channel deleted meanwhile comes back
            db.getWritableDatabase().execSQL("delete from tblKanal where Id=1");
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_updateLocalDb));
            // The current adapter is passed in, so the wait ends only when the rebuild sets a new
            // one.
            awaitNewAdapter(activity, channels(activity).getAdapter());
            assertNotNull(db.findKanalById(1));
        } finally {
            // The extra service is stopped even when a check fails; the shared one from
            // AppTestBase keeps running.
            newer.stop();
        }
    }
}
