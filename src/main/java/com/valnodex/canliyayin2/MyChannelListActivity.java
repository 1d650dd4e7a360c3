/*
 * Shows the user's own channel list, read from the local database once in onCreate. The same list
 * is published as ApplicationStateManager.kanalList and bound to the list view through a lazy-load
 * adapter. The ad view is added after the list has been filled.
 */
package com.valnodex.canliyayin2;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valnodex.canliyayin2.Entities.Kanal;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.Common;
import com.valnodex.canliyayin2.Utils.DbHandler;
import com.valnodex.canliyayin2.Utils.LazyLoadAdapterForMyChannelList;

import java.util.ArrayList;

public class MyChannelListActivity extends ActionBarActivity {
    DbHandler dbHandler;
    Common cmn;
    LazyLoadAdapterForMyChannelList adapterForKanal=null;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mychannels);
        cmn = new Common(this);

        dbHandler = new DbHandler(this, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
        actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ic_launcher); //sanal tuşlarda da logo gözükmesi için
        actionBar.setDisplayUseLogoEnabled(true); //sanal tuşlarda da gözükmesi için
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Mobil Canlı Televizyon");
        actionBar.setSubtitle("Kanallarım");

        // Runs only from onCreate, so changes made elsewhere appear only when this screen is
        // created again.
        KanallarimiGetir();

        //-------------------------------------------ADMOB----------------------------------------------
        LinearLayout layout = (LinearLayout) findViewById(R.id.AdContainerOnMyChannels);
        layout.addView(cmn.AdViewGetirKanalList());
        //----------------------------------------------------------------------------------------------
    }

    private void KanallarimiGetir() {

        ArrayList<Kanal> kanalList = dbHandler.GetKanallarimList();

        // Overwrites the shared list that KanalListActivity also writes; whichever screen wrote it
        // last decides its content.
        ApplicationStateManager.kanalList = kanalList;
        ListView listView = (ListView)  findViewById(R.id.listMyChannels);
        listView.setVisibility(View.VISIBLE);
        // A new adapter is built around the list that was just queried; an empty result gives an
        // empty list view.
        adapterForKanal = new LazyLoadAdapterForMyChannelList(this, this, kanalList);
        listView.setAdapter(adapterForKanal);

    }

}
