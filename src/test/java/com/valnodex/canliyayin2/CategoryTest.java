/*
 * Drives the category screen the way a user does. Each test opens the app through open(), which
 * also creates a second DbHandler on the same database so the test can check and change its rows.
 * The helpers find views in the topmost shown dialog, type into them and click them, idling the
 * main looper after each click so posted work runs. The tests cover opening a category's channels,
 * password-locked categories, setting and removing a lock through the settings menu with its
 * secret question, and deleting a category, which restarts the start screen.
 */
package com.valnodex.canliyayin2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnodex.canliyayin2.Entities.KategoriSifre;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.DbHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CategoryTest extends AppTestBase {
    private MainActivity activity;
    private DbHandler db;

    /**
     * The adapter draws the row fresh on every call, so lock icons match the database at that
     * moment.
     */
    private View row(int position) {
        return row((ListView) activity.findViewById(R.id.listKategori), position);
    }

    /**
     * Takes the next started intent off the queue; it is null when nothing has been started since
     * the last call.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The view with this id in the topmost showing dialog that holds one. */
    private static View shown(int id) {
        // Newer dialogs come later in the list, so scanning from the end finds the topmost one.
        // Hidden dialogs are skipped so that a closed menu or password popup can't answer.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).findViewById(id);
            if (dialogs.get(i).isShowing() && v != null) return v;
        }
        return null;
    }

    private static void type(int id, String text) {
        ((EditText) shown(id)).setText(text);
    }

    private static void click(int id) {
        shown(id).performClick();
        idle();
    }

    private static String message() {
        return ((TextView) shown(R.id.txtMesaj)).getText().toString();
    }

    /**
     * The second handler opens the same named database the app uses, so writes made through either
     * one are seen by the other.
     */
    private void open() {
        activity = startApp();
        db = new DbHandler(activity, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
    }

    @Test
    public void rowOpensChannelsOfCategoryAndSeriesCategoryOpensSeriesTypes() {
        open();
        row(1).findViewById(R.id.buttonRow).performClick();
        Intent intent = next();
        assertEquals(KanalListActivity.class.getName(), intent.getComponent().getClassName());
        // The id travels as a string extra; row 1 holds category 4.
        assertEquals("4", intent.getStringExtra("kategoriId"));
        KanalListActivity kanalList = Robolectric.buildActivity(KanalListActivity.class, intent).setup().get();
        idle();
        assertEquals("Haber", kanalList.getActionBar().getSubtitle());
        assertEquals(2, ((ListView) kanalList.findViewById(R.id.listKanal)).getAdapter().getCount());

        // Row 3 is clicked through R.id.btn rather than buttonRow, and it starts DiziTuruActivity
        // instead of the channel list.
        row(3).findViewById(R.id.btn).performClick();
        assertEquals(DiziTuruActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void lockedCategoryAsksItsPassword() {
        open();
        KategoriSifre lock = new KategoriSifre();
        lock.setKategoriId(1);
        lock.setKategoriSifre("1234");
        db.AddKategoriSifre(lock);
        // The lock is added after the app has started, yet a freshly drawn row shows it; category
        // 1 sits in row 0.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imgLock).getVisibility());
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.imgLock).getVisibility());

        row(0).findViewById(R.id.buttonRow).performClick();
        // A prefix of the right password must still fail.
        type(R.id.txtSifreLogin, "123");
        click(R.id.btnTamamLogin);
        assertTrue(message().startsWith("Kategori Şifresi Yanlış."));
        // No intent is started after a wrong password.
        assertNull(next());

        row(0).findViewById(R.id.buttonRow).performClick();
        type(R.id.txtSifreLogin, "1234");
        click(R.id.btnTamamLogin);
        Intent intent = next();
        assertEquals(KanalListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("kategoriId"));
        // The title extra carries the category's name as well as its id.
        assertEquals("Ulusal", intent.getStringExtra("baslik"));
    }

    @Test
    public void settingsMenuLocksAndUnlocksWithSecretAnswer() {
        open();
        View row = row(0);
        row.findViewById(R.id.btnKategoriSettings).performClick();
        assertEquals("Ulusal", ((TextView) shown(R.id.txtContextMenuBaslik)).getText().toString());
        // With no lock yet, the remove option is GONE and only the lock option shows.
        assertEquals(View.GONE, shown(R.id.btnSifreDelete).getVisibility());
        click(R.id.btnSifrele);
        type(R.id.txtSifre1, "4321");
        type(R.id.txtSifre2, "4312");
        type(R.id.txtGizliSoru, "Renk?");
        type(R.id.txtGizliSoruCevabi, "Mavi");
        click(R.id.btnSifrele);
        // Mismatched entries save nothing.
        assertEquals("Şifrenizi İkinci kez yazarken yanlış yazdınız.", message());
        assertNull(db.findKategoriSifreByKategoriId(1));
        type(R.id.txtSifre2, "4321");
        click(R.id.btnSifrele);
        KategoriSifre s = db.findKategoriSifreByKategoriId(1);
        assertEquals("4321", s.getKategoriSifre());
        assertEquals("Renk?", s.getGizliSoru());
        assertEquals("Mavi", s.getGizliCevap());
        // A successful lock also closes the settings menu.
        assertNull(shown(R.id.txtContextMenuBaslik));

        row.findViewById(R.id.btnKategoriSettings).performClick();
        assertEquals(View.GONE, shown(R.id.btnSifrele).getVisibility());
        click(R.id.btnSifreDelete);
        assertEquals("Renk?", ((TextView) shown(R.id.txtMesajBaslikGizliSoruCevap)).getText().toString());
        // The answer check is case-sensitive, so lowercase "mavi" fails against "Mavi".
        type(R.id.txtMesajGizliSoruCevap, "mavi");
        click(R.id.btnMesajOKGizliSoruCevap);
        assertTrue(message().startsWith("Gizli Soruya Cevabınız Yanlış."));
        assertNotNull(db.findKategoriSifreByKategoriId(1));
        type(R.id.txtMesajGizliSoruCevap, "Mavi");
        click(R.id.btnMesajOKGizliSoruCevap);
        assertNull(db.findKategoriSifreByKategoriId(1));
        assertEquals("Bu kategori için şifrelemeyi kaldırdınız.", message());
        // the menu closes with the lock, so its remove option can't be tapped again
        assertNull(shown(R.id.btnSifreDelete));
        row(0).findViewById(R.id.buttonRow).performClick();
        // Once unlocked, the row starts the channel list with no password prompt.
        assertEquals("1", next().getStringExtra("kategoriId"));
    }

    @Test
    public void settingsMenuDeletesCategoryAndRestartsStartScreen() {
        open();
        row(1).findViewById(R.id.btnKategoriSettings).performClick();
        click(R.id.btnDelete);
        click(R.id.btnYes);
        // Deleting row 1 removes category 4 and leaves the others.
        assertNull(db.findKategoriById(4));
        assertNotNull(db.findKategoriById(1));
        assertTrue(activity.isFinishing());
        Intent intent = next();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView list = (ListView) again.findViewById(R.id.listKategori);
        // The restarted screen lists three categories, and "Yerel" moves up from row 2 to row 1.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Yerel", ((TextView) row(list, 1).findViewById(R.id.txtKanalAdi)).getText().toString());
    }
}
