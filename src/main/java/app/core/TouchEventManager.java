/*
 * Routes touches for views that share a grandparent through one dispatcher installed as that
 * grandparent's OnTouchListener. A process-wide singleton maps each grandparent to its
 * RootTouchDispatcher. bindTouchListener creates the dispatcher on first use and adds the view's
 * listener, and unbindTouchListener removes it, dropping the dispatcher from the map once it has
 * no entries. The dispatcher offers each event to its listeners in priority order until one
 * consumes it. Only getInstance is synchronized; the map itself is not.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouchEventManager {
    private static TouchEventManager instance;
    private Map<View, RootTouchDispatcher> dispatchers = new HashMap<View, RootTouchDispatcher>();

    public static synchronized TouchEventManager getInstance() {
        if (instance == null) {
            instance = new TouchEventManager();
        }
        return instance;
    }

    private TouchEventManager() {

    }

    /**
     * The view must already be attached so its grandparent exists; otherwise false is returned.
     * Binding the same view again replaces its listener instead of adding a second one.
     */
    public boolean bindTouchListener(View view, View.OnTouchListener listener) {
        try {
            final View rootView = CanvasUtil.getGrandParentView(view);
            if (rootView == null) {
                CanvasLog.info("NCanvas","bindTouchEvent fail:find rootView null");
                return false;
            }

            RootTouchDispatcher dispatcher;
            if (dispatchers.containsKey(rootView)) {
                dispatcher = dispatchers.get(rootView);
            } else {
                dispatcher = new RootTouchDispatcher(rootView);
                dispatchers.put(rootView, dispatcher);
                rootView.setOnTouchListener(dispatcher);
            }
            // Every binding uses priority -1, so these entries are ordered by insertion alone.
            dispatcher.addEntry(view, listener, -1);
        } catch (Exception e) {
            CanvasLog.error("NCanvas", e);
        }

        return true;
    }

    /**
     * Matches on the view's current grandparent, so unbinding has to happen while the view is
     * still attached in the same place.
     */
    public void unbindTouchListener(View view) {
        for (View rootView : dispatchers.keySet()) {
            if (rootView == CanvasUtil.getGrandParentView(view)) {
                RootTouchDispatcher dispatcher = dispatchers.get(rootView);
                dispatcher.removeEntry(view);
                if (!dispatcher.hasEntries()) {
                    dispatchers.remove(rootView);
                }
                break;
            }
        }
    }

    /**
     * Orders entries by ascending priority; a null entry sorts before any other entry.
     */
    public class TouchListenerEntry implements Comparable {
        public View view;
        public View.OnTouchListener listener;
        public int priority;

        @Override
        public int compareTo(Object o) {
            return compareByPriority((TouchListenerEntry) o);
        }

        public int compareByPriority(TouchListenerEntry b) {
            if (b == null) {
                return 1;
            } else if (this.priority < b.priority) {
                return -1;
            } else if (this.priority == b.priority) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    public class RootTouchDispatcher implements View.OnTouchListener {
        private View rootView;
        private List<TouchListenerEntry> entries;

        public RootTouchDispatcher(View rootView) {
            this.rootView = rootView;
            this.entries = new ArrayList<TouchListenerEntry>();
        }

        /**
         * An existing entry for the same view is updated in place rather than duplicated. The list
         * is then re-sorted, and because Collections.sort is stable, entries with equal priority
         * keep their insertion order.
         */
        public void addEntry(View view, View.OnTouchListener listener, int priority) {
            TouchListenerEntry entry = null;
            boolean isNew = true;
            for (int i = 0; i < entries.size(); i++) {
                TouchListenerEntry e = entries.get(i);
                if (e.view == view) {
                    entry = e;
                    isNew = false;
                    break;
                }
            }

            if (isNew) {
                entry = new TouchListenerEntry();
                entries.add(entry);
            }

            entry.view = view;
            entry.listener = listener;
            entry.priority = priority;

            if (entries.size() > 0) {
                Collections.sort(entries);
            }
        }

        public void removeEntry(View view) {
            for (int i = 0; i < entries.size(); i++) {
                TouchListenerEntry e = entries.get(i);
                if (e.view == view) {
                    entries.remove(e);
                    break;
                }
            }
        }

        public boolean hasEntries() {
            if (entries.size() > 0) {
                return true;
            }
            return false;
        }

        /**
         * A root with no children handles the event itself. Events on the root go to the entries
         * from the end of the sorted list: highest priority first and, among equal priorities, the
         * most recently added first. The first listener that returns true stops the loop; the root
         * still gets onTouchEvent, and true is returned.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (view.getParent() != null && view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) (view);
                if (viewGroup.getChildCount() == 0) {
                    return view.onTouchEvent(event);
                }
                if (viewGroup == this.rootView) {
                    // only dispatch event on root view
                    for (int i = entries.size() - 1; i >= 0; i--) {
                        TouchListenerEntry e = entries.get(i);
                        if (e.listener.onTouch(view, event)) {
                            view.onTouchEvent(event);
                            return true;
                        }
                    }
                }
            }

            // When no listener consumed the event, the root's own onTouchEvent result is
            // returned.
            return view.onTouchEvent(event);
        }
    }
}
