/*
 * Implements IUploaderEnvironment on its own and holds its own app keys and a settable signing
 * key. The environment type set through setEnvType picks which app key c() returns, and a(String)
 * signs with that app key plus signKey. b(Context, String, byte[]) decrypts with signKey, so
 * setSignKey has to run before either of them, or they pass a null key on. Every method forwards
 * to $ipChange through ipc$dispatch when that field is set. Library failures are caught and
 * returned as null, -1 or "0".
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.android.alibaba.ip.runtime.IpChange;
import com.ta.utdid2.device.UTDevice;
import com.uploader.export.IUploaderEnvironment;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SecureUploaderEnvironment implements IUploaderEnvironment {

    /**
     * Checked first in every method; while null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Selects the app key in c(); volatile so that a change made by setEnvType is visible to other
     * threads.
     */
    private volatile int envType = 0;
    /**
     * App keys that c() returns for environment types 0, 1 and 2; type 0 and any unlisted type
     * both use appKeyDefault.
     */
    private volatile String appKeyDefault = "YOUR_APP_KEY";
    private volatile String appKeyAlt = "YOUR_APP_KEY";
    private volatile String appKeyTertiary = "YOUR_APP_KEY_2";

    /**
     * Stored as given with no null fallback; with a null Context, b() hits a NullPointerException
     * in its try block and returns "0".
     */
    private final Context context;
    private volatile String utdid;

    /**
     * Constant returned by h().
     */
    private final int fixedMode = 0;
    /**
     * Key passed to signRequest and to staticBinarySafeDecryptNoB64; it is null until setSignKey
     * is called, and volatile so that the value set is visible across threads.
     */
    private volatile String signKey;

    public SecureUploaderEnvironment(Context context){
        this.context = context;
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
        // Read without locking, so racing callers may each look up the utdid; a failed lookup
        // leaves null and is tried again on the next call.
        if (utdid != null) {
            return utdid;
        }
        try {
            utdid = UTDevice.getUtdid(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return utdid;
    }

    @Override
    public String c() {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        // Goes through d(), so any dispatch there also applies. Example: after setEnvType(2) this
        // returns appKeyTertiary, and after setEnvType(5) the default branch returns
        // appKeyDefault.
        switch (d()) {
            case 0:
                return appKeyDefault;
            case 1:
                return appKeyAlt;
            case 2:
                return appKeyTertiary;
            default:
                return appKeyDefault;
        }
    }

    @Override
    public String b() {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        // Defaults to "0", and an empty versionName or any Throwable also gives "0".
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
    public String f() {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this});
        }
        return null;
    }

    @Override
    public String a(String source) {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, source});
        }
        // Wraps the input under the key "INPUT" and signs it with the app key chosen by c(),
        // request type 3 and signKey.
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("INPUT", source);

        SecurityGuardParamContext spc = new SecurityGuardParamContext();
        spc.appKey = c();
        spc.paramMap = map;
        spc.requestType = 3;

        String result = null;
        try {
            // Any Exception is printed and null is returned.
            result = SecurityGuardManager.getInstance(context)
                    .getSecureSignatureComp().signRequest(spc, signKey);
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
        // The context parameter shadows the field; the result is -1 when putByteArray throws.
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
        // Null when the lookup throws.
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
            // Passes 16, loc, the bytes and signKey; any Exception leaves res null.
            res = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp()
                    .staticBinarySafeDecryptNoB64(16, loc, bytes, signKey);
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

    @Override
    public int h() {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }
        return fixedMode;
    }

    /**
     * Must be called before a(String) or b(Context, String, byte[]) for them to receive a non-null
     * key.
     */
    public void setSignKey(String key) {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
             ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            signKey = key;
        }
    }
}
