package com.valnodex.canliyayin2.Utils;

import android.content.Context;
import android.util.Log;

import org.ksoap2.serialization.PropertyInfo;

import java.util.ArrayList;

/**
 * Service calls whose answer is not needed, such as AddYorum. A failed call is only logged.
 */
public class WcfDal {
    private Context context;

    public WcfDal(Context context) {
        this.context = context;
    }

    /**
     * Blocks the calling thread until the call ends. The answer is ignored.
     */
    public void ExecuteService(String methodName, String soapAction, ArrayList<PropertyInfo> properties) {
        try {
            Common.CallService(methodName, soapAction, properties);
        } catch (Exception e) {
            Log.e("WcfDal", methodName, e);
        }
    }
}
