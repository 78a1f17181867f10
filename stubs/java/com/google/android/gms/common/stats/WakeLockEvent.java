// Stand-in for Play services' com.google.android.gms.common.stats.WakeLockEvent (wake lock statistics are not
// recorded here); the project's WakeLockEventCreator reads it from a parcel.
package com.google.android.gms.common.stats;

import android.os.Parcelable;

import java.util.List;

import app.wakelock.WakeLockEventCreator;

/**
 * Unlike Play services' WakeLockEvent, which is Parcelable, this class cannot be written to a
 * parcel; only its creator reads one.
 */
public final class WakeLockEvent {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<WakeLockEvent> CREATOR = new WakeLockEventCreator();

    public final int versionCode;
    public final long timeMillis;
    public final int eventType;
    public final String wakeLockName;
    public final int wakeLockType;
    public final List<String> callingPackages;
    public final String secondaryWakeLockName;
    public final long elapsedRealtime;
    public final int deviceState;
    public final String hostPackage;
    public final String codePackage;
    public final float beginPowerPercentage;
    public final long timeout;
    public final String customContent;
    public final boolean acquiredWithTimeout;

    public WakeLockEvent(int versionCode, long timeMillis, int eventType, String wakeLockName, int wakeLockType,
            List<String> callingPackages, String secondaryWakeLockName, long elapsedRealtime, int deviceState,
            String hostPackage, String codePackage, float beginPowerPercentage, long timeout, String customContent,
            boolean acquiredWithTimeout) {
        this.versionCode = versionCode;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.wakeLockName = wakeLockName;
        this.wakeLockType = wakeLockType;
        this.callingPackages = callingPackages;
        this.secondaryWakeLockName = secondaryWakeLockName;
        this.elapsedRealtime = elapsedRealtime;
        this.deviceState = deviceState;
        this.hostPackage = hostPackage;
        this.codePackage = codePackage;
        this.beginPowerPercentage = beginPowerPercentage;
        this.timeout = timeout;
        this.customContent = customContent;
        this.acquiredWithTimeout = acquiredWithTimeout;
    }
}
