// Stand-in for the mtop SDK's client (mtopsdk.mtop.intf.Mtop): no mtop gateway is reached here; the one instance keeps the app context and the ttid it was set up with, and each named instance ("INNER", "OPEN") its app context.
package mtopsdk.mtop.intf;

import android.content.Context;

public class Mtop {
    private static Mtop instance;
    private static final java.util.Map<String, Mtop> named = new java.util.HashMap<>();

    private Context context;
    private String ttid;

    private Mtop() {
    }

    public static Mtop instance(Context context) {
        return instance(context, null);
    }

    /** The client of a named instance ("INNER", "OPEN"...), made on first use, keeping the app context. */
    public static synchronized Mtop instance(String instanceId, Context context) {
        Mtop mtop = named.get(instanceId);
        if (mtop == null) {
            mtop = new Mtop();
            named.put(instanceId, mtop);
        }
        if (context != null) {
            mtop.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return mtop;
    }

    /** The named instance's client, also keeping a non-empty ttid given here. */
    public static synchronized Mtop instance(String instanceId, Context context, String ttid) {
        Mtop mtop = instance(instanceId, context);
        if (ttid != null && ttid.length() > 0) {
            mtop.ttid = ttid;
        }
        return mtop;
    }

    /** instance(context) under its short name. */
    public static Mtop a(Context context) {
        return instance(context, null);
    }

    /** The signed-in session the client's calls carry. */
    public String sid;
    public String ecode;
    public String userId;

    /** registerSessionInfo under its short name: the session after a sign-in. */
    public void a(String sid, String ecode, String userId) {
        this.sid = sid;
        this.ecode = ecode;
        this.userId = userId;
    }

    /** The user's coordinates the client's calls carry. */
    public String longitude;
    public String latitude;

    /** setCoordinates under its short name: the user's location for the calls that follow. */
    public Mtop b(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        return this;
    }

    /** instance(instanceId, context) under its short name. */
    public static Mtop a(String instanceId, Context context) {
        return instance(instanceId, context);
    }

    /** The client's settings under their short names: c is the environment it talks to (online here). */
    public static class Config {
        public mtopsdk.mtop.domain.EnvModeEnum c = mtopsdk.mtop.domain.EnvModeEnum.ONLINE;
    }

    private final Config config = new Config();

    /** The client's settings (b). */
    public Config b() {
        return config;
    }

    /** Builds a call of the request object (its API_NAME, VERSION... fields) for this client. */
    public MtopBuilder a(mtopsdk.mtop.domain.IMTOPDataObject request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    /** Builds a call of a ready mtop request for this client. */
    public MtopBuilder build(mtopsdk.mtop.domain.MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    /** a(request, ttid) under its full name. */
    public MtopBuilder build(mtopsdk.mtop.domain.IMTOPDataObject request, String ttid) {
        return a(request, ttid);
    }

    /** The app's mtop client; a non-null context or ttid given here is kept for later calls. */
    public static synchronized Mtop instance(Context context, String ttid) {
        if (instance == null) {
            instance = new Mtop();
        }
        if (context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (ttid != null) {
            instance.ttid = ttid;
        }
        return instance;
    }

    /** Whether an answer for the cache key is cached (short names h and i): no answer is cached here. */
    public boolean h(String cacheKey) {
        return false;
    }

    public boolean i(String cacheKey) {
        return h(cacheKey);
    }
}
