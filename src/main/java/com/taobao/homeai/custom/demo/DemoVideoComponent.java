/*
 * A demo immersive video component that hands its host and transition controller to
 * ImmersiveComponent and serves as its own VideoMarker data provider.
 */
package com.taobao.homeai.custom.demo;

import com.taobao.homeai.dovecontainer.immersive.ImmersiveComponent;

import app.media.VideoMarker;
import app.media.DismissHost;
import app.media.VideoTransitionController;

public class DemoVideoComponent extends  ImmersiveComponent implements VideoMarker{


    public DemoVideoComponent(DismissHost host, VideoTransitionController transitionController) {
        super(host, transitionController);
    }

    @Override
    public VideoMarker createDataProvider() {
        //业务侧自行实现
      return this;
    }
}
