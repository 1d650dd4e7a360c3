/*
 * Holds the C2D_MESSAGE permission name string for this package.
 */
package com.valnodex.canliyayin2;

public final class Manifest  {
    public static final class permission {
        public static final String C2D_MESSAGE="com.valnodex.canliyayin2.permission.C2D_MESSAGE";
    }
}
