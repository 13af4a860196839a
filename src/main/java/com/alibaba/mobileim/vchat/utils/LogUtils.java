/*
 * Static logging and event-tracking front end that forwards every call to the logger held by the
 * video chat custom service, so callers never need a reference to that service. Each method reads
 * the shared static hook field once. When the hook is set, the method packs its arguments into an
 * Object array (boxing the int of customEvent) and passes them, with a signature string, to the
 * hook's dispatch method instead of running its own body. Otherwise it resolves the manager
 * singleton, its service and the service's logger on every call, so whichever logger is installed
 * at that moment receives the output.
 */
package com.alibaba.mobileim.vchat.utils;

import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomManager;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class LogUtils {

    /**
     * Shared hook read by every method below: null means each method runs its own body, non-null
     * means the call is handed to it along with a descriptor string giving the method name,
     * parameter types and return type.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Two-argument form; tag and message reach the logger's method of the same name unchanged,
     * with no filtering or formatting done here.
     */
    public static void d(String tag, String message) {
        // Reading the volatile field once into a local keeps the null check and the dispatch on
        // the same value, even if another thread changes the field between them.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The descriptor must name the exact parameter list, because it is what separates this
            // overload from the three-argument one taking a Throwable.
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().e(tag, message);
        }
    }

    public static void i(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().i(tag, message);
        }
    }

    public static void v(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().v(tag, message);
        }
    }

    public static void w(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().w(tag, message);
        }
    }

    /**
     * Throwable overloads pass tr through as given, null included, since no check is made before
     * forwarding.
     */
    public static void d(String tag, String message, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, message, tr});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().d(tag, message, tr);
        }
    }

    public static void e(String tag, String message, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, message, tr});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().e(tag, message, tr);
        }
    }

    public static void i(String tag, String message, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, message, tr});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().i(tag, message, tr);
        }
    }

    public static void v(String tag, String message, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, message, tr});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().v(tag, message, tr);
        }
    }

    public static void w(String tag, String message, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, message, tr});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().w(tag, message, tr);
        }
    }

    /**
     * Tracking calls use the same logger object as the text methods above, so one installed logger
     * handles both kinds of output.
     */
    public static void controlClick(String page, String arg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("controlClick.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{page, arg});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().controlClick(page, arg);
        }
    }

    /**
     * The argument order of page, eventId, arg1 and arg2 is kept identical on both the hook path
     * and the logger path.
     */
    public static void controlClick(String page, String eventId, String arg1, String arg2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("controlClick.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{page, eventId, arg1, arg2});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().controlClick(page, eventId, arg1, arg2);
        }
    }

    /**
     * Same as the four-argument form plus a params map, which is forwarded as the same reference
     * without copying here.
     */
    public static void controlClick(String page, String eventId, String arg1, String arg2, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("controlClick.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{page, eventId, arg1, arg2, params});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().controlClick(page, eventId, arg1, arg2, params);
        }
    }

    /**
     * eventId is an int here, unlike the String eventId of controlClick, so the hook path boxes it
     * with Integer.valueOf before it goes into the Object array.
     */
    public static void customEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("customEvent.(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{page, Integer.valueOf(eventId), arg1, arg2, arg3, params});
        } else {
            VideoChatCustomManager.getInstance().getVideoChatCustomService().getLogger().customEvent(page, eventId, arg1, arg2, arg3, params);
        }
    }
}
