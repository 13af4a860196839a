// Stand-in for anetwork.channel.aidl.Connection, an interface that the first commit uses and holds in no file of its package, written from its callers: the network SDK's remote connection of a request, giving its status code and its body stream, and cancelled on disconnect.
package anetwork.channel.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface Connection extends IInterface {
    int getStatusCode() throws RemoteException;

    ParcelableInputStream getInputStream() throws RemoteException;

    void cancel() throws RemoteException;
}
