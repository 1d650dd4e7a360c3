/*
 * Checks what MainActivity's start does with the local database and the SOAP service: it fills
 * categories and channels on a first run, rebuilds only for a newer service version, loads stored
 * preferences into ApplicationStateManager, and can hold the list back behind a password dialog.
 * Tests change settings by writing bundle rows through a DbHandler on the app's own database, then
 * start a fresh activity that reads them. State carries between starts in that database and in
 * ApplicationStateManager's static fields, so the order of writes and starts within a test
 * matters.
 */
package com.valnodex.canliyayin2;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnodex.canliyayin2.Entities.DbBundle;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.DbHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import soapservice.SoapService;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {
    private static DbHandler db(MainActivity a) {
        // Opens the same database name and version the app uses, so reads and writes here see the
        // app's own rows.
        return new DbHandler(a, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
    }

    /**
     * The named bundle row must already exist, as it does after a first start; its value is
     * replaced and written back.
     */
    private static void set(DbHandler db, String name, String value) {
        DbBundle b = db.findBundleByName(name);
        b.setDeger(value);
        db.UpdateBundle(b);
    }

    private static ListView list(MainActivity a) {
        return (ListView) a.findViewById(R.id.listKategori);
    }

    @Test
    public void startFillsDatabaseAndListsCategories() {
        MainActivity activity = startApp();
        ListView list = list(activity);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Ulusal", ((TextView) row(list, 0).findViewById(R.id.txtKanalAdi)).getText().toString());
        assertEquals("Diziler", ((TextView) row(list, 3).findViewById(R.id.txtKanalAdi)).getText().toString());
        DbHandler db = db(activity);
        // The first start records the service's database version, here 3, as a bundle.
        assertEquals("3", db.findBundleByName("DbVersionNo").getDeger());
        assertNotNull(db.findBundleByName("YuklemeTarihi"));
        assertEquals(7, db.GetKanalListBySearch("").size());
        // With the default settings the start stays on the category list and opens no other
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Rebuilds only for a newer service version; an unchanged or unreachable one keeps local data. */
    @Test
    public void startRebuildsOnlyWhenServiceIsNewer() throws Exception {
        DbHandler db = db(startApp());
        // Removing a category locally makes a later rebuild visible: the count goes back from 3 to
        // 4 only if the service data is reloaded.
        db.DeleteKategoriById(4);
        assertEquals(3, list(startApp()).getAdapter().getCount());

        // Port 0 picks a free port; the socket closes at the end of the block, so the URL points
        // at a port where nothing answers and the start must keep the 3 local categories.
        try (ServerSocket s = new ServerSocket(0)) {
            ApplicationStateManager.ServiceUrl = "http://127.0.0.1:" + s.getLocalPort() + "/Service.svc";
        }
        assertEquals(3, list(startApp()).getAdapter().getCount());
        assertNull(db.findKategoriById(4));

        String xml = new String(Files.readAllBytes(Paths.get("stubs/soapservice/catalog.xml")), UTF_8);
        // Raises the catalog's dbVersion from 3 to 4 so this service reports a newer version than
        // the stored one.
        SoapService v4 = new SoapService(new ByteArrayInputStream(xml.replace("dbVersion=\"3\"", "dbVersion=\"4\"").getBytes(UTF_8)));
        try {
            ApplicationStateManager.ServiceUrl = "http://127.0.0.1:" + v4.start(0) + "/Service.svc";
            assertEquals(4, list(startApp()).getAdapter().getCount());
            assertEquals("Haber", db.findKategoriById(4).getAdi());
            assertEquals("4", db.findBundleByName("DbVersionNo").getDeger());
        } finally {
            // Stops the server even when an assertion fails.
            v4.stop();
        }
    }

    @Test
    public void startLoadsPreferencesAndOpensAllChannels() {
        MainActivity first = startApp();
        // 500 is the quota a fresh database starts with.
        assertEquals(500, ApplicationStateManager.Kota);
        DbHandler db = db(first);
        set(db, "KotaKontroluYap", "1");
        set(db, "Kota", "750");
        set(db, "KullanilanKota", "12.5");
        set(db, "BaslangictaTumKanallariListele", "1");
        // Preferences are read from the bundles only at start, so a new activity is needed to see
        // them.
        MainActivity activity = startApp();
        assertTrue(ApplicationStateManager.KotaKontroluYap);
        assertEquals(750, ApplicationStateManager.Kota);
        assertEquals(12.5f, ApplicationStateManager.KullanilanKota, 0.001);
        assertTrue(ApplicationStateManager.TumKanallariListele);
        assertFalse(ApplicationStateManager.AcilistaSifreSor);
        // With BaslangictaTumKanallariListele set to "1", the start goes straight on to the
        // all-channels screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TumKanallarActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void appPasswordGuardsTheStart() {
        DbHandler db = db(startApp());
        set(db, "AcilistaSifreSor", "1");
        set(db, "UygulamaSifresi", "s3cret");
        MainActivity activity = startApp();
        // Until the password is accepted no adapter is set, so no categories show.
        assertNull(list(activity).getAdapter());

        ((EditText) dialogView(R.id.txtSifreLogin)).setText("S3cret");
        dialogView(R.id.btnTamamLogin).performClick();
        idle();
        assertEquals("Uygulama şifresi yanlış.", ((TextView) dialogView(R.id.txtMesaj)).getText().toString());
        assertNull(list(activity).getAdapter());
        assertFalse(ApplicationStateManager.LoginOlundu);

        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The error message dialog was shown after the login dialog, so the login dialog is second
        // to last and still open.
        Dialog login = shown.get(shown.size() - 2);
        assertTrue(login.isShowing());
        ((EditText) login.findViewById(R.id.txtSifreLogin)).setText("s3cret");
        login.findViewById(R.id.btnTamamLogin).performClick();
        idle();
        assertTrue(ApplicationStateManager.LoginOlundu);
        assertTrue(ApplicationStateManager.AcilistaSifreSor);
        assertEquals(4, list(activity).getAdapter().getCount());
    }
}
