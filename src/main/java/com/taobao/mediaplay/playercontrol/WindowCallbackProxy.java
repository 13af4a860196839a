/*
 * Takes over an Activity window's Window.Callback, keeping the callback that was installed before
 * it and passing almost every call on to that one. Back-key presses are the exception: a back key
 * down first goes through the registered KeyEventHandler list, newest handler first, and reaches
 * the original callback only when no handler returns true. notifyBackPressed lets code raise a
 * synthetic back key down that does not come from the window. The handlers live in a
 * CopyOnWriteArrayList, so handlers can be added or removed while a dispatch loop is running
 * without disturbing that loop. Each Window.Callback method checks the static IpChange hook first
 * and goes to ipc$dispatch when it is set.
 */
package com.taobao.mediaplay.playercontrol;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.KeyEventHandler;

public class WindowCallbackProxy implements Window.Callback {
    public static transient volatile IpChange $ipChange;
    /**
     * Ordered newest first because addListener inserts at index 0; each loop iterates over a
     * snapshot, so a change a handler makes during dispatch takes effect only from the next event.
     */
    public CopyOnWriteArrayList<KeyEventHandler> listeners = new CopyOnWriteArrayList<>();
    /**
     * The callback that was on the window before this proxy replaced it; all forwarding below goes
     * to it, so it must be non-null by the time the window calls in.
     */
    public Window.Callback originalCallback;
    private final Object[] lock = new Object[0];
    private Activity activity;

    /**
     * With a null activity nothing is installed and originalCallback stays null. The old callback
     * must be read before setCallback runs: in the other order the proxy would record itself and
     * forward every call back to itself.
     */
    public WindowCallbackProxy(Activity activity) {
        if (activity != null) {
            this.activity = activity;
            this.originalCallback = activity.getWindow().getCallback();
            activity.getWindow().setCallback(this);
        }
    }

    public void addListener(KeyEventHandler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/cub;)V", new Object[]{this, handler});
        } else if (this.listeners == null || !this.listeners.contains(handler)) {
            // Inserting at the front lets the latest handler see back presses first, and a handler
            // already in the list is not added again, so it keeps its place. Example: adding A
            // then B gives [B, A], and adding A again leaves [B, A].
            this.listeners.add(0, handler);
        }
    }

    public void removeListener(KeyEventHandler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/cub;)V", new Object[]{this, handler});
        } else if (this.listeners != null) {
            // Removes the handler's single entry; removing a handler that is not in the list
            // changes nothing.
            this.listeners.remove(handler);
        }
    }

    public void notifyBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Synthesized back key down event delivered to every handler
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        Iterator<KeyEventHandler> it = this.listeners.iterator();
        while (it.hasNext()) {
            // Return values are ignored and the original callback is not called, so one handler
            // consuming the event does not stop the rest.
            it.next().dispatchKeyEvent(keyEvent);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchKeyEvent.(Landroid/view/KeyEvent;)Z", new Object[]{this, keyEvent})).booleanValue();
        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Back key down: handlers get the first chance to consume it
            Iterator<KeyEventHandler> it = this.listeners.iterator();
            while (it.hasNext()) {
                // The first handler that returns true ends the loop, and the event counts as
                // consumed. Example with [B, A]: B returns false and A returns true, so true is
                // returned and the original callback never sees the key.
                if (it.next().dispatchKeyEvent(keyEvent)) {
                    return true;
                }
            }
            // No handler consumed the key, so the window's normal back handling runs through the
            // original callback.
            return this.originalCallback.dispatchKeyEvent(keyEvent);
        } else {
            // Back key up and every other key skip the handlers. The up event that matches a
            // consumed back down still reaches the original callback.
            return this.originalCallback.dispatchKeyEvent(keyEvent);
        }
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchKeyShortcutEvent.(Landroid/view/KeyEvent;)Z", new Object[]{this, keyEvent})).booleanValue();
        }
        // Keyboard shortcuts never reach the handlers, even for the back key.
        return this.originalCallback.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        // Touch input passes through unchanged; only key events are intercepted.
        return this.originalCallback.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchTrackballEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        return this.originalCallback.dispatchTrackballEvent(motionEvent);
    }

    @Override
    @TargetApi(12)
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchGenericMotionEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        // The TargetApi annotations here and below only affect lint checks; at run time the call
        // is forwarded like the rest.
        return this.originalCallback.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchPopulateAccessibilityEvent.(Landroid/view/accessibility/AccessibilityEvent;)Z", new Object[]{this, accessibilityEvent})).booleanValue();
        }
        return this.originalCallback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreatePanelView.(I)Landroid/view/View;", new Object[]{this, new Integer(featureId)});
        }
        // From here on, panel and menu callbacks return the original callback's results unchanged,
        // so the activity's own menus behave as before.
        return this.originalCallback.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onCreatePanelMenu.(ILandroid/view/Menu;)Z", new Object[]{this, new Integer(featureId), menu})).booleanValue();
        }
        return this.originalCallback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onPreparePanel.(ILandroid/view/View;Landroid/view/Menu;)Z", new Object[]{this, new Integer(featureId), view, menu})).booleanValue();
        }
        return this.originalCallback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onMenuOpened.(ILandroid/view/Menu;)Z", new Object[]{this, new Integer(featureId), menu})).booleanValue();
        }
        return this.originalCallback.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onMenuItemSelected.(ILandroid/view/MenuItem;)Z", new Object[]{this, new Integer(featureId), menuItem})).booleanValue();
        }
        return this.originalCallback.onMenuItemSelected(featureId, menuItem);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onWindowAttributesChanged.(Landroid/view/WindowManager$LayoutParams;)V", new Object[]{this, layoutParams});
            return;
        }
        // Changes to window attributes, content, focus and attachment are passed through as void
        // calls; the proxy keeps no state about them.
        this.originalCallback.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onContentChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onContentChanged.()V", new Object[]{this});
            return;
        }
        this.originalCallback.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onWindowFocusChanged.(Z)V", new Object[]{this, new Boolean(hasFocus)});
            return;
        }
        this.originalCallback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        // Calls are still forwarded after detaching; nothing in this class removes the proxy from
        // the window or puts the old callback back.
        this.originalCallback.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        this.originalCallback.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPanelClosed.(ILandroid/view/Menu;)V", new Object[]{this, new Integer(featureId), menu});
            return;
        }
        this.originalCallback.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onSearchRequested.()Z", new Object[]{this})).booleanValue();
        }
        // Both search variants go straight to the original callback; the form that takes a
        // SearchEvent exists only from API 23, as its TargetApi marks.
        return this.originalCallback.onSearchRequested();
    }

    @Override
    @TargetApi(23)
    public boolean onSearchRequested(SearchEvent searchEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onSearchRequested.(Landroid/view/SearchEvent;)Z", new Object[]{this, searchEvent})).booleanValue();
        }
        return this.originalCallback.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ActionMode) ipChange.ipc$dispatch("onWindowStartingActionMode.(Landroid/view/ActionMode$Callback;)Landroid/view/ActionMode;", new Object[]{this, callback});
        }
        // Returns whatever ActionMode the original callback creates, including null.
        return this.originalCallback.onWindowStartingActionMode(callback);
    }

    @Override
    @TargetApi(23)
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ActionMode) ipChange.ipc$dispatch("onWindowStartingActionMode.(Landroid/view/ActionMode$Callback;I)Landroid/view/ActionMode;", new Object[]{this, callback, new Integer(type)});
        }
        return this.originalCallback.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActionModeStarted.(Landroid/view/ActionMode;)V", new Object[]{this, actionMode});
            return;
        }
        this.originalCallback.onActionModeStarted(actionMode);
    }

    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActionModeFinished.(Landroid/view/ActionMode;)V", new Object[]{this, actionMode});
            return;
        }
        this.originalCallback.onActionModeFinished(actionMode);
    }

    public void clearListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            // Empties the handler list but leaves the proxy installed, so from then on back
            // presses go straight to the original callback.
            this.listeners.clear();
        }
    }
}
