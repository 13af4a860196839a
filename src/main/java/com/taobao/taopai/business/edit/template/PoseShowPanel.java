/*
 * A PoseItemPanel that only fixes which container id and layout resource the parent uses inside
 * the given frame layout.
 */
package com.taobao.taopai.business.edit.template;

import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class PoseShowPanel extends PoseItemPanel {

    public static transient volatile IpChange $ipChange;

    public PoseShowPanel(FrameLayout container) {
        super(container, R.id.pose_show_container, R.layout.pose_show_layout);
    }

}
