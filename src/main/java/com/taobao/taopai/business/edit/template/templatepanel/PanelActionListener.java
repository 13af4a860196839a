/*
 * Callbacks for panel show, dismiss, and a pose checked or unchecked by id.
 */
package com.taobao.taopai.business.edit.template.templatepanel;

public interface PanelActionListener {

    public void onPanelShow();

    public void onPanelDismiss();

    public void onPoseSelected(boolean isChecked, String id);

}
