/*
 * Shows the episodes of one series. onCreate reads the int extra "diziId", builds the shared
 * Common helper and passes the id to BolumleriGetir. BolumleriGetir asks the SOAP service for that
 * series' episodes, turns each returned SoapObject into a DiziBolum and hands the list to a
 * lazy-loading adapter. The service call runs synchronously inside onCreate, so cmn must exist
 * before BolumleriGetir is called.
 */
package com.valnodex.canliyayin2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.valnodex.canliyayin2.Entities.DiziBolum;
import com.valnodex.canliyayin2.Utils.Common;
import com.valnodex.canliyayin2.Utils.LazyLoadAdapterForDiziBolumList;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Episodes of one series (int extra "diziId"), read from the service; a row plays its episode.
 */
public class DiziBolumActivity extends AppCompatActivity {

    /**
     * Created in onCreate before BolumleriGetir, which uses it for the service call.
     */
    Common cmn;
    ActionBar actionBar;
    ListView listDiziBolum;
    LazyLoadAdapterForDiziBolumList adapterForDiziBolum = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dizi_bolum);

        actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ic_launcher);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Mobil Canlı Televizyon");
        actionBar.setSubtitle("Bölümler");

        Intent intent = getIntent();
        // When the extra is missing this gives 0, and 0 is still sent to the service as the series
        // id.
        int diziId = intent.getIntExtra("diziId", 0);

        cmn = new Common(this);

        BolumleriGetir(diziId);
    }

    private void BolumleriGetir(int diziId) {
        ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

        // The service method takes one parameter, and its name must be exactly "diziId".
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("diziId");
        propertyInfo.setValue(diziId);
        properties.add(propertyInfo);

        // The method name and the SOAP action are the same string; Common puts its namespace in
        // front of the action.
        SoapObject objDiziBolumList = cmn.GetServiceResult("GetDiziBolumListByDiziId", "GetDiziBolumListByDiziId", properties);

        ArrayList<DiziBolum> diziBolumList = new ArrayList<DiziBolum>();

        // Each child of the answer is one episode, and its properties are read by name.
        // Integer.parseInt reads the numeric ones, so a value that isn't a number throws
        // NumberFormatException out of onCreate.
        for (int i = 0; i < objDiziBolumList.getPropertyCount(); i++) {
            SoapObject soapBolum = (SoapObject) objDiziBolumList.getProperty(i);

            DiziBolum bolum = new DiziBolum();
            bolum.setId(Integer.parseInt(soapBolum.getProperty("Id").toString()));
            bolum.setDiziId(Integer.parseInt(soapBolum.getProperty("DiziId").toString()));
            bolum.setBolumUrl(soapBolum.getProperty("BolumUrl").toString());
            bolum.setBolumImageUrl(soapBolum.getProperty("BolumImageUrl").toString());
            bolum.setBolumBaslik(soapBolum.getProperty("BolumBaslik").toString());
            bolum.setBolumAltBaslik(soapBolum.getProperty("BolumAltBaslik").toString());
            bolum.setSira(Integer.parseInt(soapBolum.getProperty("Sira").toString()));
            // EklenmeZamani is kept as the text the service sent and is not parsed as a date.
            bolum.setEklenmeZamani(soapBolum.getProperty("EklenmeZamani").toString());
            bolum.setBolumYorumSayisi(Integer.parseInt(soapBolum.getProperty("BolumYorumSayisi").toString()));

            diziBolumList.add(bolum);
        }

        // The list view is looked up only after every row has been parsed, and then it is made
        // visible.
        listDiziBolum = (ListView) findViewById(R.id.listDiziBolum);
        listDiziBolum.setVisibility(View.VISIBLE);

        // Rows keep the order the service returned them in; nothing here sorts them by Sira.
        adapterForDiziBolum = new LazyLoadAdapterForDiziBolumList(this, this, diziBolumList);

        listDiziBolum.setAdapter(adapterForDiziBolum);
    }
}
