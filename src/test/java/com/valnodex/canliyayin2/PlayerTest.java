/*
 * Checks what happens after a channel row is clicked: which player each row starts, how the two
 * player activities react to the quota fields in ApplicationStateManager, and whether their timers
 * stop. The static helpers play and open are shared with the other screen tests. play clicks a row
 * and returns the intent it started, and open builds that intent's activity and runs idle.
 * ulusalIntents gives the intents of category 0's first two rows, a vitamioActivity stream at row
 * 0 and a WebTvActivity page at row 1.
 */
package com.valnodex.canliyayin2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.DbHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTestBase {

    /** Clicks the channel row at a position and returns the intent it starts. */
    static Intent play(Activity activity, ListView list, int position) {
        row(list, position).findViewById(R.id.btnKanal).performClick();
        // The row click only records the start with Robolectric, so the intent is taken from the
        // activity's shadow and nothing is launched.
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume before idle runs.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static String loadedUrl(WebTvActivity activity) {
        // Returns null when the page was never asked to load anything, which the quota test relies
        // on.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The player closed and opened the settings with the over-quota message. */
    private static void assertClosedOverQuota(Activity player) {
        assertTrue(player.isFinishing());
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(TercihActivity.class.getName(), next.getComponent().getClassName());
        // An extra of 1 is what makes the settings screen show its over-quota dialog. That
        // screen's test sends the same extra.
        assertEquals(1, next.getIntExtra("kotaAsimiMesaji", 0));
    }

    private Intent[] ulusalIntents() {
        KanalListActivity kanalList = ChannelListTest.openCategory(startApp(), 0);
        ListView list = ChannelListTest.channels(kanalList);
        return new Intent[]{play(kanalList, list, 0), play(kanalList, list, 1)};
    }

    @Test
    public void channelRowsOpenTheirPlayers() {
        MainActivity main = startApp();
        KanalListActivity ulusal = ChannelListTest.openCategory(main, 0);
        Intent vitamio = play(ulusal, ChannelListTest.channels(ulusal), 0);
        assertEquals(vitamioActivity.class.getName(), vitamio.getComponent().getClassName());
        assertEquals("http://stream.example/yildiztv.m3u8", vitamio.getStringExtra("url"));
        assertFalse(open(vitamioActivity.class, vitamio).isFinishing());

        Intent web = play(ulusal, ChannelListTest.channels(ulusal), 1);
        assertEquals(WebTvActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/kanaldeniz", loadedUrl(open(WebTvActivity.class, web)));

        KanalListActivity yerel = ChannelListTest.openCategory(main, 2);
        Intent mms = play(yerel, ChannelListTest.channels(yerel), 0);
        assertEquals(Intent.ACTION_VIEW, mms.getAction());
        assertEquals(Uri.parse("mms://stream.example/egeyerel"), mms.getData());
    }

    @Test
    public void quotaClosesBothPlayers() throws InterruptedException {
        Intent[] intents = ulusalIntents();
        // The used amount equals the limit, so any check that compares the two sees the limit
        // reached.
        ApplicationStateManager.Kota = 100;
        ApplicationStateManager.KullanilanKota = 100;
        // with the check off, a used-up quota does not stop playing
        assertEquals("http://web.example/kanaldeniz", loadedUrl(open(WebTvActivity.class, intents[1])));

        ApplicationStateManager.KotaKontroluYap = true;
        assertClosedOverQuota(open(vitamioActivity.class, intents[0]));
        WebTvActivity web = open(WebTvActivity.class, intents[1]);
        // With the check on, the web player finishes before it ever loads its URL.
        assertNull(loadedUrl(web));
        assertClosedOverQuota(web);

        // under the quota both players play until their watchdogs see the quota reached
        ApplicationStateManager.KullanilanKota = 99.5f;
        vitamioActivity vitamio = open(vitamioActivity.class, intents[0]);
        web = open(WebTvActivity.class, intents[1]);
        assertFalse(vitamio.isFinishing() || web.isFinishing());
        // Raising the used amount to the limit while the players run is what their periodic checks
        // must notice. The loop waits up to about 5 s.
        ApplicationStateManager.KullanilanKota = 100;
        for (int i = 0; i < 250 && !(vitamio.isFinishing() && web.isFinishing()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertClosedOverQuota(vitamio);
        assertClosedOverQuota(web);
    }

    /**
     * java.util.Timer names its threads "Timer-" followed by a number, so this snapshot collects
     * the live timer threads.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) threads.add(thread);
        }
        return threads;
    }

    @Test
    public void closedPlayersLeaveNoTimerRunning() throws InterruptedException {
        Intent[] intents = ulusalIntents();
        // Timer threads from earlier work are recorded first and removed below, so only threads
        // started by these two players are checked.
        Set<Thread> before = timerThreads();
        ActivityController<vitamioActivity> vitamio = Robolectric.buildActivity(vitamioActivity.class, intents[0]).setup();
        idle();
        vitamio.get().findViewById(R.id.btnVitamioClock).performClick();
        // Confirming the closing-time dialog starts the sleep timer in addition to the player's
        // own timers.
        dialogView(R.id.btnKapanisSaatiAyarla).performClick();
        ActivityController<WebTvActivity> web = Robolectric.buildActivity(WebTvActivity.class, intents[1]).setup();
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        assertFalse(started.isEmpty());
        vitamio.destroy();
        web.destroy();
        // Each new timer thread gets up to 2 s to end after both activities are destroyed, and
        // must no longer be alive.
        for (Thread thread : started) {
            thread.join(2000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }

    @Test
    public void controllerAddsToMyChannelsAndSleepTimerCloses() throws InterruptedException {
        vitamioActivity vitamio = open(vitamioActivity.class, ulusalIntents()[0]);
        vitamio.findViewById(R.id.btnVitamioAddToMyFavorites).performClick();
        DbHandler db = new DbHandler(vitamio, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
        assertEquals(1, db.GetKanallarimList().size());
        // The favourite row takes the channel's name from the row that was played, row 0 of
        // category 0.
        assertEquals("Yildiz TV", db.GetKanallarimList().get(0).getAdi());
        assertEquals("Favori kanallariniza eklendi.", ((TextView) dialogView(R.id.txtMesaj)).getText().toString());

        vitamio.findViewById(R.id.btnVitamioClock).performClick();
        TimePicker picker = (TimePicker) dialogView(R.id.timePicker);
        // With the picker at 0:00, the sleep timer finishes the player within the poll window.
        picker.setCurrentHour(0);
        picker.setCurrentMinute(0);
        dialogView(R.id.btnKapanisSaatiAyarla).performClick();
        for (int i = 0; i < 250 && !vitamio.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(vitamio.isFinishing());
        // A sleep-timer close starts no other screen, unlike a quota close, which opens the
        // settings.
        assertNull(shadowOf(vitamio).getNextStartedActivity());
    }
}
