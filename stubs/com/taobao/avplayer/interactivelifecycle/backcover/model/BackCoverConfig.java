// Stand-in for the video SDK's back cover settings (com.taobao.avplayer.interactivelifecycle.backcover.model.BackCoverConfig): the cover's data the player shows after the video.
package com.taobao.avplayer.interactivelifecycle.backcover.model;

public class BackCoverConfig {
    private DWBackCoverBean backCoverBean;

    public void setBackCoverBean(DWBackCoverBean backCoverBean) {
        this.backCoverBean = backCoverBean;
    }

    public DWBackCoverBean getBackCoverBean() {
        return backCoverBean;
    }
}
