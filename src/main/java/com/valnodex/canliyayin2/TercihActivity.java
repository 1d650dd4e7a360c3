/*
 * Shows the user's stored preferences as checkboxes and number fields and writes every change
 * straight back. On creation the activity opens the local database handler. TercihleriGetir then
 * reads each setting by name as a DbBundle row, sets the widgets, and attaches listeners. Those
 * listeners update the same row object and mirror the value in static fields of
 * ApplicationStateManager. Flags are stored as the strings "1" and "0" and numbers as decimal
 * text. Ticking the password option opens a dialog that saves a password with a secret question
 * and answer, unticking clears them, and a separate button handler resets the used quota.
 */
package com.valnodex.canliyayin2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valnodex.canliyayin2.Entities.DbBundle;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.DbHandler;

import java.util.Timer;

/**
 * Most listeners built in TercihleriGetir keep the DbBundle found when the screen loaded and write
 * that object back through dal, so those rows are read once per creation and then updated in
 * place.
 */
public class TercihActivity extends ActionBarActivity {

    /**
     * layoutInflater is set in onCreate from this instance's inflater service.
     */
    private Timer  timerTrafikIzle; private LayoutInflater layoutInflater = null;
    /**
     * context holds this activity so the anonymous listeners can build dialogs, since inside them
     * this refers to the listener; dal is the one database handler that every save on this screen
     * goes through.
     */
    ActionBar actionBar; DbHandler dal ; Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tercih);
        actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ic_launcher);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Mobil Canlı Televizyon");
        actionBar.setSubtitle("Tercihlerim");

        // Opened with the shared database name and version from ApplicationStateManager, the same
        // arguments TumKanallarActivity uses.
        dal = new DbHandler(this, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
        context=this;
        layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run after dal and layoutInflater are set: it reads through dal at once, and its
        // listeners later use both.
        TercihleriGetir();
        // Keeps the soft keyboard closed when the screen opens, even though the screen has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // A caller passes kotaAsimiMesaji=1 to open this screen with the quota-exceeded notice;
        // any other value, or no extra at all (default 0), shows nothing.
        final int kotaAsimiMesajiGoster=getIntent().getIntExtra("kotaAsimiMesaji", 0);
        if (kotaAsimiMesajiGoster==1)ShowMessage("Kota Aşımı", "Mobil Canlı Televizyon İçin Ayırdığınız Kota Aşıldı.Kota miktarını artırın ya da kota kontrolünü devre dışı bırakın");
    }


    /**
     * Defaults apply when a row is missing: false for flags, 0 for the quota and the channel id,
     * and 1 for the renewal day.
     */
    private void TercihleriGetir(){
        boolean sallandiginda=false; boolean solsag=false;boolean sonIzlenenKanaliAc=false;int sonIzlenenKanalId=0;boolean kotaKontroluYap=false;int kota=0;boolean kotaSifirla=false;int kotaYenilemeGunu=1; boolean acilistaSifreSor=false; boolean tumKanallariListele=false;
        TextView txtKullanilanKotaMiktari = (TextView) findViewById(R.id.txtKullanilanKotaMiktari);
        // Shows the shared used quota with two decimals in the default locale, so 3.456 appears as
        // 3.46 or 3,46; KotaSifirla writes the matching 0.00.
        txtKullanilanKotaMiktari.setText(String.format("%.2f", ApplicationStateManager.KullanilanKota));

        final DbBundle sallandigindaBundle= dal.findBundleByName("SallandigindaRastgeleKanalaGec");
        // A flag is true only when its stored value is exactly "1"; "0", "true" or any other text
        // reads as false, and a missing row keeps the false default.
        if (sallandigindaBundle!=null)
        {
            if (sallandigindaBundle.getDeger().equals("1")) {sallandiginda=true;}
            else { sallandiginda=false;}
        }
        final DbBundle solSagBundle= dal.findBundleByName("SolaSagaOncekiSonrakiKanalaGec");
        if (solSagBundle!=null)
        {
            if (solSagBundle.getDeger().equals("1")) {solsag=true;}
            else { solsag=false;}
        }
        final DbBundle sonIzlenenKanalBundle= dal.findBundleByName("SonIzlenenKanaliAc");
        if (sonIzlenenKanalBundle!=null)
        {
            if (sonIzlenenKanalBundle.getDeger().equals("1")) {sonIzlenenKanaliAc=true;}
            else { sonIzlenenKanaliAc=false;}
        }
        final DbBundle sonIzlenenKanalIdBundle= dal.findBundleByName("SonIzlenenKanalId");
        // Numeric rows go through Integer.parseInt, so the stored text must be a whole number such
        // as "42"; "" or "12.5" throws NumberFormatException here.
        if (sonIzlenenKanalIdBundle!=null)
            sonIzlenenKanalId=Integer.parseInt(sonIzlenenKanalIdBundle.getDeger());

        final DbBundle kotaKontroluYapBundle= dal.findBundleByName("KotaKontroluYap");
        if (kotaKontroluYapBundle!=null)
        {
            if (kotaKontroluYapBundle.getDeger().equals("1")) {kotaKontroluYap=true;}
            else { kotaKontroluYap=false;}
        }
        final DbBundle kotaBundle= dal.findBundleByName("Kota");
        if (kotaBundle!=null)
            kota=Integer.parseInt(kotaBundle.getDeger());

        final DbBundle kotaSifirlaBundle= dal.findBundleByName("KotaSifirla");
        if (kotaSifirlaBundle!=null)
        {
            if (kotaSifirlaBundle.getDeger().equals("1")) {kotaSifirla=true;}
            else { kotaSifirla=false;}
        }

        final DbBundle kotaYenilemeGunuBundle=dal.findBundleByName("KotaYenilemeGunu");
        if (kotaYenilemeGunuBundle!=null)
            kotaYenilemeGunu=Integer.parseInt(kotaYenilemeGunuBundle.getDeger());

        final DbBundle acilistaSifreSorBundle=dal.findBundleByName("AcilistaSifreSor");
        if (acilistaSifreSorBundle!=null)
        {
            if (acilistaSifreSorBundle.getDeger().equals("1")) {acilistaSifreSor=true;}
            else { acilistaSifreSor=false;}
        }

        final DbBundle uygulamaSifresiBundle=dal.findBundleByName("UygulamaSifresi");
        String uygulamaSifresi="";
        if (uygulamaSifresiBundle!=null)
            uygulamaSifresi=uygulamaSifresiBundle.getDeger();

        final DbBundle tumKanallariListeleBundle=dal.findBundleByName("BaslangictaTumKanallariListele");
        if (tumKanallariListeleBundle!=null)
        {
            if (tumKanallariListeleBundle.getDeger().equals("1")) {tumKanallariListele=true;}
            else { tumKanallariListele=false;}
        }

        CheckBox cbxSallandiginda= (CheckBox)findViewById(R.id.cbxSallandiginda);
        // The saved state is applied before the listener is attached, so loading the value does
        // not fire a write back to the database.
        cbxSallandiginda.setChecked(sallandiginda);
        cbxSallandiginda.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                // Ticked maps to "1" and unticked to "0"; the listener reuses the bundle found
                // above, so it relies on that row having existed at load time.
                String secilenDeger="";
                if(isChecked)
                    secilenDeger="1";
                else
                    secilenDeger="0";

                sallandigindaBundle.setDeger(secilenDeger);
                dal.UpdateBundle(sallandigindaBundle);
                ApplicationStateManager.Sallandiginda=isChecked;
            }
        });


        CheckBox cbxSolSag= (CheckBox)findViewById(R.id.cbxSagSolHareketi);
        cbxSolSag.setChecked(solsag);
        cbxSolSag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                String secilenDeger="";
                if(isChecked)
                    secilenDeger="1";
                else
                    secilenDeger="0";

                solSagBundle.setDeger(secilenDeger);
                dal.UpdateBundle(solSagBundle);
                ApplicationStateManager.SolSag=isChecked;
            }
        });

        CheckBox cbxSonKanaliAc= (CheckBox)findViewById(R.id.cbxSonKanaliAc);
        cbxSonKanaliAc.setChecked(sonIzlenenKanaliAc);
        cbxSonKanaliAc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                String secilenDeger="";
                if(isChecked)
                    secilenDeger="1";
                else
                    secilenDeger="0";

                sonIzlenenKanalBundle.setDeger(secilenDeger);
                dal.UpdateBundle(sonIzlenenKanalBundle);
                ApplicationStateManager.SonIzlenenKanaliAc=isChecked;
            }
        });

        final CheckBox cbxKotaKontrolu= (CheckBox)findViewById(R.id.cbxKotaKontrolu);
        cbxKotaKontrolu.setChecked(kotaKontroluYap);
        // Copies the stored quota-check flag into shared state on load, whereas this screen sets
        // the other shared flags only when they change.
        ApplicationStateManager.KotaKontroluYap=kotaKontroluYap;



        final EditText txtKota = (EditText) findViewById(R.id.txtKota);
        // The field is filled before its watcher is added, so showing the stored quota does not
        // trigger a save.
        txtKota.setText(String.valueOf(kota));
        txtKota.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field saves 0. Each keystroke saves, so typing 250 writes 2, then 25,
                // then 250 to both the shared value and the Kota row.
                int kotaMiktari = 0;
                // A number too large for an int is not saved; the last saved quota stays.
                if (txtKota.getText().length() > 0)
                    try { kotaMiktari = Integer.parseInt(txtKota.getText().toString()); } catch (NumberFormatException e) { return; }

                ApplicationStateManager.Kota=kotaMiktari;
                kotaBundle.setDeger(String.valueOf(kotaMiktari));
                dal.UpdateBundle(kotaBundle);

                // Every quota edit also syncs the shared quota-check flag with the checkbox's
                // current state.
                if (cbxKotaKontrolu.isChecked())
                    ApplicationStateManager.KotaKontroluYap=true;
                else
                    ApplicationStateManager.KotaKontroluYap=false;
            }
        });



        // Stores the quota-check flag as "1" or "0" and sets the shared flag to match the new
        // state.
        cbxKotaKontrolu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                String secilenDeger="";
                if(isChecked)
                    secilenDeger="1";
                else
                    secilenDeger="0";

                ApplicationStateManager.KotaKontroluYap=isChecked;
                kotaKontroluYapBundle.setDeger(secilenDeger);
                dal.UpdateBundle(kotaKontroluYapBundle);

                if (isChecked)
                    ApplicationStateManager.KotaKontroluYap=true;
                else
                    ApplicationStateManager.KotaKontroluYap=false;

            }
        });

        final CheckBox cbxKotaSifirla= (CheckBox)findViewById(R.id.cbxKotaSifirla);
        // Set before any listener is attached to this checkbox, so loading the stored value does
        // not fire a save.
        cbxKotaSifirla.setChecked(kotaSifirla);

        final EditText txtKotaYenilemeGunu = (EditText) findViewById(R.id.txtKotaSifirlamaGunu);
        txtKotaYenilemeGunu.setText(String.valueOf(kotaYenilemeGunu));
        txtKotaYenilemeGunu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is refilled with "1"; that setText re-enters this watcher, which
                // saves 1, and then the outer call saves 1 again. Text that does not parse as an
                // int returns without saving, so the last stored day stays.
                int kotaYenilemeGunu=1;
                if (txtKotaYenilemeGunu.getText().length() > 0) {
                    try { kotaYenilemeGunu = Integer.parseInt(txtKotaYenilemeGunu.getText().toString()); } catch (NumberFormatException e) { return; }
                } else
                    txtKotaYenilemeGunu.setText("1");
                kotaYenilemeGunuBundle.setDeger(String.valueOf(kotaYenilemeGunu));
                dal.UpdateBundle(kotaYenilemeGunuBundle);
            }
        });




        cbxKotaSifirla.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                // Besides the reset flag, this also saves the renewal day now in the field.
                // Unparsable text falls back to the stored day, and an empty field becomes "1",
                // which also fires the renewal watcher.
                int kotaYenilemeGunu=1;
                if (txtKotaYenilemeGunu.getText().length() > 0) {
                    try { kotaYenilemeGunu = Integer.parseInt(txtKotaYenilemeGunu.getText().toString()); } catch (NumberFormatException e) { kotaYenilemeGunu = Integer.parseInt(kotaYenilemeGunuBundle.getDeger()); }
                } else
                    txtKotaYenilemeGunu.setText("1");

                String secilenDeger="";
                if(isChecked)
                    secilenDeger="1";
                else
                    secilenDeger="0";

                kotaSifirlaBundle.setDeger(secilenDeger);
                dal.UpdateBundle(kotaSifirlaBundle);
                ApplicationStateManager.KotaSifirla=isChecked;

                kotaYenilemeGunuBundle.setDeger(String.valueOf(kotaYenilemeGunu));
                dal.UpdateBundle(kotaYenilemeGunuBundle);
            }
        });


        final CheckBox cbxSifreSor= (CheckBox)findViewById(R.id.cbxSifreSor);
        cbxSifreSor.setChecked(acilistaSifreSor);
        cbxSifreSor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,final boolean isChecked) {
                String secilenDeger="";
                if(isChecked)
                    secilenDeger="1";
                else
                    secilenDeger="0";

                // The flag is stored as "1" before the password dialog opens, so it stays stored
                // while the dialog is shown; the dialog's cancel button undoes it.
                acilistaSifreSorBundle.setDeger(secilenDeger);
                dal.UpdateBundle(acilistaSifreSorBundle);
                ApplicationStateManager.AcilistaSifreSor=isChecked;

                if (isChecked) //seçildi
                {
                    // Reuses the channel-lock popup layout, with a new heading for the app
                    // password.
                    final View promptSifrele = layoutInflater.inflate(R.layout.popup_kanal_sifrele, null);
                    final Dialog dialogSifrele = new Dialog(context);

                    final TextView txtContextMenuBaslikKanal = (TextView)promptSifrele.findViewById(R.id.txtContextMenuBaslikKanal);
                    txtContextMenuBaslikKanal.setText("Uygulamaya Giriş Şifresi Belirleyin");

                    // Dialog needs window features requested before setContentView, so these two
                    // calls must keep this order.
                    dialogSifrele.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogSifrele.setContentView(promptSifrele);

                    Button btnSifreKoy = (Button)promptSifrele.findViewById(R.id.btnSifreleKanal);
                    btnSifreKoy.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {


                            EditText sifre1=(EditText) promptSifrele.findViewById(R.id.txtSifre1Kanal);
                            EditText sifre2=(EditText) promptSifrele.findViewById(R.id.txtSifre2Kanal);




                            String sifre1Value=sifre1.getText().toString();
                            String sifre2Value=sifre2.getText().toString();

                            // On a mismatch only a message is shown and the dialog stays open for
                            // another try.
                            if (!sifre1Value.equals(sifre2Value))
                            {
                                ShowMessage("Şifre Hatası", "Şifrenizi ikinci kez yazarken yanlış yazdınız.");
                            }
                            else
                            {
                                EditText gizliSoru=(EditText) promptSifrele.findViewById(R.id.txtGizliSoruKanal);
                                EditText gizliCevap=(EditText) promptSifrele.findViewById(R.id.txtGizliSoruCevabiKanal);

                                // The UygulamaSifresi row must already exist or setDeger throws.
                                // The same holds for the secret question and answer rows.
                                DbBundle uygulamaSifresiBundle=dal.findBundleByName("UygulamaSifresi");
                                // The first entry is stored as typed, and nothing checks its
                                // length, so two empty entries match and save an empty password.
                                uygulamaSifresiBundle.setDeger(sifre1Value);
                                dal.UpdateBundle(uygulamaSifresiBundle);

                                DbBundle uygulamaSifresiGizliSoruBundle=dal.findBundleByName("UygulamaSifresiGizliSoru");
                                uygulamaSifresiGizliSoruBundle.setDeger(gizliSoru.getText().toString());
                                dal.UpdateBundle(uygulamaSifresiGizliSoruBundle);

                                DbBundle uygulamaSifresiGizliCevapBundle=dal.findBundleByName("UygulamaSifresiGizliCevap");
                                uygulamaSifresiGizliCevapBundle.setDeger(gizliCevap.getText().toString());
                                dal.UpdateBundle(uygulamaSifresiGizliCevapBundle);

                                dialogSifrele.cancel();
                                dialogSifrele.dismiss();
                                // Marks the shared state as logged in once the password and the
                                // secret question and answer are saved.
                                ApplicationStateManager.LoginOlundu=true;
                                ShowMessage("Şifreleme Metodu", "Artık uygulamayı her açmak istediğinizde şifre sorulacak.");
                            }

                        }
                    });

                    Button btnSifrelemektenVazgec = (Button)promptSifrele.findViewById(R.id.btnSifrelemektenVazgecKanal);
                    btnSifrelemektenVazgec.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {


                            // isChecked is true in this branch, so this unticks the box; that
                            // re-enters this listener with false, which stores "0" and clears the
                            // password rows in the else branch.
                            cbxSifreSor.setChecked(!isChecked);

                            dialogSifrele.cancel();
                            dialogSifrele.dismiss();
                        }
                    });
                    // Neither touching outside the dialog nor the back key may close it; closing it
                    // without a button would leave the checkbox ticked with no password saved.
                    dialogSifrele.setCanceledOnTouchOutside(false);
                    dialogSifrele.setCancelable(false);
                    dialogSifrele.show();

                }
                else
                {
                    // Unticking stores the password and its secret question and answer as empty
                    // strings; each of the three rows must exist.
                    DbBundle uygulamaSifresiBundle=dal.findBundleByName("UygulamaSifresi");
                    uygulamaSifresiBundle.setDeger("");
                    dal.UpdateBundle(uygulamaSifresiBundle);

                    DbBundle uygulamaSifresiGizliSoruBundle=dal.findBundleByName("UygulamaSifresiGizliSoru");
                    uygulamaSifresiGizliSoruBundle.setDeger("");
                    dal.UpdateBundle(uygulamaSifresiGizliSoruBundle);

                    DbBundle uygulamaSifresiGizliCevapBundle=dal.findBundleByName("UygulamaSifresiGizliCevap");
                    uygulamaSifresiGizliCevapBundle.setDeger("");
                    dal.UpdateBundle(uygulamaSifresiGizliCevapBundle);

                }
            }
        });


        CheckBox cbxTumKanallariListele= (CheckBox)findViewById(R.id.cbxTumKanallariListele);
        cbxTumKanallariListele.setChecked(tumKanallariListele);
        cbxTumKanallariListele.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                String secilenDeger="";
                if(isChecked)
                    secilenDeger="1";
                else
                    secilenDeger="0";

                tumKanallariListeleBundle.setDeger(secilenDeger);
                dal.UpdateBundle(tumKanallariListeleBundle);
                ApplicationStateManager.TumKanallariListele=isChecked;
            }
        });

    }



    /**
     * Click handler of the reset button, wired from the layout's android:onClick. It
     * sets the stored used quota, the label and the shared value to zero. It needs the
     * KullanilanKota row to exist.
     */
    public void KotaSifirla(View v){
        DbBundle dbBundle=dal.findBundleByName("KullanilanKota");
        dbBundle.setDeger("0");
        dal.UpdateBundle(dbBundle);

        TextView txtKullanilanKotaMiktari=(TextView)findViewById(R.id.txtKullanilanKotaMiktari);
        txtKullanilanKotaMiktari.setText("0.00");

        ApplicationStateManager.KullanilanKota=0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tercih, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The close item finishes the activity; every item is still passed to the superclass,
        // whose result is returned.
        if (id == R.id.action_close) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a modal message dialog with a title; both the close icon and the OK button dismiss it.
     * It uses the inflater set in onCreate, so onCreate must have run first.
     */
    private void ShowMessage(String title, String message) {
        // Inflated with a null parent because the dialog takes the view as its content through
        // setContentView.
        final View promptView = layoutInflater.inflate(R.layout.popup_message, null);
        final Dialog dialog = new Dialog(this);




        TextView txtMesajBaslik=(TextView)promptView.findViewById(R.id.txtMesajBaslik);
        txtMesajBaslik.setText(title);
        TextView txtMesaj=(TextView)promptView.findViewById(R.id.txtMesaj);
        txtMesaj.setText(message);
        ImageButton btnMesajClose=(ImageButton)promptView.findViewById(R.id.btnMesajClose);
        Button btnMesajOK =(Button)promptView.findViewById(R.id.btnMesajOK);



        btnMesajClose.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        btnMesajOK.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptView);
        // Outside touches are ignored, but setCancelable is left at its default, so the back key
        // still closes the message.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

}
