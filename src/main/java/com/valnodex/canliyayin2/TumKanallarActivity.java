/*
 * Lists channels from the local database and narrows them as the user types in a search box. Every
 * query runs KanallariListele, including the empty one used at start and on close. It fetches the
 * matching channels, wraps them in a fresh adapter and sets that adapter on the list. The acilis
 * flag marks a list that came from the empty query, and only that list is published to
 * ApplicationStateManager.kanalList. An ad view from Common is added to its container.
 */
package com.valnodex.canliyayin2;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.valnodex.canliyayin2.Entities.Kanal;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.Common;
import com.valnodex.canliyayin2.Utils.DbHandler;
import com.valnodex.canliyayin2.Utils.LazyLoadAdapterForSearchKanalList;

import java.util.ArrayList;

@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
public class TumKanallarActivity extends ActionBarActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    ActionBar actionBar; Handler handler;Common cmn;DbHandler dbHandler ;

    LazyLoadAdapterForSearchKanalList adapterForKanal = null;
    /**
     * true while the list comes from the empty query; the search callbacks clear it and onClose
     * sets it again.
     */
    boolean acilis=true;

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tum_kanallar);
        cmn=new Common(this);
        handler = new Handler();
        dbHandler = new DbHandler(this, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
        actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ic_launcher);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Mobil Canlı Televizyon");
        actionBar.setSubtitle("Kanal Ara");
        // Runs before the search view is wired, so the first listing uses the empty query with
        // acilis still true.
        KanallariListele("");
        final SearchView searchView = (SearchView) findViewById(R.id.txtArama);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.AdContainerTumKanallar);
        adContainer.addView(cmn.AdViewGetirKanalList());
    }

    private void KanallariListele(String sText) {
        ArrayList<Kanal> kanalList = dbHandler.GetKanalListBySearch(sText);
        if (acilis) {ApplicationStateManager.kanalList=kanalList;}
        final ListView listView = (ListView) findViewById(R.id.listKanalSearch);
        listView.setVisibility(View.VISIBLE);
        // A new adapter is built on every call, so each keystroke queries the database again and
        // replaces the list.
        adapterForKanal = new LazyLoadAdapterForSearchKanalList(this,this,kanalList);
        listView.setAdapter(adapterForKanal);
    }
    @Override
    public boolean onClose() {
        acilis=true;
        KanallariListele("");
        // Returning false leaves the SearchView's default close handling in place after the full
        // list is restored.
        return false;
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        acilis=false;
        KanallariListele(query);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Returning false keeps the SearchView's default submit handling.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        acilis=false;
        KanallariListele(newText);
        return false;
    }
}
