/*
 * Keeps an ordered list of CardViewListener plugins and sends each callback to all of them in
 * registration order. The overridden a(BaseCell, View), b and c first call the superclass, then
 * call onExpose, onHide and onShow on each plugin. dispatchCellClick and dispatchCellEvent forward
 * clicks and argument-carrying exposures with no superclass call. Each plugin call has its own try
 * block, so a throwing plugin only has its stack trace printed and the loop goes on to the next.
 */
package app.core;

import android.util.Log;
import android.view.View;

import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Provided as a service to the render services; forwards cell
 * lifecycle and click callbacks to every registered plugin.
 */
public class CellPluginManager extends com.tmall.wireless.tangram3.support.c {

    /**
     * Plugins are never removed one by one; a listener added twice is called twice, and only
     * clearPlugins empties the list.
     */
    private List<CardViewListener> plugins = new ArrayList<>();
    private List<Object> extras = new ArrayList<>();

    public void addPlugin(CardViewListener listener) {
        plugins.add(listener);
    }


    /**
     * Returns true for every cell, whatever its content.
     */
    @Override
    public boolean a(BaseCell baseCell) {
        return true;
    }

    @Override
    public void a(BaseCell baseCell, View view) {
        super.a(baseCell, view);
        for (int i = 0; i < plugins.size(); i++) {
            // Time is measured per plugin, but the log line is written only when onExpose returns
            // normally; a thrown Throwable skips it.
            long start = System.currentTimeMillis();
            try {
                plugins.get(i).onExpose(baseCell, view);
                Log.e("PluginManger", plugins.get(i).getClass().getSimpleName() + " before bindView cost ===> " + (System.currentTimeMillis() - start));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void b(BaseCell baseCell, View view) {
        super.b(baseCell, view);
        for (int i = 0; i < plugins.size(); i++) {
            long start = System.currentTimeMillis();
            try {
                plugins.get(i).onHide(baseCell, view);
                Log.e("PluginManger", plugins.get(i).getClass().getSimpleName() + " after bindView cost ===> " + (System.currentTimeMillis() - start));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * unbind view related
     *
     * @param baseCell cell to unbind
     * @param view     view to unbind
     */
    @Override
    public void c(BaseCell baseCell, View view) {
        super.c(baseCell, view);
        for (int i = 0; i < plugins.size(); i++) {
            long start = System.currentTimeMillis();
            try {
                // Each plugin receives onShow here, after the superclass handling above.
                plugins.get(i).onShow(baseCell, view);
                Log.e("PluginManger", plugins.get(i).getClass().getSimpleName() + " unbindView cost ===> " + (System.currentTimeMillis() - start));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * NativeRenderService calls this after its own onCellClick, handing each plugin the clicked
     * cell and view.
     */
    @Deprecated
    public void dispatchCellClick(BaseCell cell, View view) {
        for (int i = 0; i < plugins.size(); i++) {
            long start = System.currentTimeMillis();
            try {
                plugins.get(i).onClick(cell, view);
                Log.e("PluginManger", plugins.get(i).getClass().getSimpleName() + " onCellClick cost ===> " + (System.currentTimeMillis() - start));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes bizArgs unchanged to every plugin's onExposeWithArgs, with no timing or logging.
     */
    public void dispatchCellEvent(BaseCell baseCell, View view, Object[] bizArgs) {
        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i).onExposeWithArgs(baseCell, view, bizArgs);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void dispatchEventPrepared(BaseCell cell, View view, Object[] bizArgs) {
        for (int i = 0; i < plugins.size(); i++) {
            try {
                plugins.get(i);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Also empties extras; afterwards the overrides still call the superclass but reach no plugin.
     */
    public void clearPlugins() {
        plugins.clear();
        extras.clear();
    }
}
