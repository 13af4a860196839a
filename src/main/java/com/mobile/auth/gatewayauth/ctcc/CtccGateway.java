/*
 * Sets up a telephone-gateway login controller on top of the shared publish-controller base class.
 * The constructor copies the caller's context, token listener, auth code, phone number and timeout
 * into inherited fields, fixes the app id and channel, and then calls the native a(). Every
 * overridden flow method is native and bound from the library loaded in the static block, so that
 * logic has no Java body. The static accessors take a gateway as their first argument and read,
 * write or forward to its inherited fields and methods. When $ipChange holds a patch, each
 * accessor hands its arguments to that patch instead of touching the gateway.
 */
package com.mobile.auth.gatewayauth.ctcc;

import android.content.Context;
import android.content.Intent;

import cn.com.chinatelecom.gateway.lib.PreCodeListener;
import cn.com.chinatelecom.gateway.lib.g;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.UStruct;

import java.util.HashMap;

/**
 * Every overridden method in this class is native, so in Java a maintainer can only change the
 * fields the constructor sets and what the static accessors read, write or forward.
 */
public class CtccGateway extends com.mobile.auth.gatewayauth.BasePublishController {
    /**
     * Patch hook shared by every static accessor. While it is null, each accessor works on the
     * gateway directly; once it is set, each accessor forwards to ipc$dispatch. It is volatile so
     * that an assignment made on one thread is seen by accessors running on another.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Class-wide slot for one gateway; the static block sets it to null and no Java method in this
     * class assigns it.
     */
    private static CtccGateway instance;

    static {
        // The native methods of this class live in this library
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
        // A static reference field already starts as null, so this line only makes the starting
        // state explicit in the initializer.
        instance = null;
    }

    /**
     * Private, so other classes can't create a gateway with new; the static native a(Context,
     * TokenResultListener, String, String, int) takes the same parameters in the same order and
     * returns a CtccGateway.
     */
    private CtccGateway(Context context, TokenResultListener tokenListener, String authCode, String phoneNumber, int timeout) {
        // All five arguments are stored without checks. A null context, listener, auth code or
        // phone number, or a zero or negative timeout, is kept as given and only matters to
        // whatever later reads these fields.
        this.context = context;
        this.tokenListener = tokenListener;
        this.authCode = authCode;
        this.phoneNumber = phoneNumber;
        this.timeout = timeout;
        // appId and channel are fixed for each instance rather than taken from the caller; the
        // accessors J, O, W, Z, j, m and v all return this appId.
        this.appId = "ct_sjl";
        this.channel = "CTCC";
        // a() runs last, after every field above is assigned, so anything it reads from them
        // already holds the caller's values; moving the call earlier would expose the base class's
        // prior values instead.
        a();
    }

    public native static void d();

    /**
     * Its body is in the loaded library, so whether it builds a new instance or reuses one can't
     * be seen from Java.
     */
    public native static CtccGateway a(Context context, TokenResultListener tokenListener, String authCode, String phoneNumber, int timeout);

    @Override
    public native void a();

    /**
     * No Java method in this class reads or writes this field or the one below.
     */
    private PreCodeListener preCodeListener;
    private g gatewaySdk;

    @Override
    public native void c();

    @Override
    public native void a(Context context, String phoneNumber, Intent intent, String authCode, TokenResultListener tokenListener);

    /**
     * This overload takes its timeout for each call, separate from the timeout field that the
     * constructor stores.
     */
    @Override
    public native void a(String phoneNumber, int timeout, PreLoginResultListener listener);

    @Override
    public native void a(String phoneNumber, String authCode, OnLoginPhoneListener listener);

    @Override
    public native void a(String phoneNumber, TokenResultListener listener);

    @Override
    public native void a(TokenResultListener listener);

    /**
     * Fallback for patch code that asks to call a superclass method. No name is handled, so every
     * call ends in InstantReloadException.
     */
    public static Object ipc$super(CtccGateway gateway, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // Worked example: methodName "foo" gives a message naming 'foo' with hashcode 101574,
        // because "foo".hashCode() is (102×31+111)×31+111. A null methodName throws
        // NullPointerException from hashCode() before this exception is built.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/mobile/auth/gatewayauth/ctcc/a"));
    }

    // Static accessors for the inherited state; each is routed through $ipChange when a patch is installed.

    public static String A(CtccGateway gateway) {
        // Each accessor copies the volatile hook into a local first, so the null test and the
        // dispatch use the same reference even if another thread changes $ipChange between them.
        IpChange change = $ipChange;
        // Non-null means a patch is installed. The call is forwarded with a signature string
        // naming the method and its JVM descriptor, and the field below is not read at all.
        if (change != null && change instanceof IpChange) {
            // The gateway is packed into an Object[] in parameter order. The patch's return value
            // is cast to String, so a patch that returns another type fails here with
            // ClassCastException.
            return (String) change.ipc$dispatch("A.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        // Unpatched path: returns the inherited maskedNumber as stored. N and o return this same
        // field, and c(gateway, String) is the setter that replaces it.
        return gateway.maskedNumber;
    }

    public static HashMap B(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HashMap) change.ipc$dispatch("B.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/util/HashMap;",
                    new Object[]{gateway});
        }
        // The raw HashMap type gives callers no key or value type checks; the setters a(gateway,
        // HashMap) and b(gateway, HashMap) replace this reference.
        return gateway.params;
    }

    public static HashMap C(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HashMap) change.ipc$dispatch("C.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/util/HashMap;",
                    new Object[]{gateway});
        }
        return gateway.params;
    }

    /**
     * D, F, H, X, aa, k, n and w all return the context stored by the constructor; a null context
     * given at construction comes back as null here.
     */
    public static Context D(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("D.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Landroid/content/Context;",
                    new Object[]{gateway});
        }
        return gateway.context;
    }

    public static HashMap E(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HashMap) change.ipc$dispatch("E.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/util/HashMap;",
                    new Object[]{gateway});
        }
        return gateway.params;
    }

    public static Context F(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("F.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Landroid/content/Context;",
                    new Object[]{gateway});
        }
        return gateway.context;
    }

    public static HashMap G(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HashMap) change.ipc$dispatch("G.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/util/HashMap;",
                    new Object[]{gateway});
        }
        return gateway.params;
    }

    public static Context H(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("H.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Landroid/content/Context;",
                    new Object[]{gateway});
        }
        return gateway.context;
    }

    public static HashMap I(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HashMap) change.ipc$dispatch("I.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/util/HashMap;",
                    new Object[]{gateway});
        }
        return gateway.params;
    }

    /**
     * J, O, W, Z, j, m and v return appId. For an instance built by the constructor above it holds
     * the literal set there, unless other code reassigns the inherited field.
     */
    public static String J(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("J.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.appId;
    }

    /**
     * K, M, b, x and y return retryCount. On the patched path the Object from ipc$dispatch is cast
     * to Number and unboxed, so a null result throws NullPointerException and a non-Number result
     * throws ClassCastException.
     */
    public static int K(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("K.(Lcom/mobile/auth/gatewayauth/ctcc/a;)I", new Object[]{gateway}))
                    .intValue();
        }
        // No Java code in this class writes retryCount, so its value comes from the base class or
        // from outside this class.
        return gateway.retryCount;
    }

    /**
     * Only getter for preLoginListener. None of these accessors sets it, and no Java code here
     * stores the PreLoginResultListener passed to the native a(String, int, ...).
     */
    public static PreLoginResultListener L(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (PreLoginResultListener) change.ipc$dispatch("L.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/PreLoginResultListener;",
                    new Object[]{gateway});
        }
        return gateway.preLoginListener;
    }

    public static int M(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("M.(Lcom/mobile/auth/gatewayauth/ctcc/a;)I", new Object[]{gateway}))
                    .intValue();
        }
        return gateway.retryCount;
    }

    public static String N(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("N.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.maskedNumber;
    }

    public static String O(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("O.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.appId;
    }

    /**
     * P, V, Y, c, i, l and u return accessCode. Among the Java code here it is written only
     * through a(gateway, String) and e(gateway, String); a read before either runs sees the
     * inherited field's prior value.
     */
    public static String P(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("P.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.accessCode;
    }

    /**
     * Q, R, S, T, U, d, e, f, g, h, p, q, r, s and t all return the same resultStruct reference,
     * so a change made through one is visible through the others; none of these accessors assigns
     * it.
     */
    public static UStruct Q(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("Q.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    public static UStruct R(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("R.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    public static UStruct S(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("S.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    public static UStruct T(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("T.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    public static UStruct U(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("U.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    public static String V(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("V.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.accessCode;
    }

    public static String W(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("W.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.appId;
    }

    public static Context X(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("X.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Landroid/content/Context;",
                    new Object[]{gateway});
        }
        return gateway.context;
    }

    public static String Y(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("Y.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.accessCode;
    }

    public static String Z(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("Z.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.appId;
    }

    /**
     * Only getter for tokenListener, the listener the constructor stored. The native overrides
     * that take a TokenResultListener receive theirs as an argument, separate from this field.
     */
    public static TokenResultListener a(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TokenResultListener) change.ipc$dispatch("a.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/TokenResultListener;",
                    new Object[]{gateway});
        }
        return gateway.tokenListener;
    }

    /**
     * A setter that returns its argument, so a caller can assign and use the value in one
     * expression; e(gateway, String) does the same to the same field.
     */
    public static String a(CtccGateway gateway, String accessCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{gateway, accessCode});
        }
        // A null accessCode is stored as given, and getters such as P or c then return null.
        gateway.accessCode = accessCode;
        return accessCode;
    }

    public static HashMap a(CtccGateway gateway, HashMap params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HashMap) change.ipc$dispatch("a.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/util/HashMap;)Ljava/util/HashMap;",
                    new Object[]{gateway, params});
        }
        gateway.params = params;
        return params;
    }

    /**
     * a, b, d, e, f, g and h with three String arguments all forward to dispatchResult in the same
     * argument order. c with the same shape goes to dispatchStatus instead, so the letter chosen
     * decides which base method runs.
     */
    public static void a(CtccGateway gateway, String first, String second, String third) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{gateway, first, second, third});
            // The void dispatch discards ipc$dispatch's return value and leaves early; falling
            // through would also run dispatchResult after the patch.
            return;
        }
        // Arguments pass through unchanged and in order, and any exception from dispatchResult
        // propagates to the caller.
        gateway.dispatchResult(first, second, third);
    }

    public static Context aa(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("aa.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Landroid/content/Context;",
                    new Object[]{gateway});
        }
        return gateway.context;
    }

    /**
     * The int is the field's value at the time of the call and is a copy, unlike the map and
     * struct getters, which hand out shared references.
     */
    public static int b(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("b.(Lcom/mobile/auth/gatewayauth/ctcc/a;)I", new Object[]{gateway}))
                    .intValue();
        }
        return gateway.retryCount;
    }

    /**
     * Same effect as a(gateway, HashMap): both assign params and return the map that was passed
     * in.
     */
    public static HashMap b(CtccGateway gateway, HashMap params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HashMap) change.ipc$dispatch("b.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/util/HashMap;)Ljava/util/HashMap;",
                    new Object[]{gateway, params});
        }
        gateway.params = params;
        return params;
    }

    /**
     * b and f with one String both forward to notifyStage, while d with one String goes to
     * notifyError; swapping letters here changes which base method is reached.
     */
    public static void b(CtccGateway gateway, String data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;)V", new Object[]{gateway, data});
            return;
        }
        // On the patched path this call never happens, because the return after ipc$dispatch skips
        // it, so a patch must do the work itself.
        gateway.notifyStage(data);
    }

    public static void b(CtccGateway gateway, String first, String second, String third) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{gateway, first, second, third});
            return;
        }
        gateway.dispatchResult(first, second, third);
    }

    public static String c(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("c.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.accessCode;
    }

    /**
     * Sole setter for maskedNumber; A, N and o read back the value written here.
     */
    public static String c(CtccGateway gateway, String maskedNumber) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("c.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{gateway, maskedNumber});
        }
        gateway.maskedNumber = maskedNumber;
        return maskedNumber;
    }

    /**
     * Unlike its three-String siblings, this method calls dispatchStatus.
     */
    public static void c(CtccGateway gateway, String first, String second, String third) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{gateway, first, second, third});
            return;
        }
        // The three strings reach dispatchStatus unchanged and in the order given.
        gateway.dispatchStatus(first, second, third);
    }

    public static UStruct d(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("d.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    /**
     * Forwards its single String to notifyError unchanged, null included.
     */
    public static void d(CtccGateway gateway, String data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;)V", new Object[]{gateway, data});
            return;
        }
        gateway.notifyError(data);
    }

    public static void d(CtccGateway gateway, String first, String second, String third) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{gateway, first, second, third});
            return;
        }
        gateway.dispatchResult(first, second, third);
    }

    public static UStruct e(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("e.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    /**
     * Writes the same accessCode field as a(gateway, String), so whichever setter runs last
     * decides what the getters return.
     */
    public static String e(CtccGateway gateway, String accessCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("e.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{gateway, accessCode});
        }
        gateway.accessCode = accessCode;
        return accessCode;
    }

    public static void e(CtccGateway gateway, String first, String second, String third) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{gateway, first, second, third});
            return;
        }
        gateway.dispatchResult(first, second, third);
    }

    public static UStruct f(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("f.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    /**
     * Same effect as b(gateway, String): both reach notifyStage with the string unchanged.
     */
    public static void f(CtccGateway gateway, String data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;)V", new Object[]{gateway, data});
            return;
        }
        gateway.notifyStage(data);
    }

    public static void f(CtccGateway gateway, String first, String second, String third) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{gateway, first, second, third});
            return;
        }
        gateway.dispatchResult(first, second, third);
    }

    public static UStruct g(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("g.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    /**
     * Another of the seven three-String forwarders; its effect matches a, b, d, e, f and h on the
     * unpatched path.
     */
    public static void g(CtccGateway gateway, String first, String second, String third) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("g.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{gateway, first, second, third});
            return;
        }
        gateway.dispatchResult(first, second, third);
    }

    public static UStruct h(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("h.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    public static void h(CtccGateway gateway, String first, String second, String third) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("h.(Lcom/mobile/auth/gatewayauth/ctcc/a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{gateway, first, second, third});
            return;
        }
        gateway.dispatchResult(first, second, third);
    }

    public static String i(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("i.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.accessCode;
    }

    public static String j(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("j.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.appId;
    }

    public static Context k(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("k.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Landroid/content/Context;",
                    new Object[]{gateway});
        }
        return gateway.context;
    }

    public static String l(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("l.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.accessCode;
    }

    public static String m(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("m.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.appId;
    }

    public static Context n(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("n.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Landroid/content/Context;",
                    new Object[]{gateway});
        }
        return gateway.context;
    }

    public static String o(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("o.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.maskedNumber;
    }

    public static UStruct p(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("p.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    public static UStruct q(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("q.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    public static UStruct r(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("r.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    public static UStruct s(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("s.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    public static UStruct t(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UStruct) change.ipc$dispatch("t.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Lcom/mobile/auth/gatewayauth/model/UStruct;",
                    new Object[]{gateway});
        }
        return gateway.resultStruct;
    }

    public static String u(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("u.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.accessCode;
    }

    public static String v(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("v.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/lang/String;",
                    new Object[]{gateway});
        }
        return gateway.appId;
    }

    public static Context w(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("w.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Landroid/content/Context;",
                    new Object[]{gateway});
        }
        return gateway.context;
    }

    /**
     * Reads the live field on each call and caches nothing, so two reads can differ if retryCount
     * changes between them.
     */
    public static int x(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("x.(Lcom/mobile/auth/gatewayauth/ctcc/a;)I", new Object[]{gateway}))
                    .intValue();
        }
        return gateway.retryCount;
    }

    public static int y(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("y.(Lcom/mobile/auth/gatewayauth/ctcc/a;)I", new Object[]{gateway}))
                    .intValue();
        }
        return gateway.retryCount;
    }

    /**
     * Last of the params getters. Like every accessor it does no null check: a null gateway throws
     * NullPointerException on the unpatched path, while the patched path passes the null to the
     * patch.
     */
    public static HashMap z(CtccGateway gateway) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HashMap) change.ipc$dispatch("z.(Lcom/mobile/auth/gatewayauth/ctcc/a;)Ljava/util/HashMap;",
                    new Object[]{gateway});
        }
        return gateway.params;
    }

}
