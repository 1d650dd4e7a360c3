/*
 * Walks the series part of the app, with all data coming from the test service: the category
 * list's row 3 opens the type list, a type opens its series, and a series opens its episodes or
 * its detail page. The series and episode rows each have a comment popup, and the comments it
 * sends are read back from the service's recorded list. The tests check how many comments arrive,
 * which ids they carry, and the rules on length and nickname.
 */
package com.valnodex.canliyayin2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import soapservice.SoapService.Comment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Series types, series, episodes and comments, all from the service. */
public class SeriesTest extends AppTestBase {

    /**
     * Reads the text of one view inside the row at a given position.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Starts the activity the click asked for, after checking which one it is. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Fails on a wrong target class before building it, so a misrouted click shows up as a
        // class-name mismatch.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private DiziTuruActivity openTypes() {
        MainActivity main = startApp();
        // Row 3 of the category list is the one that leads to the series types.
        row((ListView) main.findViewById(R.id.listKategori), 3).findViewById(R.id.buttonRow).performClick();
        return next(main, DiziTuruActivity.class);
    }

    /** The series of the type at a position of the type list. */
    private DiziListActivity openSeries(int typePosition) {
        DiziTuruActivity types = openTypes();
        row((ListView) types.findViewById(R.id.listDiziTuru), typePosition).findViewById(R.id.DiziTuruRow).performClick();
        return next(types, DiziListActivity.class);
    }

    /** Opens the comment popup of a row, types the comment and nickname and sends it. */
    private static Dialog comment(ListView list, int position, int addId, String yorum, String rumuz) {
        // Runs idle after the click, before taking the latest dialog, so the popup that was opened
        // is found.
        row(list, position).findViewById(addId).performClick();
        idle();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.promptInputBox)).setText(yorum);
        ((EditText) dialog.findViewById(R.id.promptInputBoxRumuz)).setText(rumuz);
        dialog.findViewById(R.id.btnInputBoxOk).performClick();
        return dialog;
    }

    private static Comment lastComment() {
        List<Comment> comments = service.comments();
        // The last entry of service.comments() is the most recently sent comment.
        return comments.get(comments.size() - 1);
    }

    @Test
    public void seriesTypesFromTheServiceOpenTheSeriesOfAType() {
        DiziTuruActivity types = openTypes();
        ListView list = (ListView) types.findViewById(R.id.listDiziTuru);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Dram", text(list, 0, R.id.DiziTuruAdi));
        // Each type row shows how many series it has, "2 dizi" for the first type and "1 dizi" for
        // the second.
        assertEquals("2 dizi", text(list, 0, R.id.DiziTuruDiziSayisi));
        assertEquals("Komedi", text(list, 1, R.id.DiziTuruAdi));
        assertEquals("1 dizi", text(list, 1, R.id.DiziTuruDiziSayisi));

        row(list, 1).findViewById(R.id.DiziTuruRow).performClick();
        Intent intent = shadowOf(types).getNextStartedActivity();
        // The type id travels as the string "2", not as an int extra.
        assertEquals("2", intent.getStringExtra("diziTuruId"));
        assertEquals("Komedi", intent.getStringExtra("diziTuruAdi"));
        DiziListActivity series = Robolectric.buildActivity(DiziListActivity.class, intent).setup().get();
        ListView seriesList = (ListView) series.findViewById(R.id.listDiziList);
        assertEquals(1, seriesList.getAdapter().getCount());
        assertEquals("Apartman Halleri", text(seriesList, 0, R.id.DiziAdi));
        // The type's name is shown as the action bar subtitle of the series list.
        assertEquals("Komedi", series.getActionBar().getSubtitle());
    }

    @Test
    public void seriesRowListsItsEpisodesAndAnEpisodePlays() {
        DiziListActivity series = openSeries(0);
        ListView seriesList = (ListView) series.findViewById(R.id.listDiziList);
        assertEquals("Kayıp Liman", text(seriesList, 0, R.id.DiziAdi));
        row(seriesList, 0).findViewById(R.id.DiziRowContainer).performClick();
        Intent intent = shadowOf(series).getNextStartedActivity();
        // The first series of the first type has diziId 1.
        assertEquals(1, intent.getIntExtra("diziId", 0));
        DiziBolumActivity episodes = Robolectric.buildActivity(DiziBolumActivity.class, intent).setup().get();
        ListView list = (ListView) episodes.findViewById(R.id.listDiziBolum);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Kayıp Liman 1. Bölüm", text(list, 0, R.id.BolumBaslik));
        assertEquals("Kayıp Liman 2. Bölüm", text(list, 1, R.id.BolumBaslik));

        row(list, 1).findViewById(R.id.BolumRowContainer).performClick();
        Intent play = shadowOf(episodes).getNextStartedActivity();
        assertEquals(vitamioActivity.class.getName(), play.getComponent().getClassName());
        // An episode is played in vitamioActivity with the episode's video URL.
        assertEquals("http://video.example/kayipliman/2.mp4", play.getStringExtra("url"));

        row(seriesList, 1).findViewById(R.id.DiziDetayi).performClick();
        ViewGroup detay = next(series, DiziDetayActivity.class).findViewById(android.R.id.content);
        // The detail screen's content holds exactly one child, which is taken to mean the fixed
        // layout is shown.
        assertEquals("static layout shown", 1, detay.getChildCount());
    }

    @Test
    public void commentsOnASeriesAndOnAnEpisodeReachTheService() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM serial set here is what a sent comment carries as its deviceId.
        shadowOf(phone).setSimSerialNumber("SIM-42");
        DiziListActivity series = openSeries(0);
        ListView seriesList = (ListView) series.findViewById(R.id.listDiziList);
        // The count before sending is parsed from the row, so the check below compares against
        // whatever the service reported, plus one.
        int yorumSayisi = Integer.parseInt(text(seriesList, 0, R.id.DiziYorumSayisi));

        Dialog dialog = comment(seriesList, 0, R.id.DiziAddYorum, "Harika bir dizi", "Ali");
        assertFalse(dialog.isShowing());
        Comment c = lastComment();
        assertEquals(1, c.diziId);
        assertEquals(0, c.diziBolumId);
        assertEquals("Ali", c.yorumYapan);
        assertEquals("Harika bir dizi", c.yorum);
        assertEquals("SIM-42", c.deviceId);
        // The series screen is rebuilt from its own intent so it fetches the list again and shows
        // the new count.
        series = Robolectric.buildActivity(DiziListActivity.class, series.getIntent()).setup().get();
        seriesList = (ListView) series.findViewById(R.id.listDiziList);
        assertEquals(yorumSayisi + 1, Integer.parseInt(text(seriesList, 0, R.id.DiziYorumSayisi)));

        row(seriesList, 0).findViewById(R.id.DiziRowContainer).performClick();
        DiziBolumActivity episodes = next(series, DiziBolumActivity.class);
        ListView list = (ListView) episodes.findViewById(R.id.listDiziBolum);
        comment(list, 1, R.id.BolumAddYorum, "Final çok iyiydi", "Ayşe");
        c = lastComment();
        assertEquals(1, c.diziId);
        // The comment sent from episode row 1 carries diziBolumId 2, while the series comment
        // above carried 0.
        assertEquals(2, c.diziBolumId);
        assertEquals("Ayşe", c.yorumYapan);
        assertEquals("Final çok iyiydi", c.yorum);
    }

    @Test
    public void commentPopupRules() {
        // Type 1 has a single series, whose diziId is 3.
        DiziListActivity series = openSeries(1);
        ListView seriesList = (ListView) series.findViewById(R.id.listDiziList);
        // The count before any sends is recorded, so later checks show which attempts reached the
        // service.
        int sent = service.comments().size();

        // An empty comment closes the popup without sending anything.
        Dialog dialog = comment(seriesList, 0, R.id.DiziAddYorum, "", "Ali");
        assertFalse("an empty comment closes", dialog.isShowing());
        assertEquals(sent, service.comments().size());

        StringBuilder uzun = new StringBuilder();
        while (uzun.length() < 500) uzun.append('a');
        comment(seriesList, 0, R.id.DiziAddYorum, uzun.toString(), "Ali");
        assertEquals(sent, service.comments().size());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("daha kısa"));

        comment(seriesList, 0, R.id.DiziAddYorum, uzun.substring(1), "");
        assertEquals(sent + 1, service.comments().size());
        // An empty nickname is sent as "Anonim".
        assertEquals("Anonim", lastComment().yorumYapan);
        assertEquals(3, lastComment().diziId);
    }
}
