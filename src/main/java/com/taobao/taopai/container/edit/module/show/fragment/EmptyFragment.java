package com.taobao.taopai.container.edit.module.show.fragment;

import android.support.v4.app.Fragment;

/**
 * What the editor's control panel holds while no panel is shown (EditPanelManager.hidePanel puts
 * it in the panel's place): a fragment with no view.
 */
public class EmptyFragment extends Fragment {
}
