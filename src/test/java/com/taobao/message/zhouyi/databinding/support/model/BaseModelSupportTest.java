package com.taobao.message.zhouyi.databinding.support.model;

import static org.junit.Assert.assertEquals;

import com.taobao.message.zhouyi.databinding.event.LifecycleEvent;
import com.taobao.message.zhouyi.databinding.support.LifecycleModel;
import com.taobao.message.zhouyi.databinding.support.ViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseModelSupportTest {

    /** The screen's resume and pause reach the models bound in its layout as resume and pause. */
    @Test
    public void theBoundModelsHearTheScreenResumeAndPause() {
        final List<String> heard = new ArrayList<>();
        BaseModelSupport domainModel = new BaseModelSupport();
        ((ViewModel) domainModel.getViewModel()).setLifecycleModel(7, new LifecycleModel() {
            @Override public void onCreate() { heard.add("create"); }
            @Override public void onResume() { heard.add("resume"); }
            @Override public void onPause() { heard.add("pause"); }
            @Override public void onStop() { heard.add("stop"); }
            @Override public void onDestroy() { heard.add("destroy"); }
        });

        domainModel.onEventMainThread(new LifecycleEvent(LifecycleEvent.Action.ON_RESUME));
        domainModel.onEventMainThread(new LifecycleEvent(LifecycleEvent.Action.ON_PAUSE));

        assertEquals("[resume, pause]", heard.toString());
    }
}
