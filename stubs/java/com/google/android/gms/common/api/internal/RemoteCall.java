// Stand-in for Play services' com.google.android.gms.common.api.internal.RemoteCall.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface RemoteCall<T, U> {
    void accept(T client, U taskSource) throws RemoteException;
}
