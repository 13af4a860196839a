/*
 * Supplies the uploader with environment values on Android: an environment type number, the device
 * utdid, the app version name, and request signing, byte storage and decryption through
 * SecurityGuardManager. Every method first checks the static $ipChange. When it is set, the call
 * is forwarded through ipc$dispatch with a method signature string, that result is returned, and
 * the body below is skipped. The Context chosen in the constructor feeds the utdid, version and
 * signing lookups. The storage and decryption methods use the Context passed to them. Library
 * failures are caught and become null, -1 or "0" instead of being thrown.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.android.alibaba.ip.runtime.IpChange;
import com.ta.utdid2.device.UTDevice;
import com.uploader.export.UploaderGlobal;

import java.util.HashMap;
import java.util.Map;

public class DefaultUploaderEnvironment extends com.uploader.export.j {

    /**
     * Checked at the top of every method; while it is null each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Value returned by d(); volatile so that a type set through setEnvType on one thread is seen
     * by readers on other threads.
     */
    private volatile int envType = 0;

    private final Context context;
    /**
     * Cached utdid; it stays null until a lookup succeeds, so a failed lookup is tried again on
     * the next call to e().
     */
    private volatile String utdid;

    public DefaultUploaderEnvironment(Context context) {
        this(context, 0);
    }

    public DefaultUploaderEnvironment(Context context, int type) {
        // The type goes only to the superclass constructor; envType, which d() returns, still
        // starts at 0 whatever type is passed.
        super(type);
        // A null context falls back to the Context from UploaderGlobal.a(), so the field is filled
        // from one source or the other.
        if (context == null) {
            this.context = UploaderGlobal.a();
        } else {
            this.context = context;
        }
    }

    @Override
    public int d() {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        return envType;
    }

    public void setEnvType(int type){
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
             ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(type)});
            return;
        }
        envType = type;
    }

    @Override
    public String e() {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        // Read without locking: two threads racing here may each call UTDevice.getUtdid, and the
        // later write is the one kept.
        if (utdid != null) {
            return utdid;
        }
        try {
            // Any Throwable is printed and swallowed, so e() returns null when the lookup fails.
            utdid = UTDevice.getUtdid(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return utdid;
    }

    @Override
    public String b() {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        // Starts at "0" so that a missing package, a thrown error or an empty name all yield "0";
        // for example, a versionName of "" is replaced by "0".
        String versionName = "0";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (TextUtils.isEmpty(versionName)) {
                versionName = "0";
            }
        } catch (Throwable e) {
        }
        return versionName;
    }

    @Override
    public String a() {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return null;
    }

    @Override
    public String a(String source) {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, source});
        }
        // The input goes into a one-entry map under the key "INPUT". signRequest receives that map
        // together with the app key from c() and request type 3.
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("INPUT", source);

        SecurityGuardParamContext spc = new SecurityGuardParamContext();
        spc.appKey = c();
        spc.paramMap = map;
        spc.requestType = 3;

        String result = null;
        try {
            // Any Exception from the signing call is printed, and result stays null.
            result = SecurityGuardManager.getInstance(context)
                    .getSecureSignatureComp().signRequest(spc, i().e);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public int a(Context context, String key, byte[] bytes) {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;[B)I", new Object[]{this, context, key, bytes})).intValue();
        }
        // Uses the context parameter, which shadows the field, so the constructor's null fallback
        // does not apply here; -1 is returned if putByteArray throws.
        int r = -1;
        try {
            r = SecurityGuardManager.getInstance(context)
                    .getDynamicDataStoreComp().putByteArray(key, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public byte[] a(Context context, String key) {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)[B", new Object[]{this, context, key});
        }
        // Stays null if the SecurityGuard lookup throws.
        byte[] bytes = null;
        try {
            bytes = SecurityGuardManager.getInstance(context).getDynamicDataStoreComp()
                    .getByteArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    @Override
    public byte[] b(Context context, String loc, byte[] bytes) {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;[B)[B", new Object[]{this, context, loc, bytes});
        }
        byte[] res = null;
        try {
            // Calls staticBinarySafeDecryptNoB64 with 16, loc, the bytes and i().e; any Exception
            // leaves res null.
            res = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp()
                    .staticBinarySafeDecryptNoB64(16, loc, bytes, i().e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean g() {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }
}
