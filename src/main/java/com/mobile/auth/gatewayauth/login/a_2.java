/*
 * Sets up one gateway-authentication session and exposes its inherited state to other code. The
 * private constructor copies the caller's context, listener, scene, extra string and timeout into
 * inherited fields and obtains the AuthnHelper singleton. It then runs the native a() and applies
 * the timeout to the helper. Because the constructor is private, Java code outside this class
 * cannot call it; the static native a(...) has matching parameters. Each one- or two-letter static
 * method reads or writes one inherited field, or calls one inherited instance method, on the
 * session passed first, unless the shared $ipChange redirects the call to ipc$dispatch.
 */
package com.mobile.auth.gatewayauth.login;

import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.UStruct;

import java.util.HashMap;

/**
 * China Mobile (CMCC) gateway authentication; most of the logic lives in native code,
 * which binds to this class, its fields and its methods by name.
 */
public class a_2 extends com.mobile.auth.gatewayauth.a_2 {
    /**
     * Every static accessor and the forwarding methods check this shared value first. While it is
     * null or not an IpChange, instanceof is false and they act on the session directly. Being
     * volatile, a value set by one thread is seen by the next check on any other thread.
     */
    public static transient volatile IpChange $ipChange;

    private static a_2 r;

    private TokenListener p;
    /**
     * Set once, in the constructor, from AuthnHelper.getInstance; the constructor also sets its
     * timeout.
     */
    private AuthnHelper q;

    static {
        // Runs once when the class initializes. Every native method below needs this library. If
        // loading fails, initialization throws UnsatisfiedLinkError and later uses of the class
        // fail. The callback class a_2$1 loads the same name, so whichever class initializes first
        // loads it.
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
        r = null;
    }

    /**
     * Requires a non-null context, because it is dereferenced to get the application context. The
     * timeout passes through unchanged: timeout 3000 leaves j at 3000 and ends in
     * setOverTime(3000).
     */
    private a_2(Context context, TokenResultListener authListener, String scene, String extra, int timeout) {
        // c, f, h, i, j, a and b are inherited fields with no declaration in this class. The
        // static accessors below read several of them back.
        this.c = context;
        this.f = authListener;
        this.h = scene;
        this.i = extra;
        // The helper gets the application context rather than the caller's context. That caller's
        // context stays in c, where D, F and the other Context accessors return it.
        this.q = AuthnHelper.getInstance(this.c.getApplicationContext());
        // j must be stored before the final setOverTime call, which reads it back instead of using
        // the parameter.
        this.j = timeout;
        // Fixed strings for this session type. Field a is read back through J, O, W, Z, j, m and
        // v, while field b has no accessor here.
        this.a = "cm_zyhl";
        this.b = "CMCC";
        // Runs after every field above, including q, has been set and before the timeout is
        // applied. Anything a() reads from these fields is therefore already initialized.
        a();
        q.setOverTime(this.j);
    }

    /**
     * Static native factory whose parameters mirror the private constructor's. Whether it builds a
     * new session or returns an existing one is decided in the native library.
     */
    public static native a_2 a(Context context, TokenResultListener authListener, String scene, String
            extra, int timeout);

    // The static accessors below are dispatched by name through Instant Run.
    public static String A(a_2 authSession) {
        // Returns field e; N and o read the same field. On the direct path a null authSession
        // throws NullPointerException. On the dispatched path the result is whatever ipc$dispatch
        // returns, cast to String.
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("A.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.e;
    }

    public static HashMap B(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (HashMap) ipChange.ipc$dispatch("B.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/util/HashMap;", new Object[]{authSession})
                : authSession.n;
    }

    /**
     * Identical to B: returns n, so a map replaced through a(session, map) is what this reads
     * next.
     */
    public static HashMap C(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (HashMap) ipChange.ipc$dispatch("C.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/util/HashMap;", new Object[]{authSession})
                : authSession.n;
    }

    /**
     * D, F, H, X, aa, k, n and w all return field c. That is the context the caller passed to the
     * constructor, not the application context given to the helper.
     */
    public static Context D(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (Context) ipChange.ipc$dispatch("D.(Lcom/mobile/auth/gatewayauth/a/a;)Landroid/content/Context;", new Object[]{authSession})
                : authSession.c;
    }

    public static HashMap E(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (HashMap) ipChange.ipc$dispatch("E.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/util/HashMap;", new Object[]{authSession})
                : authSession.n;
    }

    public static Context F(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (Context) ipChange.ipc$dispatch("F.(Lcom/mobile/auth/gatewayauth/a/a;)Landroid/content/Context;", new Object[]{authSession})
                : authSession.c;
    }

    public static HashMap G(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (HashMap) ipChange.ipc$dispatch("G.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/util/HashMap;", new Object[]{authSession})
                : authSession.n;
    }

    public static Context H(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (Context) ipChange.ipc$dispatch("H.(Lcom/mobile/auth/gatewayauth/a/a;)Landroid/content/Context;", new Object[]{authSession})
                : authSession.c;
    }

    public static HashMap I(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (HashMap) ipChange.ipc$dispatch("I.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/util/HashMap;", new Object[]{authSession})
                : authSession.n;
    }

    /**
     * J, O, W, Z, j, m and v all return field a, which the constructor sets to a fixed string.
     */
    public static String J(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("J.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.a;
    }

    /**
     * K, M, b, x and y all return int field l. On the dispatched path the result is cast to Number
     * and unboxed with intValue, so a null from ipc$dispatch throws NullPointerException.
     */
    public static int K(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? ((Number) ipChange.ipc$dispatch("K.(Lcom/mobile/auth/gatewayauth/a/a;)I", new Object[]{authSession})).intValue()
                : authSession.l;
    }

    /**
     * Returns the pre-login listener field g; no method in this class assigns it.
     */
    public static PreLoginResultListener L(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (PreLoginResultListener) ipChange.ipc$dispatch("L.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/PreLoginResultListener;", new Object[]{authSession})
                : authSession.g;
    }

    public static int M(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? ((Number) ipChange.ipc$dispatch("M.(Lcom/mobile/auth/gatewayauth/a/a;)I", new Object[]{authSession})).intValue()
                : authSession.l;
    }

    public static String N(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("N.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.e;
    }

    public static String O(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("O.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.a;
    }

    /**
     * P, V, Y, c, i, l and u all return field d, which a(session, value) and e(session, value)
     * overwrite.
     */
    public static String P(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("P.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.d;
    }

    /**
     * Q, R, S, T, U, d, e, f, g, h, p, q, r, s and t, fifteen methods in all, return the same
     * UStruct field k.
     */
    public static UStruct Q(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("Q.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    public static UStruct R(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("R.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    public static UStruct S(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("S.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    public static UStruct T(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("T.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    public static UStruct U(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("U.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    public static String V(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("V.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.d;
    }

    public static String W(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("W.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.a;
    }

    public static Context X(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (Context) ipChange.ipc$dispatch("X.(Lcom/mobile/auth/gatewayauth/a/a;)Landroid/content/Context;", new Object[]{authSession})
                : authSession.c;
    }

    public static String Y(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("Y.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.d;
    }

    public static String Z(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("Z.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.a;
    }

    /**
     * a(session) and ab both return f, the TokenResultListener the constructor stored.
     */
    public static TokenResultListener a(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (TokenResultListener) ipChange.ipc$dispatch("a.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/TokenResultListener;", new Object[]{authSession})
                : authSession.f;
    }

    /**
     * Stores value in d and returns it, since an assignment expression yields the assigned value.
     * For value "x", d becomes "x" and the call returns "x"; e(session, value) behaves
     * identically.
     */
    public static String a(a_2 authSession, String value) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("a.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;)Ljava/lang/String;", new Object[]{authSession, value})
                : (authSession.d = value);
    }

    public static HashMap a(a_2 authSession, HashMap map) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (HashMap) ipChange.ipc$dispatch("a.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{authSession, map})
                : (authSession.n = map);
    }

    /**
     * Forwards to the instance method b(first, second, third). The three-string forwarders b, d,
     * e, f and g do the same; only c calls a(first, second, third) instead.
     */
    public static void a(a_2 authSession, String first, String second, String third) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{authSession, first, second, third});
        } else {
            authSession.b(first, second, third);
        }
    }

    public static Context aa(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (Context) ipChange.ipc$dispatch("aa.(Lcom/mobile/auth/gatewayauth/a/a;)Landroid/content/Context;", new Object[]{authSession})
                : authSession.c;
    }

    /**
     * Same field as a(session): returns listener f.
     */
    public static TokenResultListener ab(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (TokenResultListener) ipChange.ipc$dispatch("ab.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/TokenResultListener;", new Object[]{authSession})
                : authSession.f;
    }

    /**
     * Same int field l as K, M, x and y, with the same unboxing on the dispatched path.
     */
    public static int b(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? ((Number) ipChange.ipc$dispatch("b.(Lcom/mobile/auth/gatewayauth/a/a;)I", new Object[]{authSession})).intValue()
                : authSession.l;
    }

    /**
     * Same as a(session, map): assigns n and returns the map just stored.
     */
    public static HashMap b(a_2 authSession, HashMap map) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (HashMap) ipChange.ipc$dispatch("b.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{authSession, map})
                : (authSession.n = map);
    }

    /**
     * Forwards value to the instance method c(String); f(session, value) does the same, while
     * d(session, value) calls a(String).
     */
    public static void b(a_2 authSession, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;)V", new Object[]{authSession, value});
        } else {
            authSession.c(value);
        }
    }

    public static void b(a_2 authSession, String first, String second, String third) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{authSession, first, second, third});
        } else {
            authSession.b(first, second, third);
        }
    }

    /**
     * Returns d, the field last written by a(session, value) or e(session, value).
     */
    public static String c(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("c.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.d;
    }

    /**
     * Stores value in e rather than d, unlike a(session, value) and e(session, value), and returns
     * it. A, N and o read it back.
     */
    public static String c(a_2 authSession, String value) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("c.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;)Ljava/lang/String;", new Object[]{authSession, value})
                : (authSession.e = value);
    }

    /**
     * The only three-string forwarder that calls the instance method a(first, second, third)
     * rather than b.
     */
    public static void c(a_2 authSession, String first, String second, String third) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{authSession, first, second, third});
        } else {
            authSession.a(first, second, third);
        }
    }

    /**
     * Returns k; any of the fifteen UStruct getters gives the same object.
     */
    public static UStruct d(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("d.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    /**
     * Forwards value to the instance method a(String), not to c(String) as b(session, value) and
     * f(session, value) do.
     */
    public static void d(a_2 authSession, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;)V", new Object[]{authSession, value});
        } else {
            authSession.a(value);
        }
    }

    public static void d(a_2 authSession, String first, String second, String third) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{authSession, first, second, third});
        } else {
            authSession.b(first, second, third);
        }
    }

    public static UStruct e(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("e.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    /**
     * Same effect as a(session, value): d receives value and the call returns it.
     */
    public static String e(a_2 authSession, String value) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("e.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;)Ljava/lang/String;", new Object[]{authSession, value})
                : (authSession.d = value);
    }

    /**
     * Forwards to b(first, second, third), like a, b, d, f and g with three strings.
     */
    public static void e(a_2 authSession, String first, String second, String third) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{authSession, first, second, third});
        } else {
            authSession.b(first, second, third);
        }
    }

    public static UStruct f(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("f.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    /**
     * Same as b(session, value): calls the instance method c(String).
     */
    public static void f(a_2 authSession, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;)V", new Object[]{authSession, value});
        } else {
            authSession.c(value);
        }
    }

    public static void f(a_2 authSession, String first, String second, String third) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{authSession, first, second, third});
        } else {
            authSession.b(first, second, third);
        }
    }

    public static UStruct g(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("g.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    public static void g(a_2 authSession, String first, String second, String third) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Lcom/mobile/auth/gatewayauth/a/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{authSession, first, second, third});
        } else {
            authSession.b(first, second, third);
        }
    }

    public static UStruct h(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("h.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    /**
     * Returns d; the result reflects the latest a(session, value) or e(session, value) call.
     */
    public static String i(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("i.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.d;
    }

    public static String j(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("j.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.a;
    }

    public static Context k(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (Context) ipChange.ipc$dispatch("k.(Lcom/mobile/auth/gatewayauth/a/a;)Landroid/content/Context;", new Object[]{authSession})
                : authSession.c;
    }

    public static String l(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("l.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.d;
    }

    public static String m(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("m.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.a;
    }

    public static Context n(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (Context) ipChange.ipc$dispatch("n.(Lcom/mobile/auth/gatewayauth/a/a;)Landroid/content/Context;", new Object[]{authSession})
                : authSession.c;
    }

    /**
     * Returns e, last written by c(session, value).
     */
    public static String o(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("o.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.e;
    }

    public static UStruct p(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("p.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    public static UStruct q(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("q.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    public static UStruct r(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("r.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    public static UStruct s(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("s.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    public static UStruct t(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (UStruct) ipChange.ipc$dispatch("t.(Lcom/mobile/auth/gatewayauth/a/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;", new Object[]{authSession})
                : authSession.k;
    }

    public static String u(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("u.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.d;
    }

    public static String v(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (String) ipChange.ipc$dispatch("v.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/lang/String;", new Object[]{authSession})
                : authSession.a;
    }

    public static Context w(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (Context) ipChange.ipc$dispatch("w.(Lcom/mobile/auth/gatewayauth/a/a;)Landroid/content/Context;", new Object[]{authSession})
                : authSession.c;
    }

    public static int x(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? ((Number) ipChange.ipc$dispatch("x.(Lcom/mobile/auth/gatewayauth/a/a;)I", new Object[]{authSession})).intValue()
                : authSession.l;
    }

    public static int y(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? ((Number) ipChange.ipc$dispatch("y.(Lcom/mobile/auth/gatewayauth/a/a;)I", new Object[]{authSession})).intValue()
                : authSession.l;
    }

    public static HashMap z(a_2 authSession) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange)
                ? (HashMap) ipChange.ipc$dispatch("z.(Lcom/mobile/auth/gatewayauth/a/a;)Ljava/util/HashMap;", new Object[]{authSession})
                : authSession.n;
    }

    /**
     * Static native with no session parameter, so it cannot act on a particular instance through
     * an argument. Its behaviour is entirely in the loaded library.
     */
    public static native void d();

    /**
     * Always throws InstantReloadException; authSession and args are never read. The message
     * repeats the name's hash: for "foo" it reports hashcode 101574. A null methodName fails with
     * NullPointerException at the first hashCode call, before the exception is built.
     */
    public static Object ipc$super(a_2 authSession, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/mobile/auth/gatewayauth/a/a"));
    }

    /**
     * Native override. If the loaded library supplies no matching implementation, the first call
     * throws UnsatisfiedLinkError rather than reaching the superclass version.
     */
    @Override
    public native void a(String mobile, TokenResultListener listener);

    /**
     * Native override that receives its own Context and Intent, separate from field c. Which
     * context it uses is decided in native code.
     */
    @Override
    public native void a(Context context, String mobile, Intent intent, String extra, TokenResultListener listener);

    /**
     * Differs from the next overload only in the second parameter's type. A String argument
     * selects this method and an int selects the one taking a PreLoginResultListener.
     */
    @Override
    public native void a(String mobile, String gwAuth, OnLoginPhoneListener listener);

    @Override
    public native void a(String mobile, int gwAuth, PreLoginResultListener listener);

    /**
     * The constructor calls this before setOverTime. Since the class is not final and this is
     * invoked virtually, a subclass overriding it would change construction as well.
     */
    @Override
    public native void a();

    /**
     * Takes no argument, so it is not the c(String) that b(session, value) and f(session, value)
     * forward to.
     */
    @Override
    public native void c();

    /**
     * Instance overload taking only a listener. It is distinct from the static a(session), which
     * just returns field f.
     */
    @Override
    public native void a(TokenResultListener listener);
}
