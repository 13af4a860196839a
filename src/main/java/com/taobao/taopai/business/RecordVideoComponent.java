/*
 * A Dagger component that builds the recording screen's object graph from four modules plus
 * runtime objects bound through its Builder. It then injects the fields of a
 * SocialRecordVideoFragment.
 */
package com.taobao.taopai.business;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;
import com.taobao.taopai.container.record.RecordContainer;
import com.taobao.taopai.stage.StageController;
import com.taobao.tixel.api.android.camera.CameraController;
import com.taobao.tixel.api.media.MediaProcessor;

import app.media.MediaEndpoint;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = {BusinessModule.class, TaopaiParamsModule.class, ContextModule.class, DlcModule.class})
public interface RecordVideoComponent {

    // Dagger requires every @BindsInstance setter for a non-nullable binding to be called before
    // build(); otherwise build() throws IllegalStateException.
    @Component.Builder
    interface Builder {
        RecordVideoComponent build();

        @BindsInstance
        Builder bindCamera(CameraController cameraController);

        @BindsInstance
        Builder bindColors(int[] std_res);

        @BindsInstance
        Builder bindContainer(RecordContainer recordContainer);

        @BindsInstance
        Builder bindEffectSession(MediaEndpoint mediaEndpoint);

        @BindsInstance
        Builder bindFragment(SocialRecordVideoFragment socialRecordVideoFragment);

        @BindsInstance
        Builder bindMediaProcessor(MediaProcessor mediaProcessor);

        @BindsInstance
        Builder bindProject(Project projects);

        @BindsInstance
        Builder bindStage(StageController stageController);
    }

    // Fills the fragment's injectable members from this graph. It should be called after the
    // component is built with all bindings in place.
    void inject(SocialRecordVideoFragment fragment);
}
