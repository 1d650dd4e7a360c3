/*
 * Runs the start screen. onCreate relaxes the main thread's StrictMode policy, opens the local
 * database and records the first-run date once. It then either shows the password dialog or calls
 * Baslat straight away. Baslat is the one path to the category list: it syncs the local database
 * with the service version, copies stored flags and quota values into ApplicationStateManager's
 * static fields, fills the list and may open the all-channels screen. SifreSor reopens itself
 * after each wrong entry, so with the password flag on, Baslat runs only after a correct one.
 */
package com.valnodex.canliyayin2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valnodex.canliyayin2.Entities.DbBundle;
import com.valnodex.canliyayin2.Entities.Kanal;
import com.valnodex.canliyayin2.Entities.Kategori;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.Common;
import com.valnodex.canliyayin2.Utils.DbHandler;
import com.valnodex.canliyayin2.Utils.LazyLoadAdapterForKategori;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The start screen: brings the local database up to the service's version, loads the stored
 * preferences, asks the app password when one is set and lists the categories.
 */
public class MainActivity extends ActionBarActivity {

    /**
     * Opened in onCreate with the shared database name and version; most methods here read their
     * flags through it.
     */
    DbHandler dbHandler;
    Common cmn;
    ActionBar actionBar;
    LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screens call the service on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        setContentView(R.layout.activity_main);

        actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ic_launcher);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Mobil Canlı Televizyon");
        actionBar.setSubtitle("Kategoriler");

        layoutInflater = getLayoutInflater();
        cmn = new Common(this);
        dbHandler = new DbHandler(this, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);

        // The install date is written as yyyyMMdd, eight digits, only when no row exists yet, so
        // later starts keep the first date.
        if (dbHandler.findBundleByName("YuklemeTarihi") == null) {
            DbBundle dbBundle = new DbBundle();
            dbBundle.setDegiskenAdi("YuklemeTarihi");
            dbBundle.setDeger(new SimpleDateFormat("yyyyMMdd").format(new Date()));
            dbHandler.AddBundle(dbBundle);
        }

        // LoginOlundu is static, so once the password has been accepted, a recreated activity in
        // the same process skips the dialog.
        if (TercihAcik("AcilistaSifreSor") && !ApplicationStateManager.LoginOlundu) {
            SifreSor();
        } else {
            Baslat();
        }
    }

    private void Baslat() {
        // This runs before any flag is read or the list is filled, because a rebuild empties the
        // database and refills it.
        DbVersionKontroluYap();

        ApplicationStateManager.KotaKontroluYap = TercihAcik("KotaKontroluYap");
        DbBundle kotaBundle = dbHandler.findBundleByName("Kota");
        // An absent row leaves the static default in place; a value that isn't a number makes
        // parseInt throw.
        if (kotaBundle != null)
            ApplicationStateManager.Kota = Integer.parseInt(kotaBundle.getDeger());
        DbBundle kullanilanKotaBundle = dbHandler.findBundleByName("KullanilanKota");
        if (kullanilanKotaBundle != null)
            ApplicationStateManager.KullanilanKota = Float.parseFloat(kullanilanKotaBundle.getDeger());
        ApplicationStateManager.AcilistaSifreSor = TercihAcik("AcilistaSifreSor");
        ApplicationStateManager.TumKanallariListele = TercihAcik("BaslangictaTumKanallariListele");

        ListView listView = (ListView) findViewById(R.id.listKategori);
        // Categories come from the local database, not from the service, so the list shows
        // whatever the sync above left there.
        listView.setAdapter(new LazyLoadAdapterForKategori(this, this, dbHandler.GetKategoriList()));

        // When the start-up flag is on, the all-channels screen opens on top of the freshly filled
        // category list.
        if (ApplicationStateManager.TumKanallariListele) {
            startActivity(new Intent(this, TumKanallarActivity.class));
        }
    }

    /** A flag row counts as on only when it holds "1", as in TercihActivity. */
    private boolean TercihAcik(String degiskenAdi) {
        DbBundle dbBundle = dbHandler.findBundleByName(degiskenAdi);
        // A missing row, or any value other than exactly "1" (such as "0" or "true"), reads as
        // off.
        return dbBundle != null && "1".equals(dbBundle.getDeger());
    }

    /**
     * Rebuilds the local database when the service's version is newer or there is no local one;
     * a service that can't be reached leaves the local data as it is.
     */
    private void DbVersionKontroluYap() {
        DbBundle dbVersionBundle = dbHandler.findBundleByName("DbVersionNo");
        try {
            // A null parameter list sends no parameters. If the call fails, GetPrimitiveResult
            // returns null and toString throws, and the catch below handles that like an
            // unreachable service.
            int sunucuDbVersionNo = Integer.parseInt(cmn.GetPrimitiveResult("GetDbVersion", "GetDbVersion", null).toString());
            // For example, a local value of 3 against a service value of 4 starts the rebuild; a
            // local value that is equal or higher keeps the data.
            if (dbVersionBundle == null || Integer.parseInt(dbVersionBundle.getDeger()) < sunucuDbVersionNo) {
                ArrayList<Kategori> kategoriList = KanalListActivity.GetKategoriListFromServer(cmn);
                ArrayList<Kanal> kanalList = KanalListActivity.GetKanalListFromServer(cmn);
                // Both lists are fetched before EmptyDb runs, so the delete happens only after
                // both fetch calls have returned.
                dbHandler.EmptyDb();
                for (Kategori kategori : kategoriList) {
                    dbHandler.AddKategori(kategori);
                }
                for (Kanal kanal : kanalList) {
                    dbHandler.AddKanal(kanal);
                }
                KanalListActivity.VarsayilanTercihleriEkle(dbHandler, sunucuDbVersionNo);
            }
        } catch (Exception ex) {
            // the service could not be reached: the local data stays
        }
    }

    private void SifreSor() {
        // Inflated without a parent, because the dialog supplies its own window.
        final View promptLogin = layoutInflater.inflate(R.layout.popup_login, null);
        final Dialog dialogLogin = new Dialog(this);
        dialogLogin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLogin.setContentView(promptLogin);
        Button btnTamamLogin = (Button) promptLogin.findViewById(R.id.btnTamamLogin);
        btnTamamLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText txtSifreLogin = (EditText) promptLogin.findViewById(R.id.txtSifreLogin);
                DbBundle uygulamaSifresiBundle = dbHandler.findBundleByName("UygulamaSifresi");
                // The dialog closes before the check, so a wrong entry opens a new dialog rather
                // than reusing this one.
                dialogLogin.dismiss();
                // The comparison is exact and case-sensitive against the stored value.
                if (uygulamaSifresiBundle != null && uygulamaSifresiBundle.getDeger().equals(txtSifreLogin.getText().toString())) {
                    ApplicationStateManager.LoginOlundu = true;
                    Baslat();
                } else {
                    // The new password dialog opens first and the message after it, so the message
                    // sits on top.
                    SifreSor();
                    ShowMessage("Dikkat", "Uygulama şifresi yanlış.");
                }
            }
        });
        // Neither the back key nor a tap outside closes it, so OK is the only way out.
        dialogLogin.setCanceledOnTouchOutside(false);
        dialogLogin.setCancelable(false);
        dialogLogin.show();
    }

    private void ShowMessage(String baslik, String mesaj) {
        View promptView = layoutInflater.inflate(R.layout.popup_message, null);
        final Dialog dialog = new Dialog(this);
        ((TextView) promptView.findViewById(R.id.txtMesajBaslik)).setText(baslik);
        ((TextView) promptView.findViewById(R.id.txtMesaj)).setText(mesaj);
        // One listener serves both the close icon and the OK button.
        View.OnClickListener kapat = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        ((ImageButton) promptView.findViewById(R.id.btnMesajClose)).setOnClickListener(kapat);
        ((Button) promptView.findViewById(R.id.btnMesajOK)).setOnClickListener(kapat);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptView);
        // A tap outside doesn't close the message, but back still can, because setCancelable is
        // left at its default here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
