package com.valnodex.canliyayin2;

import android.widget.ListView;
import android.widget.TextView;

import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.DbHandler;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTestBase {
    @Test
    public void startFillsDatabaseAndListsCategories() {
        MainActivity activity = startApp();
        ListView list = (ListView) activity.findViewById(R.id.listKategori);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Ulusal", ((TextView) row(list, 0).findViewById(R.id.txtKanalAdi)).getText().toString());
        DbHandler db = new DbHandler(activity, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
        assertEquals("3", db.findBundleByName("DbVersionNo").getDeger());
        assertNotNull(db.findBundleByName("YuklemeTarihi"));
    }
}
