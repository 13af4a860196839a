/*
 * Declares tracking callbacks: a predicate that decides whether a track key should be recorded, a
 * handler for a tracked key, and a long run of event dispatchers that all take a Context, an event
 * string, one Object and a Map of values. Every default body does nothing unless the static
 * $ipChange hook is installed, in which case the call is handed to it with a key string and an
 * Object array of the instance followed by the arguments in order. shouldTrack is the only method
 * that returns a value: false when no hook is set, otherwise the hook's Boolean unboxed. The
 * dispatchers differ only in the name part of their key, which runs through lowercase letters,
 * then uppercase letters, then two-letter names.
 */
package app.core;

import android.content.Context;

import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * Subclasses override whichever callbacks they need. The one static hook covers all instances, and
 * no method here calls another, so there is no required call order.
 */
public abstract class TrackEventListener {
    // Hot-patch hook: when set, calls are routed to the patch by their signature string.
    public static transient volatile IpChange $ipChange;

    /**
     * Returns false when no hook is set, so by default nothing is tracked until a subclass or the
     * hook says otherwise.
     */
    public boolean shouldTrack(Context c, UserTrackKey key, Object sender, Map<String, Object> params) {
        // The hook is read once into a local so that a concurrent change cannot make the null
        // check and the call disagree.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The key's descriptor ends in "Z", a boolean return, and the hook's result is cast to
            // Boolean and unboxed. If the hook returns null, unboxing throws NullPointerException;
            // if it returns a non-Boolean, the cast throws ClassCastException.
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/android/cart/kit/track/UserTrackKey;Ljava/lang/Object;Ljava/util/Map;)Z", new Object[]{this, c, key, sender, params})).booleanValue();
        }
        // Reached only when no hook is installed.
        return false;
    }

    /**
     * Forwards the same four arguments as shouldTrack but returns nothing. The call is not gated
     * on shouldTrack here; any such pairing is up to the caller.
     */
    public void onTrackKey(Context context, UserTrackKey key, Object sender, Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Its key name "b" also appears on dispatchEvent02, but the second parameter type
            // differs (UserTrackKey here, String there), so the descriptors differ.
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Lcom/alibaba/android/cart/kit/track/UserTrackKey;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, key, sender, params});
        }
    }

    /**
     * Each dispatcher forwards (instance, context, event, object, map) in that order. The
     * parameter names change from method to method, but the types do not, so the hook can only
     * rely on position.
     */
    public void dispatchEvent01(Context context, String event, Object control, Map<String, Object> component) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The descriptor part of this key is identical to shouldTrack's except for the
            // trailing "V" instead of "Z". That return letter is the only thing separating the two
            // "a." keys.
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, control, component});
        }
    }

    /**
     * Name "b" follows "a"; from here each dispatcher takes the next letter in sequence.
     */
    public void dispatchEvent02(Context context, String event, Object cart, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, cart, misc});
        }
    }

    /**
     * Key name "c". Any of the forwarded arguments may be null, and none is checked before
     * dispatch.
     */
    public void dispatchEvent03(Context context, String event, Object objects, Map<String, Object> lineItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, objects, lineItem});
        }
    }

    /**
     * Key name "d". Only the key string changes between this method and its neighbours; argument
     * packing is identical.
     */
    public void dispatchEvent04(Context context, String event, Object error, Map<String, Object> page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, error, page});
        }
    }

    public void dispatchEvent05(Context context, String event, Object comment, Map<String, Object> mpp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, comment, mpp});
        }
    }

    /**
     * Key name "f"; the map argument is forwarded by reference in the array, not copied here.
     */
    public void dispatchEvent06(Context context, String event, Object time, Map<String, Object> component) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, time, component});
        }
    }

    public void dispatchEvent07(Context context, String event, Object misc, Map<String, Object> cart) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, misc, cart});
        }
    }

    /**
     * Key name "h", the eighth lowercase letter, matching the method's number 08.
     */
    public void dispatchEvent08(Context context, String event, Object item, Map<String, Object> component) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, item, component});
        }
    }

    /**
     * From 09 onward the Object and Map parameters keep one pair of names, target and misc, while
     * the key letter keeps advancing: 09 is "i".
     */
    public void dispatchEvent09(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent10(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent11(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent12(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("l.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * Key name "m", the thirteenth lowercase letter, matching the number 13.
     */
    public void dispatchEvent13(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("m.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent14(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("n.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent15(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("o.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent16(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("p.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent17(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("q.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * Key name "r". Adding a new dispatcher between existing ones would need a key name not
     * already used with this descriptor, or the hook could not tell the two apart.
     */
    public void dispatchEvent18(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("r.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent19(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("s.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent20(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("t.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent21(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("u.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent22(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("v.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent23(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent24(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("x.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent25(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("y.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * Key name "z", the last lowercase letter, for the method numbered 26.
     */
    public void dispatchEvent26(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("z.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * Key names switch to uppercase here: number 27 uses "A", so numbers 27 to 52 map to "A"
     * through "Z". For example, 27 minus 26 gives 1, the first uppercase letter.
     */
    public void dispatchEvent27(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("A.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent28(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("B.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent29(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("C.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent30(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("D.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent31(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("E.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * Key name "F": 32 minus 26 gives 6, and F is the sixth uppercase letter.
     */
    public void dispatchEvent32(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("F.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent33(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("G.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent34(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("H.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent35(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("I.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent36(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("J.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent37(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("K.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * Key name "L": 38 minus 26 gives 12, the twelfth uppercase letter.
     */
    public void dispatchEvent38(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("L.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent39(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("M.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent40(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("N.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent41(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("O.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent42(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("P.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent43(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("Q.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * Key name "R", for the method numbered 44.
     */
    public void dispatchEvent44(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("R.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent45(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("S.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent46(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("T.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent47(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("U.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * Key name "V": 48 minus 26 gives 22, the twenty-second uppercase letter.
     */
    public void dispatchEvent48(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("V.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent49(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("W.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent50(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("X.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent51(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("Y.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * Key name "Z", the last uppercase letter, for the method numbered 52.
     */
    public void dispatchEvent52(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("Z.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * After both alphabets are used up, key names become two lowercase letters starting at "aa"
     * for number 53. Because "aa" differs from "a", it cannot clash with dispatchEvent01 even
     * though the descriptors match.
     */
    public void dispatchEvent53(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("aa.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent54(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ab.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent55(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ac.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * Key name "ad": 56 minus 52 gives 4, so the second letter is the fourth, d.
     */
    public void dispatchEvent56(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ad.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent57(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ae.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    public void dispatchEvent58(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("af.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * Key name "ag", for the method numbered 59.
     */
    public void dispatchEvent59(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ag.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }

    /**
     * Last dispatcher, key name "ah": 60 minus 52 gives 8, and h is the eighth letter. Like the
     * rest, it does nothing when no hook is set.
     */
    public void dispatchEvent60(Context context, String event, Object target, Map<String, Object> misc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ah.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, event, target, misc});
        }
    }
}
