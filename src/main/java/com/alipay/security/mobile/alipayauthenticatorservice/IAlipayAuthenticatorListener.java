/*
 * Defines a Binder IPC listener with one method, callback, which takes an optional Bundle and
 * returns an int. On the receiving side, Stub.onTransact unpacks the Bundle, calls the
 * implementer's callback and writes the int back. On the calling side, Proxy writes the Bundle,
 * sends it through the remote binder and reads the int from the reply. asInterface chooses between
 * a local object and a Proxy. Most public methods first check a static $ipChange hook and hand the
 * call to it when one is set.
 */
package com.alipay.security.mobile.alipayauthenticatorservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public interface IAlipayAuthenticatorListener extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.alipay.security.mobile.alipayauthenticatorservice.IAlipayAuthenticatorListener
  {
    /** Patch hook; when set, calls are dispatched through it instead of the local bodies. */
    public static transient volatile IpChange $ipChange;
    /**
     * Proxy writes this token and onTransact enforces it, so both sides must carry the same string
     * or the call is rejected.
     */
    private static final java.lang.String DESCRIPTOR = "com.alipay.security.mobile.alipayauthenticatorservice.IAlipayAuthenticatorListener";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering under DESCRIPTOR lets queryLocalInterface return this object within the same
      // process, so asInterface can skip the Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.alipay.security.mobile.alipayauthenticatorservice.IAlipayAuthenticatorListener interface,
     * generating a proxy if needed.
     */
    public static com.alipay.security.mobile.alipayauthenticatorservice.IAlipayAuthenticatorListener asInterface(android.os.IBinder obj)
    {
      IpChange change = $ipChange;
      if (change != null) {
        return (com.alipay.security.mobile.alipayauthenticatorservice.IAlipayAuthenticatorListener) change.ipc$dispatch("asInterface.(Landroid/os/IBinder;)Lcom/alipay/security/mobile/alipayauthenticatorservice/IAlipayAuthenticatorListener;", new Object[]{obj});
      }
      // A null binder yields null rather than a Proxy wrapping nothing.
      if (obj==null) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // An in-process implementation is returned directly, so its calls skip parceling; any other
      // binder is wrapped in a Proxy.
      if (((iin!=null)&&(iin instanceof com.alipay.security.mobile.alipayauthenticatorservice.IAlipayAuthenticatorListener))) {
        return ((com.alipay.security.mobile.alipayauthenticatorservice.IAlipayAuthenticatorListener)iin);
      }
      return new com.alipay.security.mobile.alipayauthenticatorservice.IAlipayAuthenticatorListener.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      IpChange change = $ipChange;
      if (change != null) {
        return (android.os.IBinder) change.ipc$dispatch("asBinder.()Landroid/os/IBinder;", new Object[]{this});
      }
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      IpChange change = $ipChange;
      if (change != null) {
        return ((Boolean) change.ipc$dispatch("onTransact.(ILandroid/os/Parcel;Landroid/os/Parcel;I)Z", new Object[]{this, new Integer(code), data, reply, new Integer(flags)})).booleanValue();
      }
      switch (code)
      {
        // This answers descriptor queries with the interface token and needs no interface check.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_callback:
        {
          data.enforceInterface(DESCRIPTOR);
          android.os.Bundle _arg0;
          // The int flag mirrors Proxy.callback, which writes 1 before a Bundle and 0 for null, so
          // a 0 here makes callback receive null.
          if ((0!=data.readInt())) {
            _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          int _result = this.callback(_arg0);
          // The no-exception header must come before the result, because Proxy calls readException
          // before readInt.
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
      }
      // Codes not handled here fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }
    /** Routes patched calls to the superclass implementation, selected by the hash of the method key. */
    public static Object ipc$super(IAlipayAuthenticatorListener.Stub stub, String s, Object... os)
    {
      try {
        // Calls are matched on the key's hashCode, and only one key is handled: its arguments
        // os[0] to os[3] are passed to super$onTransact as code, data, reply and flags. Any other
        // key throws InstantReloadException naming the key and its hash.
        switch (s.hashCode()) {
          case 94517172:
          {
            boolean onTransact = stub.super$onTransact(((Number) os[0]).intValue(), (android.os.Parcel) os[1], (android.os.Parcel) os[2], ((Number) os[3]).intValue());
            return new Boolean(onTransact);
          }
          default:
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/alipay/security/mobile/alipayauthenticatorservice/IAlipayAuthenticatorListener$Stub"));
        }
      }
      catch (Throwable undeclared$) {
        // Each throwable, checked exceptions included, passes out unwrapped through rethrow$.
        throw rethrow$(undeclared$);
      }
    }
    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
      // The cast to T is erased at runtime, so a checked exception can leave without being
      // declared. The RuntimeException return type lets callers write throw rethrow$(...).
      throw (T) thrown;
    }
    private boolean super$onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      // ipc$super is static and cannot call super itself, so this method exposes Binder.onTransact
      // to it.
      return super.onTransact(code, data, reply, flags);
    }
    public static class Proxy implements com.alipay.security.mobile.alipayauthenticatorservice.IAlipayAuthenticatorListener
    {
      public static transient volatile IpChange $ipChange;
      private android.os.IBinder mRemote;
      public Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        IpChange change = $ipChange;
        if (change != null) {
          return (android.os.IBinder) change.ipc$dispatch("asBinder.()Landroid/os/IBinder;", new Object[]{this});
        }
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        IpChange change = $ipChange;
        if (change != null) {
          return (java.lang.String) change.ipc$dispatch("getInterfaceDescriptor.()Ljava/lang/String;", new Object[]{this});
        }
        return DESCRIPTOR;
      }
      @Override public int callback(android.os.Bundle cmd) throws android.os.RemoteException
      {
        IpChange change = $ipChange;
        if (change != null) {
          return ((Number) change.ipc$dispatch("callback.(Landroid/os/Bundle;)I", new Object[]{this, cmd})).intValue();
        }
        // Both parcels come from the pool and are recycled in the finally block, even when
        // transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((cmd!=null)) {
            _data.writeInt(1);
            cmd.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // Flags 0 makes a synchronous call that waits for the reply.
          mRemote.transact(Stub.TRANSACTION_callback, _data, _reply, 0);
          // An exception reported by the remote side is rethrown here before the result is read.
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * This is the only custom transaction code, so Proxy.callback and onTransact must both use it.
     */
    public static final int TRANSACTION_callback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  /**
   * Implementations may receive a null Bundle when the caller passed none.
   */
  public int callback(android.os.Bundle cmd) throws android.os.RemoteException;
}
