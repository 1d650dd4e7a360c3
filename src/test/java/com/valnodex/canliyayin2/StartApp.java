package com.valnodex.canliyayin2;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Opens MainActivity under Robolectric against the
 * running service replacement and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.getActionBar().getTitle() + " - " + activity.getActionBar().getSubtitle());
        ListView listView = (ListView) activity.findViewById(R.id.listKategori);
        ListAdapter adapter = listView.getAdapter();
        // The list has no adapter while the start password prompt waits, so then only the title
        // line is printed.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // No view is offered for reuse, so each row is built anew.
            TextView row = (TextView) adapter.getView(i, null, listView).findViewById(R.id.txtKanalAdi);
            System.out.println("  " + row.getText());
        }
    }
}
