package ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the ad platform's service interface (an AIDL stub) that ApsService hands to bound
 * clients. Only in-process calls: the IPC protocol is not rebuilt.
 */
public abstract class ServiceInterface extends Binder {

    public abstract void registerBinder(IBinder binder, String token) throws RemoteException;
}
