/*
 * Wires an input field's declared onChange, onBegin and onFinish events to Android listeners after
 * the base binding runs. bindEvent calls the base binder, then bindFocusListeners reads the
 * ViewProperties stored under the PROPERTY_KEY tag. For onChange it installs a TextChangeWatcher;
 * for onBegin or onFinish it installs a touch hook. On ACTION_UP the touch hook shows the soft
 * keyboard, fires onBegin and attaches a KeyboardHideListener, which fires onFinish once and then
 * detaches. State between calls lives in the view's TEXT_WATCHER, KEY_BOARD_LISTENER and
 * VIEW_PARAMS tags, the last carrying the field's text to each handled event.
 */
package app.core;

import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.ViewTagKeys;

import java.util.ArrayList;
import java.util.Map;

public class InputFocusBinder extends BaseEventBinder {
    /**
     * When non-null, each method that reads this field hands its call to ipc$dispatch and skips
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override // app.core.BaseEventBinder
    public void bindEvent(View view, DynamicParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ltb/ble;)V", new Object[]{this, view, params});
            return;
        }
        super.bindEvent(view, params);
        bindFocusListeners(view, params);
    }

    /**
     * Waits for the soft keyboard to go away or for the view to lose focus, then fires onFinish
     * and detaches from the view tree. The onFinish name is read from the events map once, at
     * construction.
     */
    public class KeyboardHideListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public static transient volatile IpChange $ipChange;
        /**
         * Set at the end of dispatchFinish; it keeps the focus listener from firing onFinish again
         * after the layout path has already done so.
         */
        private boolean finished;
        /**
         * Stays null until setListener runs, and handleEvent would then receive that null.
         */
        private DynamicParams listener;
        private String onFinishEvent;
        private ViewProperties model;
        private View view;

        /**
         * An empty events map leaves onFinishEvent null, which dispatchFinish treats as nothing to
         * fire while still detaching.
         */
        public KeyboardHideListener(View view, ViewProperties viewProperties) {
            this.model = viewProperties;
            this.view = view;
            Map<String, String> map = viewProperties.events;
            if (!map.isEmpty()) {
                this.onFinishEvent = map.get("onFinish");
            }
        }

        /**
         * Besides storing the params, this replaces any focus-change listener on the view, because
         * losing focus before a finish is the second path that fires onFinish.
         */
        public void setListener(DynamicParams dynamicParams) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ltb/ble;)V", new Object[]{this, dynamicParams});
                return;
            }
            this.listener = dynamicParams;
            this.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnFocusChangeListener
                public void onFocusChange(View view, boolean hasFocus) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onFocusChange.(Landroid/view/View;Z)V", new Object[]{this, view, new Boolean(hasFocus)});
                    } else if (!hasFocus && !KeyboardHideListener.this.finished) {
                        KeyboardHideListener.this.dispatchFinish();
                    }
                }
            });
        }

        @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
        public void onGlobalLayout() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onGlobalLayout.()V", new Object[]{this});
                return;
            }
            // getWindowVisibleDisplayFrame fills rect with the part of the window not covered by
            // system UI such as the keyboard, so height minus rect.bottom approximates how much
            // the keyboard covers.
            Rect rect = new Rect();
            View rootView = this.view.getRootView();
            rootView.getWindowVisibleDisplayFrame(rect);
            int height = rootView.getHeight();
            // the keyboard counts as hidden once it covers no more than a third of the root view
            if (height - rect.bottom <= height / 3) {
                dispatchFinish();
            }
        }

        /**
         * Fires onFinish with the current text, then removes this listener from the view tree and
         * clears the KEY_BOARD_LISTENER tag so the next ACTION_UP can attach a fresh one.
         */
        private void dispatchFinish() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            if (!TextUtils.isEmpty(this.onFinishEvent)) {
                // The list's only entry is the field's Editable itself. It is stored under
                // VIEW_PARAMS before handleEvent, so the tag holds the current text when the event
                // runs; the cast requires the view to be an EditText.
                ArrayList arrayList = new ArrayList(5);
                arrayList.add(((EditText) this.view).getText());
                this.view.setTag(ViewTagKeys.VIEW_PARAMS, arrayList);
                BaseEventBinder.handleEvent(this.view, this.listener, this.model, this.onFinishEvent);
            }
            // removeOnGlobalLayoutListener exists from API 16 onward, and older releases only
            // offer removeGlobalOnLayoutListener; both branches clear the tag the same way.
            if (Build.VERSION.SDK_INT >= 16) {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                this.view.setTag(ViewTagKeys.KEY_BOARD_LISTENER, null);
            } else {
                this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                this.view.setTag(ViewTagKeys.KEY_BOARD_LISTENER, null);
            }
            this.finished = true;
        }
    }

    /**
     * Rebuilds the view's input listeners from its events map. A focusable view gets an onChange
     * watcher and/or a touch hook for onBegin and onFinish, while a non-focusable one has its
     * touch, text and focus listeners removed. A missing ViewProperties tag or an empty events map
     * leaves existing listeners untouched.
     */
    public void bindFocusListeners(final View view, final DynamicParams dynamicParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;Ltb/ble;)V", new Object[]{this, view, dynamicParams});
            return;
        }
        ViewParent parent = view.getParent();
        // The parent is made focusable, including in touch mode, so it can hold focus when the
        // field gives it up.
        if (parent != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.setFocusable(true);
            viewGroup.setFocusableInTouchMode(true);
        }
        final ViewProperties viewProperties = (ViewProperties) view.getTag(ViewTagKeys.PROPERTY_KEY);
        if (viewProperties != null) {
            final Map<String, String> map = viewProperties.events;
            if (map.isEmpty()) {
                return;
            }
            if (view.isFocusable()) {
                if (map.containsKey("onChange")) {
                    // Removing the watcher saved under TEXT_WATCHER first keeps repeated binds of
                    // the same view from stacking watchers, so onChange fires once per edit.
                    TextChangeWatcher oldWatcher = (TextChangeWatcher) view.getTag(ViewTagKeys.TEXT_WATCHER);
                    if (oldWatcher != null) {
                        ((EditText) view).removeTextChangedListener(oldWatcher);
                    }
                    TextChangeWatcher newWatcher = new TextChangeWatcher(view, viewProperties);
                    newWatcher.setListener(dynamicParams);
                    view.setTag(ViewTagKeys.TEXT_WATCHER, newWatcher);
                    ((EditText) view).addTextChangedListener(newWatcher);
                }
                // When the map has neither onFinish nor onBegin, any touch listener from an
                // earlier bind stays in place.
                if (map.containsKey("onFinish") || map.containsKey("onBegin")) {
                    view.setOnTouchListener(new View.OnTouchListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override // android.view.View.OnTouchListener
                        public boolean onTouch(View touchedView, MotionEvent event) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                return (Boolean) ipChange2.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, touchedView, event});
                            }
                            // action 1 is ACTION_UP; only one keyboard listener is attached at a time
                            if (event.getActionMasked() == 1
                                    && (KeyboardHideListener) view.getTag(ViewTagKeys.KEY_BOARD_LISTENER) == null) {
                                ((InputMethodManager) view.getContext().getSystemService("input_method"))
                                        .showSoftInput(view, 0);
                                // An empty onBegin name skips the event, but the keyboard listener
                                // below is still attached.
                                if (map.containsKey("onBegin")) {
                                    String onBeginEvent = map.get("onBegin");
                                    if (!TextUtils.isEmpty(onBeginEvent)) {
                                        ArrayList arrayList = new ArrayList(5);
                                        arrayList.add(((EditText) view).getText());
                                        view.setTag(ViewTagKeys.VIEW_PARAMS, arrayList);
                                        BaseEventBinder.handleEvent(view, dynamicParams, viewProperties, onBeginEvent);
                                    }
                                }
                                // The listener stays registered and tagged until dispatchFinish
                                // clears the KEY_BOARD_LISTENER tag; until then, further ACTION_UP
                                // events skip this whole block.
                                KeyboardHideListener keyboardHideListener = new KeyboardHideListener(view, viewProperties);
                                keyboardHideListener.setListener(dynamicParams);
                                view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardHideListener);
                                view.setTag(ViewTagKeys.KEY_BOARD_LISTENER, keyboardHideListener);
                            }
                            // Returning false leaves the touch unconsumed, so the field still
                            // handles it normally, for example by placing the cursor and taking
                            // focus.
                            return false;
                        }
                    });
                    return;
                }
                return;
            }
            // A view that is no longer focusable loses its touch, text and focus hooks, so
            // callbacks from an earlier bind stop firing.
            view.setOnTouchListener(null);
            TextChangeWatcher oldWatcher = (TextChangeWatcher) view.getTag(ViewTagKeys.TEXT_WATCHER);
            if (oldWatcher != null) {
                ((EditText) view).removeTextChangedListener(oldWatcher);
            }
            view.setOnFocusChangeListener(null);
        }
    }

    /**
     * The switch compares hash codes of methodKey. The single known hash calls super$bindEvent
     * with the two arguments and returns null; any other key throws InstantReloadException naming
     * the key and its hash.
     */
    public static Object ipc$super(InputFocusBinder binder, String methodKey, Object... args) throws InstantReloadException {
        switch (methodKey.hashCode()) {
            case 78120095:
                binder.super$bindEvent((View) args[0], (DynamicParams) args[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "tb/bjn"));
        }
    }

    /**
     * Fires the onChange event on every text change, with the event name read once from the events
     * map at construction.
     */
    public class TextChangeWatcher implements TextWatcher {
        public static transient volatile IpChange $ipChange;
        private String onBeginEvent;
        private String onChangeEvent;
        private DynamicParams listener;
        private ViewProperties model;
        private View view;

        public TextChangeWatcher(View view, ViewProperties viewProperties) {
            this.model = viewProperties;
            this.view = view;
            Map<String, String> map = viewProperties.events;
            if (!map.isEmpty()) {
                this.onChangeEvent = map.get("onChange");
                this.onBeginEvent = map.get("onBegin");
            }
        }

        public void setListener(DynamicParams dynamicParams) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ltb/ble;)V", new Object[]{this, dynamicParams});
            } else {
                this.listener = dynamicParams;
            }
        }

        /**
         * Only forwards to $ipChange when it is set; otherwise nothing happens. afterTextChanged
         * below behaves the same way.
         */
        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(count), new Integer(after)});
            }
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(before), new Integer(count)});
            } else if (!TextUtils.isEmpty(this.onChangeEvent)) {
                ArrayList arrayList = new ArrayList(5);
                arrayList.add(((EditText) this.view).getText());
                this.view.setTag(ViewTagKeys.VIEW_PARAMS, arrayList);
                BaseEventBinder.handleEvent(this.view, this.listener, this.model, this.onChangeEvent);
            }
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
            }
        }
    }

    /**
     * Gives the static ipc$super a way to reach BaseEventBinder.bindEvent, since a super call
     * cannot be made from a static method.
     */
    private void super$bindEvent(View view, DynamicParams params) {
        super.bindEvent(view, params);
    }
}
