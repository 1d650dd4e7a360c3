/*
 * Wraps the SOAP service, plus a few device and ad helpers, behind one object built from a
 * Context. CallService builds the request, sends it to ApplicationStateManager.ServiceUrl and
 * returns the raw answer. GetServiceResult and GetPrimitiveResult cast that answer for complex and
 * single-value calls, and they turn any exception, including a wrong cast, into a logged null.
 * Only the device and ad helpers use the context, which is why CallService can be static and is
 * also called from WcfDal.
 */
package com.valnodex.canliyayin2.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;

/**
 * Service calls and device helpers shared by the screens. The service calls block the calling
 * thread and return null when the call or its answer fails.
 */
public class Common {
    /**
     * Serves both as the request's namespace and as the prefix of every SOAP action; for example,
     * the action for "GetDbVersion" is sent as NAMESPACE + "GetDbVersion".
     */
    public static final String NAMESPACE = "http://tempuri.org/";
    private Context context;

    public Common(Context context) {
        this.context = context;
    }

    /** Sends one SOAP call to ApplicationStateManager.ServiceUrl and returns its answer. */
    static Object CallService(String methodName, String soapAction, ArrayList<PropertyInfo> properties) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        // A null list sends a call with no parameters, as MainActivity's GetDbVersion call does.
        if (properties != null) {
            for (PropertyInfo propertyInfo : properties) {
                request.addProperty(propertyInfo);
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Selects ksoap2's .NET-style encoding for the request.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(ApplicationStateManager.ServiceUrl);
        // Blocks until the HTTP exchange ends; network and SOAP faults come back as exceptions
        // that reach the callers' catch blocks.
        transport.call(NAMESPACE + soapAction, envelope);
        return envelope.getResponse();
    }

    public SoapObject GetServiceResult(String methodName, String soapAction, ArrayList<PropertyInfo> properties) {
        try {
            // If the answer is of the other kind, the ClassCastException is caught here too and
            // also gives null.
            return (SoapObject) CallService(methodName, soapAction, properties);
        } catch (Exception e) {
            Log.e("Common", methodName, e);
            return null;
        }
    }

    public SoapPrimitive GetPrimitiveResult(String methodName, String soapAction, ArrayList<PropertyInfo> properties) {
        try {
            return (SoapPrimitive) CallService(methodName, soapAction, properties);
        } catch (Exception e) {
            Log.e("Common", methodName, e);
            return null;
        }
    }

    public boolean appInstalledOrNot(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getMySIMSerialNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimSerialNumber();
    }

    public View AdViewGetirKanalList() {
        AdView adView = new AdView(context);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public void DisplayInterstitialWatching() {
        DisplayInterstitial();
    }

    public void DisplayInterstitialOpenCh() {
        DisplayInterstitial();
    }

    private void DisplayInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.show();
    }
}
