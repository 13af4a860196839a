/*
 * Runnable posted once autofocus completes; running it hides the controller's focus indicator
 * through the static accessor.
 */
package com.taobao.taopai.business.degrade.record;

public class FocusHideTask implements Runnable {
    private final TouchFocusController controller;

    public FocusHideTask(TouchFocusController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        TouchFocusController.performHideFocus(controller);
    }
}
