// Stand-in for the network SDK's remote body stream (anetwork.channel.aidl.ParcelableInputStream): the AIDL stream a response body is read through from the network process.
package anetwork.channel.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ParcelableInputStream extends IInterface {
    int readByte() throws RemoteException;

    int read(byte[] buffer) throws RemoteException;

    int readBytes(byte[] buffer, int offset, int count) throws RemoteException;

    void close() throws RemoteException;
}
