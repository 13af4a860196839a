/*
 * Holds an ordered list of controllers and passes host lifecycle events to them. Callers register
 * controllers with addController, then forward the host's create, resume, pause, stop, restart,
 * destroy and window-focus events, which are delivered to controllers in the order they were
 * added. Destroy also empties the list.
 */
package com.taobao.homeai.foundation.base.AopConroller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.ArrayList;

public class ControllerGroup {

    /**
     * Controllers stay in insertion order and are not checked for duplicates, so a controller
     * added twice gets every dispatched event twice.
     */
    private ArrayList<BaseController2> controllers = new ArrayList<>();

    public void addController(BaseController2 controller) {
        controllers.add(controller);
    }

    public void clearControllers() {
        controllers.clear();
    }

    /**
     * The same Bundle, null or not, is handed unchanged to every controller.
     */
    public void dispatchCreate(Bundle savedState) {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i).onCreate(savedState);
        }
    }

    public void dispatchRestoreInstanceState(@Nullable Bundle savedState) {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i);
        }
    }

    public void dispatchViewCreated(View v,@Nullable Bundle savedState) {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i);
        }
    }

    public void dispatchStart() {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i);
        }
    }

    public void dispatchPostCreate () {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i);
        }
    }

    public void dispatchResume() {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i).onResume();
        }
    }

    public void dispatchPause() {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i).onPause();
        }
    }

    public void dispatchStop() {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i).onStop();
        }
    }

    public void dispatchRestart() {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i).onRestart();
        }
    }

    public void dispatchDestroy() {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i).onDestroy();
        }
        // The list is cleared only after the loop, so every controller sees onDestroy first. Later
        // dispatches then reach no controller until new ones are added.
        clearControllers();
    }

    public void dispatchPermissionsResult(int requestCode, String[]permissions,int[]grantResults) {

        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i);
        }
    }

    /**
     * Window focus is passed on as visibility, so gaining focus reaches controllers as
     * onVisibilityChanged(true).
     */
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.get(i).onVisibilityChanged(hasFocus);
        }
    }
}
