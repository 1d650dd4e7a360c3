/*
 * Shows the series of one category in a list. onCreate sets up the action bar with the category
 * name from the launching Intent, builds Common and then calls DizileriGetir with the category id.
 * DizileriGetir asks Common.GetServiceResult for that category's series, copies each returned
 * SoapObject into a Dizi and hands the finished list to LazyLoadAdapterForDiziList. The fetch runs
 * inside onCreate, so the ListView is filled only after the response has been fully parsed.
 */
package com.valnodex.canliyayin2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.valnodex.canliyayin2.Entities.Dizi;
import com.valnodex.canliyayin2.Utils.Common;
import com.valnodex.canliyayin2.Utils.ConnectionManager;
import com.valnodex.canliyayin2.Utils.LazyLoadAdapterForDiziList;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class DiziListActivity extends AppCompatActivity {

    ProgressDialog bar;
    Common cmn;

    ActionBar actionBar;
    ListView listDiziList;
    /**
     * Static, so every instance of this activity shares one Tracker and it outlives any single
     * instance; getDefaultTracker fills it on first use.
     */
    public static Tracker tracker;

    LazyLoadAdapterForDiziList adapterForDizi = null;


    private long mStartRX = 0;
    private float alinanToplamMb = 0;
    private Handler mHandler = new Handler();
    public LayoutInflater layoutInflater;
    Handler handler;

    Context context;

    /**
     * Builds the tracker from the global_tracker XML config only while the static field is still
     * null, so later calls and later instances get the same object.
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
        setContentView(R.layout.activity_dizi_list);

        actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ic_launcher);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Mobil Canlı Televizyon");

        Intent intent = getIntent();
        // The category id arrives as a String extra and is parsed here; a missing or non-numeric
        // extra makes parseInt throw before the list is built.
        int diziTuruId = Integer.parseInt(intent.getStringExtra("diziTuruId"));
        String diziTuruAdi = intent.getStringExtra("diziTuruAdi");

        actionBar.setSubtitle(diziTuruAdi);

        context = this;
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ConnectionManager connectionManager = new ConnectionManager(getBaseContext());

        // Must be assigned before DizileriGetir runs, because that method makes its service call
        // through cmn.
        cmn = new Common(this);

        handler = new Handler();

        LinearLayout layout = (LinearLayout) findViewById(R.id.AdContainerDiziList);

        tracker = getDefaultTracker();

        DizileriGetir(diziTuruId);



    }

    /**
     * Sends diziTuruId to the GetDiziListByDiziTuruId operation as a single property named
     * diziTuru, then turns each child of the response into a Dizi in the order the response lists
     * them.
     */
    private void DizileriGetir(int diziTuruId) {
        ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

        PropertyInfo propertyInfo;

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("diziTuru");
        propertyInfo.setValue(diziTuruId);
        properties.add(propertyInfo);

        SoapObject objDiziListByDiziTuruId = cmn.GetServiceResult("GetDiziListByDiziTuruId", "GetDiziListByDiziTuruId", properties);

        ArrayList<Dizi> diziList = new ArrayList<Dizi>();

        Dizi dizi;

        // Each top-level property of the response is one series; a response with zero properties
        // leaves diziList empty and the list shows no rows.
        Integer diziSayisi = objDiziListByDiziTuruId.getPropertyCount();

        for (int i = 0; i < diziSayisi; i++) {
            SoapObject soapDizi = (SoapObject) objDiziListByDiziTuruId.getProperty(i);
            dizi = new Dizi();
            // Numeric fields come back as text and are parsed one by one, e.g. an ImdbPuani of
            // "7.8" becomes 7.8f; any value that fails to parse throws and stops the whole list
            // from loading.
            dizi.setId(Integer.parseInt(soapDizi.getProperty("Id").toString()));
            dizi.setAdi(soapDizi.getProperty("Adi").toString());
            dizi.setImageAdi(soapDizi.getProperty("ImageAdi").toString());
            dizi.setImdbPuani(Float.parseFloat(soapDizi.getProperty("ImdbPuani").toString()));
            dizi.setYapim(soapDizi.getProperty("Yapim").toString());
            dizi.setDiziDetayi(soapDizi.getProperty("DiziDetayi").toString());
            dizi.setDiziYorumSayisi(Integer.parseInt(soapDizi.getProperty("DiziYorumSayisi").toString()));
            dizi.setSira(Integer.parseInt(soapDizi.getProperty("Sira").toString()));

            diziList.add(dizi);
        }

        listDiziList = (ListView) findViewById(R.id.listDiziList);
        listDiziList.setVisibility(View.VISIBLE);

        // The adapter receives the fully built list, with this activity passed as both of its
        // first two arguments, so no row appears until every entry has been read.
        adapterForDizi = new LazyLoadAdapterForDiziList(this, this, diziList);

        listDiziList.setAdapter(adapterForDizi);
    }
}
