// Stand-in for Play services' com.google.android.gms.common.GoogleApiAvailability (its lock object and instance
// are read where a client builder is set up; nothing is checked here).
package com.google.android.gms.common;

public class GoogleApiAvailability {
    public static final Object LOCK = new Object();
    public static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
}
