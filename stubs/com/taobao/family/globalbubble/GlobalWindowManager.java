// Stand-in for the family module's global bubble window manager (com.taobao.family.globalbubble): keeps the registered window names and the activity in front; it draws no floating bubble.
package com.taobao.family.globalbubble;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

public class GlobalWindowManager {
    private static final GlobalWindowManager INSTANCE = new GlobalWindowManager();

    private final Set<String> windows = new LinkedHashSet<>();
    private WeakReference<Activity> front = new WeakReference<>(null);
    private boolean appInFront;

    public static GlobalWindowManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerWindow(String name) {
        windows.add(name);
    }

    public synchronized void onApplicationStart(Activity activity) {
        appInFront = true;
        front = new WeakReference<>(activity);
    }

    public synchronized void onApplicationStop(Activity activity) {
        appInFront = false;
        front = new WeakReference<>(null);
    }

    public synchronized void onActivityResume(Activity activity) {
        front = new WeakReference<>(activity);
    }

    public synchronized void onActivityStop(Activity activity) {
        if (front.get() == activity) front = new WeakReference<>(null);
    }
}
