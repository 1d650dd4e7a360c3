// Stand-in for the Vitamio player library's Vitamio class: there are no native codecs to unpack,
// so it is always initialized.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
