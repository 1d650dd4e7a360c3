package com.valnodex.canliyayin2;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.valnodex.canliyayin2.Utils.ApplicationStateManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;

import soapservice.SoapService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the service replacement on a free loopback port, the app's static state
 * reset before each test, and the app opened the way a person opens it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static SoapService service;
    private static int port;

    @Before
    public void startServiceAndResetState() throws Exception {
        // Started once for the whole test run. Port 0 lets the system pick a free port, which
        // start returns.
        if (service == null) {
            service = new SoapService(Paths.get("stubs/soapservice/catalog.xml"));
            port = service.start(0);
        }
        // Reset before every test because some tests point the app at another port.
        ApplicationStateManager.ServiceUrl = "http://127.0.0.1:" + port + "/Service.svc";
        // These statics outlive activities, so leftovers from one test would change how the next
        // one starts.
        ApplicationStateManager.kanalList = new ArrayList<>();
        ApplicationStateManager.KotaKontroluYap = false;
        ApplicationStateManager.Kota = 0;
        ApplicationStateManager.KullanilanKota = 0;
        ApplicationStateManager.AcilistaSifreSor = false;
        ApplicationStateManager.TumKanallariListele = false;
        ApplicationStateManager.LoginOlundu = false;
    }

    /** Opens MainActivity, which fills the local database from the service. */
    protected MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs the tasks posted to the main looper, such as images handed back by ImageLoader.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view at a position of a list, as the list's adapter draws it. */
    protected static View row(ListView listView, int position) {
        // A null convertView makes the adapter build a new row.
        return listView.getAdapter().getView(position, null, listView);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View dialogView(int id) {
        return latestDialog().findViewById(id);
    }
}
