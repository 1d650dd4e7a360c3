/*
 * Drives the favourite-channel list screen, MyChannelListActivity, against the local Kanallarim
 * rows. The tests seed the rows through DbHandler, open the screen and click or long-press its
 * rows. They then check the intents started, the message dialog text and the password rows the
 * dialogs write. Locking, unlocking and removal each run through a long-press menu followed by a
 * second dialog, in that order.
 */
package com.valnodex.canliyayin2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnodex.canliyayin2.Entities.Kanallarim;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.DbHandler;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyChannelsTest extends AppTestBase {

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Reads the text of the txtMesaj view that dialogView finds, which is how these tests see the
     * app's message popups.
     */
    private static String message() {
        return ((TextView) dialogView(R.id.txtMesaj)).getText().toString();
    }

    /** Long-presses the first row and returns the channel menu it opens. */
    private static Dialog longPress(ListView list) {
        // The long press goes to the row's btnKanal view, the same view a normal click uses to
        // play.
        row(list, 0).findViewById(R.id.btnKanal).performLongClick();
        return latestDialog();
    }

    @Test
    public void mmsChannelWithNoViewerShowsAMessage() {
        MainActivity main = startApp();
        Kanallarim kanal = new Kanallarim();
        kanal.setKanalId(6);
        // Only channel 6 is added, so the list's single row is that channel.
        new DbHandler(main, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion).AddKanalToKanallarim(kanal);
        MyChannelListActivity my = PlayerTest.open(MyChannelListActivity.class, new Intent(main, MyChannelListActivity.class));
        // With activity checking on, starting an intent that no activity can handle fails, so play
        // gets no started intent and returns null.
        shadowOf(my.getApplication()).checkActivities(true);
        assertNull(PlayerTest.play(my, (ListView) my.findViewById(R.id.listMyChannels), 0));
        assertEquals("Bu yayını açabilecek bir uygulama bulunamadı.", message());
    }

    @Test
    public void listPlayLockUnlockAndRemove() {
        KanalListActivity kanalList = ChannelListTest.openCategory(startApp(), 0);
        DbHandler db = new DbHandler(kanalList, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
        // Favourites are seeded for channels 1 and 2 before the list screen opens, so it shows two
        // rows.
        for (int id = 1; id <= 2; id++) {
            Kanallarim kanal = new Kanallarim();
            kanal.setKanalId(id);
            db.AddKanalToKanallarim(kanal);
        }
        kanalList.onOptionsItemSelected(new RoboMenuItem(R.id.action_mychannels));
        MyChannelListActivity my = PlayerTest.open(MyChannelListActivity.class, shadowOf(kanalList).getNextStartedActivity());
        ListView list = (ListView) my.findViewById(R.id.listMyChannels);
        assertEquals(2, list.getAdapter().getCount());
        Intent web = PlayerTest.play(my, list, 1);
        assertEquals(WebTvActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/kanaldeniz", web.getStringExtra("url"));
        // Row 0 starts an intent whose kanalId extra is 1, the first channel seeded.
        assertEquals(1, PlayerTest.play(my, list, 0).getIntExtra("kanalId", 0));

        // lock: the two password entries must match
        Dialog menu = longPress(list);
        // An unlocked channel's menu hides the remove-lock button and offers only the lock button.
        assertEquals(View.GONE, menu.findViewById(R.id.btnSifreDeleteKanal).getVisibility());
        menu.findViewById(R.id.btnSifreleKanal).performClick();
        Dialog sifrele = latestDialog();
        type(sifrele, R.id.txtSifre1Kanal, "1234");
        type(sifrele, R.id.txtSifre2Kanal, "4321");
        sifrele.findViewById(R.id.btnSifreleKanal).performClick();
        assertEquals("Şifrenizi İkinci kez yazarken yanlış yazdınız.", message());
        // A mismatched pair stores nothing, and the dialog stays open for another try.
        assertNull(db.findKanalSifreByKanalId(1));
        type(sifrele, R.id.txtSifre2Kanal, "1234");
        type(sifrele, R.id.txtGizliSoruKanal, "Şehir?");
        type(sifrele, R.id.txtGizliSoruCevabiKanal, "ankara");
        sifrele.findViewById(R.id.btnSifreleKanal).performClick();
        assertEquals("1234", db.findKanalSifreByKanalId(1).getKanalSifre());
        // A successful lock closes both the menu and the password dialog.
        assertTrue(!menu.isShowing() && !sifrele.isShowing());

        // unlock: asks the secret question; a wrong answer keeps the lock
        menu = longPress(list);
        // Once locked, the menu shows the remove-lock button and hides the lock button.
        assertEquals(View.GONE, menu.findViewById(R.id.btnSifreleKanal).getVisibility());
        menu.findViewById(R.id.btnSifreDeleteKanal).performClick();
        Dialog soru = latestDialog();
        assertEquals("Şehir?", ((TextView) soru.findViewById(R.id.txtMesajBaslikGizliSoruCevap)).getText().toString());
        // "Ankara" differs from the stored "ankara" only in case, yet it is rejected, so the
        // answer check treats case as significant.
        type(soru, R.id.txtMesajGizliSoruCevap, "Ankara");
        soru.findViewById(R.id.btnMesajOKGizliSoruCevap).performClick();
        assertTrue(message().startsWith("Gizli Soruya Cevabınız Yanlış."));
        assertNotNull(db.findKanalSifreByKanalId(1));
        type(soru, R.id.txtMesajGizliSoruCevap, "ankara");
        soru.findViewById(R.id.btnMesajOKGizliSoruCevap).performClick();
        assertEquals("Bu kanal için şifrelemeyi kaldırdınız.", message());
        assertNull(db.findKanalSifreByKanalId(1));
        assertFalse(menu.isShowing());

        // remove only after confirming: the list screen opens again without it
        longPress(list).findViewById(R.id.btnDeleteKanal).performClick();
        // Declining the confirmation leaves both favourites stored.
        dialogView(R.id.btnNo).performClick();
        assertEquals(2, db.GetKanallarimList().size());
        longPress(list).findViewById(R.id.btnDeleteKanal).performClick();
        dialogView(R.id.btnYes).performClick();
        // Confirming finishes this screen and starts a new list screen. That new screen is opened
        // below and shows only the remaining channel.
        assertTrue(my.isFinishing());
        list = (ListView) PlayerTest.open(MyChannelListActivity.class, shadowOf(my).getNextStartedActivity()).findViewById(R.id.listMyChannels);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Kanal Deniz", ((TextView) row(list, 0).findViewById(R.id.txtKanalAdi)).getText().toString());
    }
}
