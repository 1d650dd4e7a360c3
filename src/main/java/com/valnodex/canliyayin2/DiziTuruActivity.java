/*
 * Lists the series categories. onCreate sets up the action bar and builds Common, then calls
 * DiziTurleriniGetir, which calls the GetDiziTuruList operation with no parameters. Each returned
 * SoapObject is mapped to a DiziTuru and the list is given to LazyLoadAdapterForDiziTuru.
 * Everything runs within onCreate, so the ListView is made visible and filled only after the
 * response is parsed.
 */
package com.valnodex.canliyayin2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.valnodex.canliyayin2.Entities.DiziTuru;
import com.valnodex.canliyayin2.Utils.Common;
import com.valnodex.canliyayin2.Utils.ConnectionManager;
import com.valnodex.canliyayin2.Utils.LazyLoadAdapterForDiziTuru;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class DiziTuruActivity extends AppCompatActivity {

    ProgressDialog bar;
    Common cmn;

    ActionBar actionBar;
    ListView listDiziTuru;
    /**
     * Static and separate from DiziListActivity's own tracker field; getDefaultTracker sets it
     * lazily and all instances of this class share it.
     */
    public static Tracker tracker;

    LazyLoadAdapterForDiziTuru adapterForDiziTuru = null;


    private long mStartRX = 0;
    private float alinanToplamMb = 0;
    private Handler mHandler = new Handler();
    public LayoutInflater layoutInflater;
    Handler handler;

    Context context;

    /**
     * Creates the tracker only while the static field is null, so repeated calls return the same
     * instance.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dizi_turu);

        actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ic_launcher);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Mobil Canlı Televizyon");
        actionBar.setSubtitle("Dizi Türleri");

        context = this;
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ConnectionManager connectionManager = new ConnectionManager(getBaseContext());

        cmn = new Common(this);

        handler = new Handler();

        LinearLayout layout = (LinearLayout) findViewById(R.id.AdContainerDiziTuru);

        tracker = getDefaultTracker();

        DiziTurleriniGetir();



    }

    private void DiziTurleriniGetir() {

        // Passes null as the property list because this operation is called without parameters;
        // the result holds one child object per category.
        SoapObject objDiziTuruList = cmn.GetServiceResult("GetDiziTuruList", "GetDiziTuruList", null);

        ArrayList<DiziTuru> diziTuruList = new ArrayList<DiziTuru>();

        DiziTuru diziTuru;

        // An empty response yields an empty list; otherwise categories keep the service's order,
        // e.g. three children give three rows.
        Integer diziTuruSayisi = objDiziTuruList.getPropertyCount();

        for (int i = 0; i < diziTuruSayisi; i++) {
            SoapObject soapDiziTuru = (SoapObject) objDiziTuruList.getProperty(i);
            diziTuru = new DiziTuru();
            // Id, Sira and DiziSayisi arrive as text and are parsed to int; a non-numeric value
            // throws and aborts the whole load.
            diziTuru.setId(Integer.parseInt(soapDiziTuru.getProperty("Id").toString()));
            diziTuru.setAdi(soapDiziTuru.getProperty("Adi").toString());
            diziTuru.setImageAdi(soapDiziTuru.getProperty("ImageAdi").toString());
            diziTuru.setSira(Integer.parseInt(soapDiziTuru.getProperty("Sira").toString()));
            diziTuru.setDiziSayisi(Integer.parseInt(soapDiziTuru.getProperty("DiziSayisi").toString()));
            diziTuruList.add(diziTuru);
        }

        listDiziTuru = (ListView) findViewById(R.id.listDiziTuru);
        // The list is shown only here, after all categories are parsed, and then gets its adapter.
        listDiziTuru.setVisibility(View.VISIBLE);

        adapterForDiziTuru = new LazyLoadAdapterForDiziTuru(this, this, diziTuruList);

        listDiziTuru.setAdapter(adapterForDiziTuru);
    }


}
