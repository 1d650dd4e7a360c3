/*
 * Checks channel search in two ways: as-you-type filtering on TumKanallarActivity, which reaches
 * that screen through the intent MainActivity starts when listing all channels is switched on, and
 * DbHandler's per-category search. The screen's rows are compared with the full list held in
 * ApplicationStateManager.kanalList, so a test can tell the shown list apart from the shared one.
 */
package com.valnodex.canliyayin2;

import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.valnodex.canliyayin2.Entities.DbBundle;
import com.valnodex.canliyayin2.Entities.Kanal;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.DbHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TumKanallarTest extends AppTestBase {
    /**
     * Reads the names from the rows the adapter builds, so it checks what the screen shows.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((TextView) row(list, i).findViewById(R.id.txtKanalAdi)).getText().toString());
        return names;
    }

    private static List<String> names(List<Kanal> kanallar) {
        List<String> names = new ArrayList<>();
        for (Kanal k : kanallar) names.add(k.getAdi());
        return names;
    }

    private DbHandler db(MainActivity a) {
        return new DbHandler(a, ApplicationStateManager.LocalDbName, null, ApplicationStateManager.LocalDbVersion);
    }

    @Test
    public void searchAsYouTypeFiltersAllChannelsAndCloseRestores() {
        DbHandler db = db(startApp());
        DbBundle flag = db.findBundleByName("BaslangictaTumKanallariListele");
        flag.setDeger("1");
        db.UpdateBundle(flag);
        MainActivity main = startApp();
        TumKanallarActivity activity = Robolectric.buildActivity(TumKanallarActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listKanalSearch);
        assertEquals(7, names(list).size());
        assertEquals(7, ApplicationStateManager.kanalList.size());

        SearchView search = (SearchView) activity.findViewById(R.id.txtArama);
        // Passing false updates the query without submitting it, so only the as-you-type filter
        // runs.
        search.setQuery("tv", false);
        idle();
        assertEquals(List.of("Yildiz TV", "Karadeniz Çay TV"), names(list));
        // The shared list keeps all 7 channels; filtering changes only what is shown.
        assertEquals(7, ApplicationStateManager.kanalList.size());

        // The close button is found by the platform's own id name; clicking it clears the query
        // and brings back all 7 rows.
        search.findViewById(activity.getResources().getIdentifier("search_close_btn", "id", "android")).performClick();
        idle();
        assertEquals(7, names(list).size());
    }

    /** The category channel search: within one category, any part of the name, any ASCII case, by Sira. */
    @Test
    public void categorySearchMatchesNamePartWithinCategory() {
        DbHandler db = db(startApp());
        // An empty search returns every channel of category 1, in Sira order.
        assertEquals(List.of("Yildiz TV", "Kanal Deniz", "Anadolu Ekran"), names(db.GetKanalListWithSearch(1, "")));
        assertEquals(List.of("Kanal Deniz"), names(db.GetKanalListWithSearch(1, "DEN")));
        assertEquals(List.of("Karadeniz Çay TV"), names(db.GetKanalListWithSearch(10, "den")));
        // Category 4 has no channel whose name contains "deniz", so nothing is found even though
        // other categories have such channels.
        assertEquals(List.of(), names(db.GetKanalListWithSearch(4, "deniz")));
    }
}
