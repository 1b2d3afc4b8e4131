/*
 * Declares the permission string receivers of the push broadcast must hold.
 */
package com.quaratra.android.ANMP.GloftCWHM;

public final class Manifest {
    public static final class permission {
        public static final String ACCESS_SHARED_DATA = "wgshare.permission.ACCESS_SHARED_DATA";
    }
}
