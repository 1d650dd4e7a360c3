/*
 * Checks TercihActivity, the settings screen reached from a channel list's menu. Each control
 * writes its value at once to a DbBundle row named for the setting and to a static field of
 * ApplicationStateManager. The tests read both the row and the field back after every change.
 * openSettings must run first in each test, because it sets screen and db, which the helpers deger
 * and v read.
 */
package com.valnodex.canliyayin2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnodex.canliyayin2.Entities.DbBundle;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.DbHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, opened from a channel list's menu. */
public class SettingsTest extends AppTestBase {
    private DbHandler db;
    private TercihActivity screen;

    /**
     * Category row 0 opens the channel list, and its settings menu item starts TercihActivity.
     * That intent is built here, as the quota tests do.
     */
    private void openSettings() {
        MainActivity main = startApp();
        row((ListView) main.findViewById(R.id.listKategori), 0).findViewById(R.id.buttonRow).performClick();
        KanalListActivity kanalList = Robolectric.buildActivity(KanalListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        kanalList.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Intent intent = shadowOf(kanalList).getNextStartedActivity();
        assertEquals(TercihActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(TercihActivity.class, intent).setup().get();
        // The handler is opened after the screen exists, with the same database name and version
        // as the app.
        db = new DbHandler(screen, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
    }

    private String deger(String name) {
        // Returns the stored value of the named DbBundle row. A row that does not exist makes this
        // throw.
        return db.findBundleByName(name).getDeger();
    }

    private View v(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void eachSettingIsSavedToItsRowAndToTheSharedState() {
        openSettings();
        // Without the kotaAsimiMesaji extra the screen opens no dialog.
        assertNull("no over-quota message without the extra", latestDialog());
        // The three arrays are matched by index: the checkbox, its DbBundle row name and the
        // shared flag it drives.
        int[] boxes = {R.id.cbxSallandiginda, R.id.cbxSagSolHareketi, R.id.cbxSonKanaliAc,
                R.id.cbxKotaKontrolu, R.id.cbxKotaSifirla, R.id.cbxTumKanallariListele};
        String[] rows = {"SallandigindaRastgeleKanalaGec", "SolaSagaOncekiSonrakiKanalaGec", "SonIzlenenKanaliAc",
                "KotaKontroluYap", "KotaSifirla", "BaslangictaTumKanallariListele"};
        BooleanSupplier[] flags = {() -> ApplicationStateManager.Sallandiginda, () -> ApplicationStateManager.SolSag,
                () -> ApplicationStateManager.SonIzlenenKanaliAc, () -> ApplicationStateManager.KotaKontroluYap,
                () -> ApplicationStateManager.KotaSifirla, () -> ApplicationStateManager.TumKanallariListele};
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = (CheckBox) v(boxes[i]);
            // The initial tick state must match the stored row, where "1" means ticked.
            assertEquals(rows[i] + " shown", "1".equals(deger(rows[i])), box.isChecked());
            // Clicking twice checks both directions, ticked and unticked, each time writing "1" or
            // "0" and updating the flag.
            for (int click = 0; click < 2; click++) {
                box.performClick();
                assertEquals(rows[i], box.isChecked() ? "1" : "0", deger(rows[i]));
                assertEquals(rows[i], box.isChecked(), flags[i].getAsBoolean());
            }
        }

        EditText kota = (EditText) v(R.id.txtKota);
        assertEquals("500", kota.getText().toString());
        // Setting the text saves it at once, so no button press is needed before the row and Kota
        // show 750.
        kota.setText("750");
        assertEquals("750", deger("Kota"));
        assertEquals(750, ApplicationStateManager.Kota);

        EditText gun = (EditText) v(R.id.txtKotaSifirlamaGunu);
        gun.setText("15");
        assertEquals("15", deger("KotaYenilemeGunu"));
        // Clearing the day field puts "1" back in the field and in its row.
        gun.setText("");
        assertEquals("1", gun.getText().toString());
        assertEquals("1", deger("KotaYenilemeGunu"));
    }

    @Test
    public void appPasswordIsSetOnlyWhenBothEntriesMatchAndClearedOnUntickOrCancel() {
        openSettings();
        CheckBox sifreSor = (CheckBox) v(R.id.cbxSifreSor);
        // Ticking saves the "1" row and sets the flag right away, before any password is entered.
        sifreSor.performClick();
        Dialog popup = latestDialog();
        assertTrue(popup.isShowing());
        assertEquals("1", deger("AcilistaSifreSor"));
        assertTrue(ApplicationStateManager.AcilistaSifreSor);
        // the back key leaves the popup open: only its buttons end it
        popup.onBackPressed();
        assertTrue(popup.isShowing());

        ((EditText) popup.findViewById(R.id.txtSifre1Kanal)).setText("gizli1");
        ((EditText) popup.findViewById(R.id.txtSifre2Kanal)).setText("gizli2");
        ((EditText) popup.findViewById(R.id.txtGizliSoruKanal)).setText("Renk?");
        ((EditText) popup.findViewById(R.id.txtGizliSoruCevabiKanal)).setText("Mavi");
        popup.findViewById(R.id.btnSifreleKanal).performClick();
        // Mismatched entries show an error dialog, save an empty password, keep the popup open and
        // leave LoginOlundu false.
        assertEquals("Şifre Hatası", ((TextView) dialogView(R.id.txtMesajBaslik)).getText().toString());
        assertEquals("", deger("UygulamaSifresi"));
        assertTrue(popup.isShowing());
        assertFalse(ApplicationStateManager.LoginOlundu);

        ((EditText) popup.findViewById(R.id.txtSifre2Kanal)).setText("gizli1");
        popup.findViewById(R.id.btnSifreleKanal).performClick();
        // Matching entries close the popup, save the password, question and answer, and set
        // LoginOlundu.
        assertFalse(popup.isShowing());
        assertEquals("gizli1", deger("UygulamaSifresi"));
        assertEquals("Renk?", deger("UygulamaSifresiGizliSoru"));
        assertEquals("Mavi", deger("UygulamaSifresiGizliCevap"));
        assertTrue(ApplicationStateManager.LoginOlundu);

        // Unticking clears all three password rows to empty strings.
        sifreSor.performClick();
        assertEquals("0", deger("AcilistaSifreSor"));
        assertFalse(ApplicationStateManager.AcilistaSifreSor);
        for (String row : new String[]{"UygulamaSifresi", "UygulamaSifresiGizliSoru", "UygulamaSifresiGizliCevap"}) {
            assertEquals(row, "", deger(row));
        }

        sifreSor.performClick();
        popup = latestDialog();
        // Cancelling the popup unticks the box and stores "0", just as an untick does.
        popup.findViewById(R.id.btnSifrelemektenVazgecKanal).performClick();
        assertFalse(popup.isShowing());
        assertFalse(sifreSor.isChecked());
        assertEquals("0", deger("AcilistaSifreSor"));
        assertFalse(ApplicationStateManager.AcilistaSifreSor);
    }

    @Test
    public void quotaResetButtonFromTheLayoutZeroesTheUsedQuota() {
        openSettings();
        // The used-quota row and the static field are both set to 12.5, then the screen is rebuilt
        // so it reads them.
        DbBundle kullanilan = db.findBundleByName("KullanilanKota");
        kullanilan.setDeger("12.5");
        db.UpdateBundle(kullanilan);
        ApplicationStateManager.KullanilanKota = 12.5f;
        screen = Robolectric.buildActivity(TercihActivity.class, screen.getIntent()).setup().get();
        TextView label = (TextView) v(R.id.txtKullanilanKotaMiktari);
        // The label is compared with String.format in the default locale, so the test does not
        // depend on the decimal separator.
        assertEquals(String.format("%.2f", 12.5f), label.getText().toString());

        // The reset button is found by walking the content view: the scroll view, then the form
        // inside it.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) v(android.R.id.content)).getChildAt(0);
        ViewGroup form = (ViewGroup) scroll.getChildAt(0);
        Button reset = null;
        // CheckBox extends Button, so it is skipped. Because the walk goes from the last child to
        // the first, the last assignment is the first plain Button in layout order. If there is
        // none, reset stays null.
        for (int i = form.getChildCount() - 1; i >= 0; i--) {
            View child = form.getChildAt(i);
            if (child instanceof Button && !(child instanceof CheckBox)) reset = (Button) child;
        }
        reset.performClick();
        // Reset writes "0" to the row, shows "0.00" and zeroes the static field.
        assertEquals("0", deger("KullanilanKota"));
        assertEquals("0.00", label.getText().toString());
        assertEquals(0f, ApplicationStateManager.KullanilanKota, 0f);

        // The over-quota extra set to 1 makes the new screen open its over-quota dialog on start.
        Intent overQuota = new Intent(screen, TercihActivity.class).putExtra("kotaAsimiMesaji", 1);
        Robolectric.buildActivity(TercihActivity.class, overQuota).setup();
        assertEquals("Kota Aşımı", ((TextView) dialogView(R.id.txtMesajBaslik)).getText().toString());
    }
}
