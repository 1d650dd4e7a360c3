package com.valnodex.canliyayin2.Utils;

import android.content.Context;

/**
 * Created by the series screens; none of its members are called yet.
 */
public class ConnectionManager {
    /**
     * Only held; no code reads it.
     */
    private Context context;

    public ConnectionManager(Context context) {
        this.context = context;
    }
}
