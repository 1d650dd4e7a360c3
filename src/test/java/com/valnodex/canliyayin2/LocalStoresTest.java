/*
 * Exercises the local SQLite stores and two helpers directly through their public calls, with no
 * screen in between. DiziDal and DiziTuruDal each get an add, read, update and delete round trip.
 * DbHandler's notification, category, bundle, channel and category-password calls are checked the
 * same way. ImageLoader is checked for loading images off the calling thread and for keeping the
 * placeholder when a file is missing. Common's service calls are checked to return null when no
 * service answers. Every store is opened with the app's own database name and version.
 */
package com.valnodex.canliyayin2;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.valnodex.canliyayin2.Entities.Bildirim;
import com.valnodex.canliyayin2.Entities.DbBundle;
import com.valnodex.canliyayin2.Entities.Dizi;
import com.valnodex.canliyayin2.Entities.DiziTuru;
import com.valnodex.canliyayin2.Entities.Kanal;
import com.valnodex.canliyayin2.Entities.Kategori;
import com.valnodex.canliyayin2.Entities.KategoriSifre;
import com.valnodex.canliyayin2.Utils.ApplicationStateManager;
import com.valnodex.canliyayin2.Utils.Common;
import com.valnodex.canliyayin2.Utils.DbHandler;
import com.valnodex.canliyayin2.Utils.DiziDal;
import com.valnodex.canliyayin2.Utils.DiziTuruDal;
import com.valnodex.canliyayin2.Utils.IInterfaceRepository;
import com.valnodex.canliyayin2.Utils.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;

/** The local stores offered as public calls, list images and the service calls' faults. */
public class LocalStoresTest extends AppTestBase {
    /**
     * The Robolectric application serves as the context for every store and view these tests
     * build.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The name and version come from ApplicationStateManager, so each store opens the same
     * database the app uses.
     */
    private final String name = ApplicationStateManager.LocalDbName;
    private final int version = ApplicationStateManager.LocalDbVersion;

    /**
     * Builds a Dizi whose columns are all filled, most of them from adi, so a round trip can check
     * each field. For example, "Sessiz Konak" gets image "Sessiz Konak.jpg" and detail "Detay
     * Sessiz Konak".
     */
    private static Dizi dizi(int id, String adi, float imdb) {
        Dizi d = new Dizi();
        d.setId(id);
        d.setKategoriId(17);
        d.setDiziTuruId(1);
        d.setAdi(adi);
        d.setImageAdi(adi + ".jpg");
        d.setImdbPuani(imdb);
        d.setYapim("Yapım");
        d.setDiziDetayi("Detay " + adi);
        return d;
    }

    /**
     * Builds a DiziTuru whose image name is derived from adi, for example "Komedi" becomes
     * "Komedi.png".
     */
    private static DiziTuru tur(int id, String adi, int sira) {
        DiziTuru t = new DiziTuru();
        t.setId(id);
        t.setAdi(adi);
        t.setImageAdi(adi + ".png");
        t.setSira(sira);
        return t;
    }

    @Test
    public void diziDalRoundTrip() {
        IInterfaceRepository<Dizi> dal = new DiziDal(app, name, null, version);
        dal.Add(dizi(1, "Kayıp Liman", 8.5f));
        dal.Add(dizi(2, "Sessiz Konak", 7.9f));
        // Both rows were added under different ids, so neither replaced the other.
        assertEquals(2, dal.GetAll().size());
        Dizi d = dal.Get(2);
        assertEquals("Sessiz Konak", d.getAdi());
        assertEquals(17, d.getKategoriId());
        assertEquals(1, d.getDiziTuruId());
        assertEquals("Sessiz Konak.jpg", d.getImageAdi());
        assertEquals(7.9f, d.getImdbPuani(), 0.001f);
        assertEquals("Yapım", d.getYapim());
        assertEquals("Detay Sessiz Konak", d.getDiziDetayi());

        // Update is keyed by id: row 2 takes the new values, and the check on row 1 below shows it
        // was left alone.
        dal.Update(dizi(2, "Sessiz Konak 2", 9f));
        assertEquals("Sessiz Konak 2", dal.Get(2).getAdi());
        assertEquals(9f, dal.Get(2).getImdbPuani(), 0.001f);
        assertEquals("Kayıp Liman", dal.Get(1).getAdi());

        dal.DeleteById(1);
        // Get on a deleted id returns null rather than throwing.
        assertNull(dal.Get(1));
        assertEquals(1, dal.GetAll().size());
        // After the delete only id 2 remains, so it is the first element of GetAll.
        assertEquals(2, dal.GetAll().get(0).getId());
    }

    @Test
    public void diziTuruDalRoundTrip() {
        IInterfaceRepository<DiziTuru> dal = new DiziTuruDal(app, name, null, version);
        dal.Add(tur(1, "Dram", 1));
        dal.Add(tur(2, "Komedi", 2));
        assertEquals(2, dal.GetAll().size());
        DiziTuru t = dal.Get(2);
        assertEquals("Komedi", t.getAdi());
        assertEquals("Komedi.png", t.getImageAdi());
        assertEquals(2, t.getSira());

        // Update also rewrites sira, from 2 to 5, not just the name.
        dal.Update(tur(2, "Aile", 5));
        assertEquals("Aile", dal.Get(2).getAdi());
        assertEquals(5, dal.Get(2).getSira());
        assertEquals("Dram", dal.Get(1).getAdi());

        dal.DeleteById(1);
        assertNull(dal.Get(1));
        assertEquals(1, dal.GetAll().size());
    }

    @Test
    public void dbHandlerCallsTheScreensDoNotReach() {
        DbHandler db = new DbHandler(app, name, null, version);
        Bildirim bildirim = new Bildirim();
        bildirim.setId(42);
        // Before any insert, a check for id 42 reports it as not received. Afterwards only the
        // exact id 42 matches, not 43.
        assertFalse(db.BildirimAlindimi(42));
        db.AddBildirim(bildirim);
        assertTrue(db.BildirimAlindimi(42));
        assertFalse(db.BildirimAlindimi(43));

        Kategori kategori = new Kategori();
        kategori.setId(4);
        kategori.setAdi("Haber");
        kategori.setImageUrl("haber.png");
        kategori.setSira(2);
        db.AddKategori(kategori);
        // The same object is changed after the insert, and UpdateKategori writes it back under id
        // 4. The image URL that was not changed must survive.
        kategori.setAdi("Son Dakika");
        kategori.setSira(7);
        db.UpdateKategori(kategori);
        Kategori k = db.findKategoriById(4);
        assertEquals("Son Dakika", k.getAdi());
        assertEquals(7, k.getSira());
        assertEquals("haber.png", k.getImageUrl());
        assertNull(db.findKategoriById(5));

        DbBundle bundle = new DbBundle();
        bundle.setDegiskenAdi("Deneme");
        bundle.setDeger("a");
        db.AddBundle(bundle);
        // The bundle was inserted without an id, so its stored id is looked up by name before it
        // can be updated or deleted by id.
        int id = db.findBundleByName("Deneme").getId();
        bundle.setId(id);
        bundle.setDeger("b");
        db.UpdateBundle(bundle);
        assertEquals("b", db.findBundleById(id).getDeger());
        assertEquals("Deneme", db.findBundleById(id).getDegiskenAdi());
        db.DeleteBundleById(id);
        assertNull(db.findBundleById(id));

        Kanal kanal = new Kanal();
        kanal.setId(9);
        kanal.setKategoriId(4);
        kanal.setAdi("Eski");
        kanal.setKanalUrl("http://stream.example/eski");
        kanal.setSira(1);
        kanal.setYayinTipiId(1);
        db.AddKanal(kanal);
        kanal.setAdi("Yeni");
        // The update moves the channel from category 4 to 10 and changes the broadcast type, and
        // all three fields are checked after a fresh read.
        kanal.setKategoriId(10);
        kanal.setYayinTipiId(2);
        db.UpdateKanal(kanal);
        Kanal found = db.findKanalById(9);
        assertEquals("Yeni", found.getAdi());
        assertEquals(10, found.getKategoriId());
        assertEquals(2, found.getYayinTipiId());
        assertNull(db.findKanalById(8));

        KategoriSifre sifre = new KategoriSifre();
        sifre.setKategoriId(4);
        sifre.setKategoriSifre("1234");
        sifre.setGizliSoru("Soru");
        sifre.setGizliCevap("Cevap");
        db.AddKategoriSifre(sifre);
        // The row is read back from the database, so the update carries whatever identity the
        // store gave it on insert.
        sifre = db.findKategoriSifreByKategoriId(4);
        sifre.setKategoriSifre("5678");
        db.UpdateKategoriSifre(sifre);
        assertEquals("5678", db.findKategoriSifreByKategoriId(4).getKategoriSifre());
    }

    @Test
    public void listImageIsFetchedOffTheUiThreadAndAFailureKeepsThePlaceholder() throws Exception {
        // Writes a real 6×4 PNG to a temporary file, so a successful load can be recognised by its
        // size.
        File png = File.createTempFile("resim", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView good = new ImageView(app);
        ImageView bad = new ImageView(app);
        good.setImageResource(R.mipmap.ic_launcher);
        bad.setImageResource(R.mipmap.ic_launcher);
        Drawable placeholder = good.getDrawable();
        Drawable badPlaceholder = bad.getDrawable();

        ImageLoader loader = new ImageLoader(app);
        // The missing file "yok.png" is requested first, so its failure runs alongside the good
        // load.
        loader.DisplayImage(new File(png.getParent(), "yok.png").toURI().toString(), bad);
        loader.DisplayImage(png.toURI().toString(), good);
        // Checked right after DisplayImage returns: the drawable must still be the placeholder, so
        // the decode did not happen on this thread.
        assertSame("not fetched on the calling thread", placeholder, good.getDrawable());
        // Polls up to 250 times at 20 ms, about 5 s in all, until the placeholder is replaced.
        for (int i = 0; i < 250 && good.getDrawable() == placeholder; i++) {
            Thread.sleep(20);
            idle();
        }
        Bitmap shown = ((BitmapDrawable) good.getDrawable()).getBitmap();
        assertEquals(6, shown.getWidth());
        assertEquals(4, shown.getHeight());
        // Gives the failing load another 200 ms to finish before checking that it left the
        // placeholder in place.
        Thread.sleep(200);
        idle();
        assertSame(badPlaceholder, bad.getDrawable());
        png.delete();
    }

    @Test
    public void serviceCallsGiveNullOnAFaultOrNoService() throws Exception {
        Common common = new Common(app);
        // No service result is available for this call, and the method returns null instead of
        // throwing.
        assertNull(common.GetServiceResult("GetYokList", "GetYokList", null));
        // Binds an ephemeral port and closes it at once, so the URL points at a local port that
        // refuses connections.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        ApplicationStateManager.ServiceUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/Service.svc";
        assertNull(common.GetPrimitiveResult("GetDbVersion", "GetDbVersion", null));
    }
}
