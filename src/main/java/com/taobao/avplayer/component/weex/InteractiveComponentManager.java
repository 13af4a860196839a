/*
 * Keeps one shared list of interactive components and decides which of them plays. Components are
 * added and removed, and playBestComponent picks a single winner from a named group, plays it and
 * pauses every other registered component, including those in other groups. The winner is ranked
 * by mPriority first, then by the vertical distance of its center from DWScreenUtils.getCenterY().
 * Each method first checks $ipChange; when it holds an IpChange, the call is handed to
 * ipc$dispatch and the local body is skipped.
 */
package com.taobao.avplayer.component.weex;

import android.graphics.Rect;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.media.DWScreenUtils;

public class InteractiveComponentManager {
    /**
     * A null value fails the instanceof check in every method, so the local logic runs. Any
     * IpChange stored here takes over every call of this class.
     */
    public static transient volatile IpChange $ipChange;
    private static InteractiveComponentManager instance;
    private List<WXInteractiveComponent> components = new LinkedList();

    /**
     * Builds the instance lazily on the first call and returns the same object on every later
     * call.
     */
    public static InteractiveComponentManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (InteractiveComponentManager) ipChange.ipc$dispatch("a.()Lcom/taobao/avplayer/component/weex/c;", new Object[0]);
        }
        if (instance == null) {
            instance = new InteractiveComponentManager();
        }
        return instance;
    }

    public void addComponent(WXInteractiveComponent wXInteractiveComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/component/weex/WXInteractiveComponent;)V", new Object[]{this, wXInteractiveComponent});
        } else {
            this.components.add(wXInteractiveComponent);
        }
    }

    public void removeComponent(WXInteractiveComponent wXInteractiveComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/avplayer/component/weex/WXInteractiveComponent;)V", new Object[]{this, wXInteractiveComponent});
            return;
        }
        // The component is paused before it leaves the list, because pauseAll, pauseGroup and
        // playBestComponent can only reach listed components.
        wXInteractiveComponent.pause();
        this.components.remove(wXInteractiveComponent);
    }

    public void playBestComponent(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
        } else if (TextUtils.isEmpty(str)) {
        } else {
            // Highest priority in the group wins; on equal priority the one nearest the reference position wins.
            WXInteractiveComponent wXInteractiveComponent = null;
            int centerY = DWScreenUtils.getCenterY();
            Iterator<WXInteractiveComponent> it = this.components.iterator();
            // i holds the best center distance so far and i2 the best priority. Starting i2 at 0
            // means a negative priority can never win. A priority of 0 wins only through the tie
            // branch, and only if its distance is below centerY.
            int i = centerY;
            int i2 = 0;
            while (it.hasNext()) {
                WXInteractiveComponent next = it.next();
                if (str.equals(next.mSplayerGroup)) {
                    if (next.mPriority > i2) {
                        i2 = next.mPriority;
                        Rect componentSize = next.getComponentSize();
                        i = Math.abs((componentSize.top + componentSize.bottom) / 2 - centerY);
                        wXInteractiveComponent = next;
                    } else if (next.mPriority == i2) {
                        Rect componentSize2 = next.getComponentSize();
                        int abs = Math.abs((componentSize2.top + componentSize2.bottom) / 2 - centerY);
                        if (abs < i) {
                            i = abs;
                            wXInteractiveComponent = next;
                        }
                    }
                }
            }
            // When no component matched the group, the winner is null and this loop pauses every
            // component.
            for (WXInteractiveComponent wXInteractiveComponent2 : this.components) {
                if (wXInteractiveComponent2 == wXInteractiveComponent) {
                    wXInteractiveComponent2.play();
                } else {
                    wXInteractiveComponent2.pause();
                }
            }
        }
    }

    public void pauseAll() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        for (WXInteractiveComponent wXInteractiveComponent : this.components) {
            wXInteractiveComponent.pause();
        }
    }

    /**
     * Only components whose mSplayerGroup equals str are paused. A null or empty str does nothing.
     */
    public void pauseGroup(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, str});
        } else if (TextUtils.isEmpty(str)) {
        } else {
            for (WXInteractiveComponent wXInteractiveComponent : this.components) {
                if (str.equals(wXInteractiveComponent.mSplayerGroup)) {
                    wXInteractiveComponent.pause();
                }
            }
        }
    }
}
