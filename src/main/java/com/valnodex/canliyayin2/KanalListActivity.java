/*
 * Lists the channels of one category from the local database and filters them by the search text
 * as it is typed, after first making sure the local data is current. On opening,
 * DbVersionKontroluYap compares the stored DbVersionNo with the number the SOAP service returns.
 * When the server's number is higher, LocalVeriTabaniniGuncelle downloads categories and channels,
 * rewrites the database on a worker thread behind a progress dialog, and then lists; otherwise the
 * list is shown at once. The acilis flag decides whether a listing also replaces
 * ApplicationStateManager.kanalList: it is true at opening and after the search view closes, and
 * false once a query is typed or submitted. The action bar menu opens settings or the user's
 * channels, repeats the update, or rates and shares the app through the store.
 */
package com.valnodex.canliyayin2;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valnodex.canliyayin2.Entities.DbBundle;
import com.valnodex.canliyayin2.Entities.Kanal;
import com.valnodex.canliyayin2.Entities.Kategori;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.Common;
import com.valnodex.canliyayin2.Utils.DbHandler;
import com.valnodex.canliyayin2.Utils.LazyLoadAdapterForKanalList;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class KanalListActivity extends ActionBarActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Set in onCreate and then replaced by GetLocalDbVersion, which runs inside
     * DbVersionKontroluYap; every later query and the rebuild thread use that second instance.
     */
    DbHandler dbHandler;
    Common cmn;
    LazyLoadAdapterForKanalList adapterForKanal=null;
    ProgressDialog progressBar;
    Context context;
    ActionBar actionBar;
    int KategoriId;
    /**
     * Static, so every instance of this screen in the process shares one tracker once it has been
     * created.
     */
    public static Tracker tracker = null;
    Handler handler;
    /**
     * Read from the "DbVersionNo" bundle, or -1 when that row is absent.
     */
    int localDbVersionNo;
    /**
     * Falls back to the local number when the service call or its parse fails, so a failed check
     * never starts a rebuild.
     */
    int sunucuDbVersionNo;
    boolean acilis=true; //true iken listelenen kanallar genel kanal listesine yazilir

    /**
     * Synchronized so that two first calls cannot both see null and create two trackers.
     */
    public synchronized Tracker getDefaultTracker() {
        if(tracker == null){
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    /**
     * The order matters: the layout must be set before findViewById, KategoriId must be parsed
     * before the version check lists channels, and the version check runs before the search
     * listener is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kanal_list);
        context = this;
        cmn = new Common(this);
        handler = new Handler();
        Intent intent = getIntent();
        String kategoriId = intent.getStringExtra("kategoriId");
        // Integer.parseInt throws NumberFormatException when the "kategoriId" extra is missing or
        // not a plain integer, so callers must always pass it as decimal text.
        KategoriId = Integer.parseInt(kategoriId);
        String baslik = intent.getStringExtra("baslik");
        dbHandler = new DbHandler(this, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
        actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ic_launcher); //sanal tuşlarda da logo gözükmesi için
        actionBar.setDisplayUseLogoEnabled(true); //sanal tuşlarda da gözükmesi için
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Mobil Canlı Televizyon");
        actionBar.setSubtitle(baslik);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        // ShowMessage uses the inflater; it must be set before any menu action can open a
        // message popup.
        layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //bu satır olmadan güncelle düğmesine vs. basınca sistem hata verip kapatıyor

        // Runs before acilis is ever cleared, so the first list shown also becomes the shared
        // channel list. It also sets the two version numbers that the menu's update compares.
        DbVersionKontroluYap();

        SearchView searchView = (SearchView) findViewById(R.id.txtAramaKanalList);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        //acilista baslık focus olmasın
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //------------------------------------ADMOB--------------------------------------------------------------
        LinearLayout layout = (LinearLayout) findViewById(R.id.AdContainerKanalList);
        layout.addView(cmn.AdViewGetirKanalList());

        //---------------------------------------------------Google Analytics--------------------------------------------------
        tracker = getDefaultTracker();
        // A local that shadows the dbHandler field; it is used only to read the value for the
        // analytics screen name.
        DbHandler dbHandler = new DbHandler(this, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
        DbBundle dbBundle = dbHandler.findBundleByName("YuklemeTarihi");
        // Expects a "YuklemeTarihi" bundle to exist; its stored text is appended to the screen
        // name, giving "KanalListesi_" followed by that value.
        String yuklemeTarihi = dbBundle.getDeger().toString();

        tracker.setScreenName("KanalListesi_" + yuklemeTarihi);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        //-------------------------------------------------------------------------------------

    }

    /**
     * Runs a fresh query on each call and binds a new adapter instead of updating the old one.
     * Typing "ab" therefore runs two queries, one for "a" and one for "ab", and an empty sText is
     * the unfiltered list used at opening and on close.
     */
    private void KanallariListele(int kategoriId, String sText) {
        ArrayList<Kanal> kanalList = dbHandler.GetKanalListWithSearch(kategoriId,sText);
        // Only unfiltered listings reach this branch, because every search callback clears acilis
        // before it calls this method.
        if (acilis) {
            ApplicationStateManager.kanalList = kanalList;
        }
        ListView listView = (ListView)  findViewById(R.id.listKanal);
        listView.setVisibility(View.VISIBLE);
        adapterForKanal = new LazyLoadAdapterForKanalList(this, this, kanalList);
        listView.setAdapter(adapterForKanal);

    }
    /**
     * Focus loss broadcasts ACTION_CLOSE_SYSTEM_DIALOGS. Focus gain hides the keyboard again and
     * decides whether the install banner for the player package is shown.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shut down open system dialogs when focus is lost
        if (!hasFocus) {
            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeDialog);
        }else {


                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


            RelativeLayout rlWonderShare = (RelativeLayout) findViewById(R.id.wsInstallRedirect);
            // The banner appears only when the player package is not installed and the category id
            // from the intent is 10; every other case hides it.
            if(cmn.appInstalledOrNot("com.wondershare.player")){
                rlWonderShare.setVisibility(View.GONE);
            }else {
                // Re-reads the intent extra rather than the KategoriId field; both come from the
                // same "kategoriId" string.
                if(Integer.parseInt(this.getIntent().getStringExtra("kategoriId"))==10) {
                    rlWonderShare.setVisibility(View.VISIBLE);
                    rlWonderShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the store page of the player package through an http URL that
                            // a browser or the store app can handle.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.wondershare.player"));
                            startActivity(intent);
                        }
                    });
                }else{
                    rlWonderShare.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returning true makes the inflated menu_main items appear in the action bar.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        switch (id) {
            case R.id.action_settings:
                Intent intent =  new Intent(this, TercihActivity.class);
                startActivity(intent);
                break;
            case R.id.action_mychannels:
                Intent intentMyChannels =  new Intent(this, MyChannelListActivity.class);
                startActivity(intentMyChannels);
                break;
            case R.id.action_updateLocalDb:
                // Both version numbers were set by DbVersionKontroluYap when the screen opened.
                if(localDbVersionNo<sunucuDbVersionNo) {
                    // Manual rebuild; it shows the same progress dialog and relists when done,
                    // exactly as a rebuild at opening does.
                    LocalVeriTabaniniGuncelle();
                }else{
                    ShowMessage("Bilgi","Veri tabanı guncel!");
                }
                break;
            case R.id.action_mode_rate_button:
                // Tries the market: scheme first; if no installed app handles it,
                // ActivityNotFoundException sends the user to the web version of the same page.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT together
                // with MULTIPLE_TASK open it in a task of its own.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                break;
            case R.id.action_mode_share_button:
                // The message carries the app's own store link, built from the package name, and
                // the chooser lets the user pick the target app.
                String gidenMesaj = "Mobil Canlı Televizyon Uygulaması bir harika :) http://play.google.com/store/apps/details?id=" + context.getPackageName();
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Mobil Canlı Televizyon");
                share.putExtra(Intent.EXTRA_TEXT, gidenMesaj);
                context.startActivity(Intent.createChooser(share, "Paylaş"));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Items this switch handles still reach super, and super's result is what gets returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Any exception while fetching or parsing the server number counts as "no newer version". For
     * example, local 3 and server 5 rebuild the database, while local 3 with the service
     * unreachable gives 3 against 3 and lists the local data.
     */
    private void DbVersionKontroluYap(){
        localDbVersionNo = GetLocalDbVersion();
        SoapPrimitive sonuc;
        try {
            sonuc = cmn.GetPrimitiveResult("GetDbVersion", "GetDbVersion", null);
            sunucuDbVersionNo = Integer.parseInt(sonuc.toString());
        }catch (Exception ex){
            sunucuDbVersionNo = localDbVersionNo;
        }

        // The rebuild lists on its own when it finishes, so exactly one of the two branches
        // triggers the listing.
        if (localDbVersionNo < sunucuDbVersionNo) {
            LocalVeriTabaniniGuncelle();
        }else{
            KanallariListele(KategoriId,"");
        }

    }

    /**
     * Each top-level property of the response is one category object with Id, Adi and ImageUrl,
     * and the list keeps the service's order. A non-numeric Id throws NumberFormatException, and
     * the whole call fails.
     */
    static ArrayList<Kategori> GetKategoriListFromServer(Common cmn){
        SoapObject resultRequestSOAP  = cmn.GetServiceResult("GetKategoriList","GetKategoriList",null);
        ArrayList<Kategori> kategoriList=new ArrayList<Kategori>();
        Integer kategoriSayisi=resultRequestSOAP.getPropertyCount();

        for(int i=0;i<kategoriSayisi;i++){
            SoapObject soapKategori = (SoapObject)resultRequestSOAP.getProperty(i);
            Kategori kategori = new Kategori();
            kategori.setId(Integer.parseInt(soapKategori.getProperty("Id").toString()));
            kategori.setAdi(soapKategori.getProperty("Adi").toString());
            kategori.setImageUrl(soapKategori.getProperty("ImageUrl").toString());
            kategoriList.add(kategori);
        }
        return kategoriList;
    }


    /**
     * These three fields are written by the rebuild thread and read by the Runnables posted to
     * progressBarHandler on the main thread.
     */
    private int progressBarStatus=0;
    private Handler progressBarHandler = new Handler();
    private int kayitSayisi= 0;

    /**
     * Both downloads finish before the dialog appears; the progress maximum is the total record
     * count, for example 12 categories plus 300 channels gives 312. The worker then empties the
     * database, inserts categories before channels, writes the default rows, and posts the
     * relisting back to the main thread.
     */
    public void LocalVeriTabaniniGuncelle(){
        ArrayList<Kategori> kategoriList = GetKategoriListFromServer(cmn);
        ArrayList<Kanal> kanalList = GetKanalListFromServer(cmn);

        //Add Kategori And Kanal
        kayitSayisi = kategoriList.size() + kanalList.size();
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(true);
        progressBar.setMessage("Veritabanı Güncelleniyor...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setProgress(0);
        progressBar.setMax(kayitSayisi);
        progressBar.show();
        progressBarStatus = 0;

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Clears the old data before inserting, so the rebuilt database holds only the
                // rows just downloaded.
                dbHandler.EmptyDb();
                for(int i=0;i< kategoriList.size();i++){
                    dbHandler.AddKategori(kategoriList.get(i));
                    // Counts from 1, so after the last category the bar reads the category count.
                    // The posted Runnable reads the field when it runs, so it shows the latest
                    // count, which may be ahead of this i.
                    progressBarStatus = i+1;
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressBarStatus);
                        }
                    });
                }

                for(int i=0;i< kanalList.size();i++){
                    dbHandler.AddKanal(kanalList.get(i));
                    // Offset by the category count: with 12 categories, the first channel moves
                    // the bar to 13, and the last of 300 channels moves it to 312.
                    progressBarStatus = kategoriList.size() + i +1;
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressBarStatus);
                        }
                    });
                }
                // After both loops the status equals kayitSayisi in every case, empty lists
                // included, so the defaults are always written at this point.
                if (progressBarStatus >= kayitSayisi) {
                    // Storing the server number makes the next opening find equal versions and
                    // skip the rebuild.
                    VarsayilanTercihleriEkle(dbHandler, sunucuDbVersionNo);

                    progressBar.dismiss();
                }

                // Posted to the main-thread handler because KanallariListele touches views; it
                // also runs while acilis is still true, so the rebuilt list becomes the shared
                // list.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        KanallariListele(KategoriId,"");
                    }
                });

            }
        });
        t.start();
    }


    /**
     * Writes the database version and the default preference rows after a rebuild; MainActivity
     * uses it too.
     */
    static void VarsayilanTercihleriEkle(DbHandler dbHandler, int sunucuDbVersionNo) {
        // Removes the previous version row so that findBundleByName("DbVersionNo") finds only the
        // new one; the rows after it are added without a prior delete.
        dbHandler.DeleteBundleByName("DbVersionNo");

        DbBundle dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("DbVersionNo");
        dbBundle.setDeger(String.valueOf(sunucuDbVersionNo));
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("SallandigindaRastgeleKanalaGec");
        // Flags are stored as the text "1" or "0", not as booleans, so readers must parse them.
        dbBundle.setDeger(String.valueOf(1)); //varsayilan olarak true olsun
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("SolaSagaOncekiSonrakiKanalaGec");
        dbBundle.setDeger(String.valueOf(1)); //varsayilan olarak true olsun
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("SonIzlenenKanaliAc");
        dbBundle.setDeger(String.valueOf(0)); //varsayilan olarak false olsun
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("SonIzlenenKanalId");
        dbBundle.setDeger(String.valueOf(-1)); //varsayilan olarak -1
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("KotaKontroluYap");
        dbBundle.setDeger(String.valueOf(0)); //varsayilan olarak false olsun
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("Kota");
        dbBundle.setDeger(String.valueOf(500));
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("KotaSifirla");
        dbBundle.setDeger(String.valueOf(0));
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("KullanilanKota");
        dbBundle.setDeger(String.valueOf(0));
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("KotaYenilemeGunu");
        dbBundle.setDeger(String.valueOf(1));
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("AcilistaSifreSor");
        dbBundle.setDeger(String.valueOf(0)); //default false
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("UygulamaSifresi");
        dbBundle.setDeger("");
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("UygulamaSifresiGizliSoru");
        dbBundle.setDeger("");
        dbHandler.AddBundle(dbBundle);

        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("UygulamaSifresiGizliCevap");
        dbBundle.setDeger("");
        dbHandler.AddBundle(dbBundle);

        //Start Time - All Kanal List Bundle Area
        dbBundle= new DbBundle();
        dbBundle.setDegiskenAdi("BaslangictaTumKanallariListele");
        dbBundle.setDeger("");
        dbHandler.AddBundle(dbBundle);
        //End Time - All Kanal List Bundle Area
    }

    /**
     * Parses seven fields for each channel, four of them as integers, in the service's order. Any
     * non-numeric Id, KategoriId, Sira or YayinTipiId throws NumberFormatException.
     */
    static ArrayList<Kanal> GetKanalListFromServer(Common cmn){
        SoapObject resultRequestSOAP  = cmn.GetServiceResult("GetKanalList","GetKanalList",null);
        ArrayList<Kanal> kanalList=new ArrayList<Kanal>();
        Integer kanalSayisi=resultRequestSOAP.getPropertyCount();

        for(int i=0;i<kanalSayisi;i++){
            SoapObject soapKanal = (SoapObject)resultRequestSOAP.getProperty(i);
            Kanal kanal = new Kanal();
            kanal.setId(Integer.parseInt(soapKanal.getProperty("Id").toString()));
            kanal.setAdi(soapKanal.getProperty("Adi").toString());
            kanal.setImageUrl(soapKanal.getProperty("ImageUrl").toString());
            kanal.setKanalUrl(soapKanal.getProperty("KanalUrl").toString());
            kanal.setKategoriId(Integer.parseInt(soapKanal.getProperty("KategoriId").toString()));
            kanal.setSira(Integer.parseInt(soapKanal.getProperty("Sira").toString()));
            kanal.setYayinTipiId(Integer.parseInt(soapKanal.getProperty("YayinTipiId").toString()));
            kanalList.add(kanal);
        }

        // Side effect: the shared list holds the full server list even before the rebuild thread
        // has written it to the database.
        ApplicationStateManager.kanalList=kanalList;

        return kanalList;
    }

    /**
     * Returns -1 when no "DbVersionNo" bundle exists, so any server version of 0 or higher
     * triggers a rebuild. This also replaces the dbHandler field with a new one on the local
     * database.
     */
    private int GetLocalDbVersion(){
        dbHandler = new DbHandler(this, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
        int localDbVersionNo=-1;

        DbBundle dbBundle = dbHandler.findBundleByName("DbVersionNo");

        if(dbBundle != null) {
            // The value is decimal text written by VarsayilanTercihleriEkle from the server's
            // version number.
            localDbVersionNo = Integer.parseInt(dbBundle.getDeger());
        }
        return localDbVersionNo;
    }


    /**
     * Restores acilis so the unfiltered list again becomes the shared list. Returning false lets
     * the SearchView go on with its default close behaviour.
     */
    @Override
    public boolean onClose() {
        acilis=true; //sıfırla
        KanallariListele(KategoriId,"");
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Stays false until onClose, so neither submitted nor typed queries overwrite the shared
        // list.
        acilis=false;
        KanallariListele(KategoriId, query);
        //bazen klavye kapanmıyor bu sekilde kapatınca hep kapanıyor
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Returning false leaves the SearchView's default submit handling in place after the
        // filtering done here.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Fires on every keystroke, including when the text is deleted back to empty; that case
        // lists all channels but leaves acilis false.
        acilis=false;
        KanallariListele(KategoriId,newText);
        return false;
    }

    public LayoutInflater layoutInflater = null;
    /**
     * Both the close and OK buttons call Exit, so dismissing the popup also finishes this
     * activity. requestWindowFeature has to come before setContentView, or the dialog throws.
     */
    private void ShowMessage(String baslik,String mesaj) {
        View promptView = layoutInflater.inflate(R.layout.popup_message, null);
        final Dialog dialog = new Dialog(this);

        TextView txtMesajBaslik = (TextView) promptView.findViewById(R.id.txtMesajBaslik);
        txtMesajBaslik.setText(baslik);

        TextView txtMesaj = (TextView) promptView.findViewById(R.id.txtMesaj);
        txtMesaj.setText(mesaj);

        ImageButton btnClose = (ImageButton) promptView.findViewById(R.id.btnMesajClose);
        Button btnOK = (Button) promptView.findViewById(R.id.btnMesajOK);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Exit();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Exit();
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Ends the whole activity, not just the message dialog.
     */
    public void Exit() {
        finish();
    }


}
