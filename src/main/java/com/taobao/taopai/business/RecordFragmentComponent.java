/*
 * Builds and caches the object graph for the social video-recording fragment, then injects three
 * of its fields. The Builder takes eight non-null bindings, and build() checks each one. The
 * bindings and a new ContextModule go to the constructor, which keeps the camera and project and
 * calls initialize. initialize wires providers in dependency order: the fragment yields params and
 * context; the project yields a file, a clip sequence and a music player. These, with the stage
 * host, media source and beauty objects, feed RecordControllerFactory. Each method defers to the
 * static $ipChange hook when it is set.
 */
package com.taobao.taopai.business;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.beautyfilter.BeautyDataStore;
import com.taobao.taopai.business.beautyfilter.BeautyDataStoreFactory;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.business.media.MusicPlayerManagerFactory;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.record.RecordControllerFactory;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.fragment.RecordFragmentFields;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.DataServiceFactory;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.clip.ClipSequence;
import com.taobao.taopai.clip.ClipSequenceFactory;
import com.taobao.taopai.container.record.RecordContainer;
import com.taobao.taopai.download.MaterialFileContext;
import com.taobao.taopai.download.MaterialFileSource;
import com.taobao.taopai.stage.StageController;
import com.taobao.taopai.stage.StageEventPoster;
import com.taobao.tixel.api.android.camera.CameraController;
import com.taobao.tixel.api.media.MediaProcessor;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.io.File;

import javax.inject.Provider;

import app.media.MediaEndpoint;

public final class RecordFragmentComponent implements RecordVideoComponent {
    public static volatile transient IpChange $ipChange;
    /**
     * Several field names do not match their types; go by the type. For example,
     * mediaProcessorProvider holds MusicPlayerManager, beautyFilterManagerProvider holds
     * BeautyDataStore, and indicesProvider holds the bound colors array.
     */
    private Provider<SocialRecordVideoFragment> fragmentProvider;
    private Provider<TaopaiParams> paramsProvider;
    private Provider<Context> contextProvider;
    private Provider<Project> projectProvider;
    private Provider<File> fileProvider;
    private Provider<ClipSequence> clipEditorProvider;
    private Provider<MaterialFileSource> dlcLoaderProvider;
    private Provider<DataService> dataServiceProvider;
    private Provider<BeautyFilterManager2> beautyFilterProvider;
    private Provider<MediaEndpoint> recordOptionsProvider;
    private Provider<int[]> indicesProvider;
    private Provider<MaterialFileContext> dlcManagerProvider;
    private Provider<MediaProcessor> mediaSourceProvider;
    private Provider<MusicPlayerManager> mediaProcessorProvider;
    private Provider<BeautyDataStore> beautyFilterManagerProvider;
    private Provider<StageController> stageHostProvider;
    private Provider<Composition0> compositionProvider;
    private Provider<StageEventPoster> stageControllerProvider;
    private Provider<RecordModel> recordPresenterProvider;
    private final CameraController camera;
    private final Project project;

    /**
     * Stores camera and project first, then builds every provider in initialize from the raw
     * arguments.
     */
    private RecordFragmentComponent(final ContextModule contextModule,
                                    final SocialRecordVideoFragment fragment,
                                    final RecordContainer container, final CameraController video,
                                    final MediaEndpoint recordOptions, final Project project,
                                    final int[] colors,
                                    final StageController stageHost,
                                    final MediaProcessor mediaSource) {
        this.camera = video;
        this.project = project;
        this.initialize(contextModule, fragment, container, video, recordOptions, project, colors
                , stageHost, mediaSource);
    }

    /**
     * Callers chain all eight bind methods on the returned builder before build(); any binding
     * left out makes build() throw.
     */
    public static RecordVideoComponent.Builder builder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RecordVideoComponent.Builder) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/t$a;",
                    new Object[0]);
        }
        return new Builder();
    }

    private void initialize(final ContextModule contextModule,
                            final SocialRecordVideoFragment fragment,
                            final RecordContainer container, final CameraController video,
                            final MediaEndpoint recordOptions, final Project project,
                            final int[] colors,
                            final StageController stageHost,
                            final MediaProcessor mediaSource) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "a.(Lcom/taobao/taopai/business/q;Lcom/taobao/taopai/business/record/fragment/SocialRecordVideoFragment;Lcom/taobao/taopai/container/record/b;Lcom/taobao/tixel/api/android/camera/a;Ltb/fvm;Lcom/taobao/taopai/business/project/Project;[ILcom/taobao/taopai/stage/v;Lcom/taobao/tixel/api/media/b;)V",
                    new Object[] { this, contextModule, fragment, container, video, recordOptions, project, colors, stageHost, mediaSource });
            return;
        }
        // The fragment provider is created first because the params and context providers below
        // are derived from it.
        this.fragmentProvider = InstanceFactory.create(fragment);
        // DoubleCheck reads TaopaiParams from the fragment once. The beauty filter, uploader and
        // record controller providers then all share that value.
        this.paramsProvider = DoubleCheck.provider(
                TaopaiParamsFactory.create(fragmentProvider));
        // The raw cast passes the SocialRecordVideoFragment provider where a plain fragment
        // provider is expected. The context provider is not cached here, so what it returns
        // depends on ContextFactory and on the module's provideContext.
        this.contextProvider = ContextFactory.create(contextModule, (Provider) fragmentProvider);
        this.projectProvider = InstanceFactory.create(project);
        // The File depends on both the context and the project, so it must follow both providers.
        // DoubleCheck makes it a single value per component.
        this.fileProvider = DoubleCheck.provider(FileFactory.create(contextProvider, projectProvider));
        // DoubleCheck matters here. injectMembers and RecordControllerFactory both draw from this
        // provider, so the fragment and the record model see the same ClipSequence.
        this.clipEditorProvider = DoubleCheck.provider(ClipSequenceFactory.create(projectProvider));
        // This provider is not wrapped in DoubleCheck or SingleCheck here.
        this.dlcLoaderProvider = DlcStoreFactory.create(contextProvider);
        // SingleCheck keeps the first DataService it obtains for this component.
        this.dataServiceProvider = SingleCheck.provider(DataServiceFactory.getInstance());
        // The argument order differs from BeautyFilterFactory.create: params comes second and the
        // data service comes last. The four providers it uses must already be assigned.
        this.beautyFilterProvider = DoubleCheck.provider(
                BeautyFilterFactory2.create(contextProvider, paramsProvider, dlcLoaderProvider
                        , dataServiceProvider));
        this.recordOptionsProvider = InstanceFactory.create(recordOptions);
        // InstanceFactory returns the very array that was bound, so later writes to that array by
        // the caller are visible through this provider.
        this.indicesProvider = InstanceFactory.create(colors);
        // This needs the data service and loader providers assigned above; moving it earlier would
        // capture null providers.
        this.dlcManagerProvider = DoubleCheck.provider(
                DlcUploaderFactory.create(contextProvider, dataServiceProvider, dlcLoaderProvider
                        , paramsProvider));
        this.mediaSourceProvider = InstanceFactory.create(mediaSource);
        // One music player manager per component. injectMembers and the record controller both use
        // this provider, so they share the same object.
        this.mediaProcessorProvider = DoubleCheck.provider(MusicPlayerManagerFactory.create(projectProvider));
        // The BeautyDataStore depends only on the context and is cached once per component.
        this.beautyFilterManagerProvider = DoubleCheck.provider(BeautyDataStoreFactory.create(contextProvider));
        this.stageHostProvider = InstanceFactory.create(stageHost);
        // The composition and the stage service are both derived from the bound stage host, and
        // neither is cached here.
        this.compositionProvider = CompositionFactory.create(stageHostProvider);
        this.stageControllerProvider = StageServiceFactory.create(stageHostProvider);
        // This must be assigned last because it consumes twelve of the providers above.
        // DoubleCheck creates the record model once, so repeated inject calls hand the fragment
        // the same instance.
        this.recordPresenterProvider = DoubleCheck.provider(
                RecordControllerFactory.newFactory(paramsProvider, recordOptionsProvider
                        , clipEditorProvider, projectProvider, indicesProvider, dlcManagerProvider
                        , mediaSourceProvider, mediaProcessorProvider, beautyFilterManagerProvider
                        , beautyFilterProvider, compositionProvider, stageControllerProvider));
    }

    /**
     * The fragment calls this to receive its dependencies; the work happens in injectMembers.
     */
    @Override
    public void inject(final SocialRecordVideoFragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "a.(Lcom/taobao/taopai/business/record/fragment/SocialRecordVideoFragment;)V",
                    new Object[] { this, fragment });
            return;
        }
        this.injectMembers(fragment);
    }

    /**
     * The three get() calls run in this order. The record model is built last, and it reuses the
     * clip sequence and music manager that are already cached. Injecting the same fragment twice
     * sets the same three objects again.
     */
    private SocialRecordVideoFragment injectMembers(final SocialRecordVideoFragment instance) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SocialRecordVideoFragment) ipChange.ipc$dispatch(
                    "b.(Lcom/taobao/taopai/business/record/fragment/SocialRecordVideoFragment;)Lcom/taobao/taopai/business/record/fragment/SocialRecordVideoFragment;",
                    new Object[] { this, instance });
        }
        RecordFragmentFields.setClipManager(instance, this.clipEditorProvider.get());
        RecordFragmentFields.setMusicManager(instance, this.mediaProcessorProvider.get());
        RecordFragmentFields.setModelRecorder(instance, this.recordPresenterProvider.get());
        return instance;
    }

    /**
     * Collects the eight bindings. Each bind method implements the interface by forwarding to a
     * set method that rejects null immediately.
     */
    public static final class Builder implements RecordVideoComponent.Builder {
        public static volatile transient IpChange $ipChange;
        private SocialRecordVideoFragment fragment;
        private RecordContainer container;
        private CameraController camera;
        private MediaEndpoint recordOptions;
        private Project project;
        private int[] indices;
        private StageController stageHost;
        private MediaProcessor mediaSource;

        private Builder() {
        }

        @Override
        public RecordVideoComponent.Builder bindProject(Project project) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (RecordVideoComponent.Builder) ipChange.ipc$dispatch(
                        "b.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/taopai/business/t$a;",
                        new Object[] { this, project });
            }
            return this.setProject(project);
        }

        @Override
        public RecordVideoComponent.Builder bindFragment(SocialRecordVideoFragment fragment) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (RecordVideoComponent.Builder) ipChange.ipc$dispatch(
                        "b.(Lcom/taobao/taopai/business/record/fragment/SocialRecordVideoFragment;)Lcom/taobao/taopai/business/t$a;"
                        , new Object[] { this, fragment });
            }
            return this.setFragment(fragment);
        }

        @Override
        public RecordVideoComponent.Builder bindContainer(RecordContainer container) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (RecordVideoComponent.Builder) ipChange.ipc$dispatch(
                        "b.(Lcom/taobao/taopai/container/record/b;)Lcom/taobao/taopai/business/t$a;"
                        , new Object[] { this, container });
            }
            return this.setContainer(container);
        }

        @Override
        public RecordVideoComponent.Builder bindMediaProcessor(MediaProcessor mediaSource) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (RecordVideoComponent.Builder) ipChange.ipc$dispatch(
                        "b.(Lcom/taobao/tixel/api/media/b;)Lcom/taobao/taopai/business/t$a;"
                        , new Object[] { this, mediaSource });
            }
            return this.setMediaSource(mediaSource);
        }

        @Override
        public RecordVideoComponent.Builder bindStage(StageController stage) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (RecordVideoComponent.Builder) ipChange.ipc$dispatch(
                        "b.(Lcom/taobao/taopai/stage/v;)Lcom/taobao/taopai/business/t$a;"
                        , new Object[] { this, stage });
            }
            return this.setStageHost(stage);
        }

        @Override
        public RecordVideoComponent.Builder bindCamera(CameraController camera) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (RecordVideoComponent.Builder) ipChange.ipc$dispatch(
                        "b.(Lcom/taobao/tixel/api/android/camera/a;)Lcom/taobao/taopai/business/t$a;"
                        , new Object[] { this, camera });
            }
            return this.setCamera(camera);
        }

        @Override
        public RecordVideoComponent.Builder bindEffectSession(MediaEndpoint session) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (RecordVideoComponent.Builder) ipChange.ipc$dispatch(
                        "b.(Ltb/fvm;)Lcom/taobao/taopai/business/t$a;",
                        new Object[] { this, session });
            }
            // The effect session bound here is stored as recordOptions and later feeds the record
            // controller.
            return this.setRecordOptions(session);
        }

        @Override
        public RecordVideoComponent.Builder bindColors(int[] colors) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (RecordVideoComponent.Builder) ipChange.ipc$dispatch(
                        "b.([I)Lcom/taobao/taopai/business/t$a;", new Object[] { this, colors });
            }
            // The colors are stored under indices and become indicesProvider in initialize.
            return this.setIndices(colors);
        }

        public Builder setFragment(final SocialRecordVideoFragment fragment) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch(
                        "a.(Lcom/taobao/taopai/business/record/fragment/SocialRecordVideoFragment;)Lcom/taobao/taopai/business/m$a;"
                        , new Object[] { this, fragment });
            }
            // checkNotNull throws NullPointerException at once, so a null fragment fails at bind
            // time rather than in build().
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        public Builder setContainer(final RecordContainer container) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch(
                        "a.(Lcom/taobao/taopai/container/record/b;)Lcom/taobao/taopai/business/m$a;"
                        , new Object[] { this, container });
            }
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        public Builder setCamera(final CameraController video) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch(
                        "a.(Lcom/taobao/tixel/api/android/camera/a;)Lcom/taobao/taopai/business/m$a;"
                        , new Object[] { this, video });
            }
            this.camera = Preconditions.checkNotNull(video);
            return this;
        }

        public Builder setRecordOptions(final MediaEndpoint recordOptions) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch(
                        "a.(Ltb/fvm;)Lcom/taobao/taopai/business/m$a;",
                        new Object[] { this, recordOptions });
            }
            this.recordOptions = Preconditions.checkNotNull(recordOptions);
            return this;
        }

        public Builder setProject(final Project project) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch(
                        "a.(Lcom/taobao/taopai/business/project/Project;)Lcom/taobao/taopai/business/m$a;"
                        , new Object[] { this, project });
            }
            this.project = Preconditions.checkNotNull(project);
            return this;
        }

        public Builder setIndices(final int[] indices) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch(
                        "a.([I)Lcom/taobao/taopai/business/m$a;", new Object[] { this, indices });
            }
            // The array is stored as given, with no copy and no length check; an empty array
            // passes.
            this.indices = Preconditions.checkNotNull(indices);
            return this;
        }

        public Builder setStageHost(final StageController stageHost) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch(
                        "a.(Lcom/taobao/taopai/stage/v;)Lcom/taobao/taopai/business/m$a;",
                        new Object[] { this, stageHost });
            }
            this.stageHost = Preconditions.checkNotNull(stageHost);
            return this;
        }

        public Builder setMediaSource(final MediaProcessor mediaSource) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch(
                        "a.(Lcom/taobao/tixel/api/media/b;)Lcom/taobao/taopai/business/m$a;",
                        new Object[] { this, mediaSource });
            }
            this.mediaSource = Preconditions.checkNotNull(mediaSource);
            return this;
        }

        @Override
        public RecordVideoComponent build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (RecordVideoComponent) ipChange.ipc$dispatch(
                        "a.()Lcom/taobao/taopai/business/t;", new Object[] { this });
            }
            // The checks run in field order, and the first unset binding throws
            // IllegalStateException naming its class.
            Preconditions.checkBuilderRequirement(this.fragment, SocialRecordVideoFragment.class);
            Preconditions.checkBuilderRequirement(this.container, RecordContainer.class);
            Preconditions.checkBuilderRequirement(this.camera, CameraController.class);
            Preconditions.checkBuilderRequirement(this.recordOptions, MediaEndpoint.class);
            Preconditions.checkBuilderRequirement(this.project, Project.class);
            Preconditions.checkBuilderRequirement(this.indices, int[].class);
            Preconditions.checkBuilderRequirement(this.stageHost, StageController.class);
            Preconditions.checkBuilderRequirement(this.mediaSource, MediaProcessor.class);
            // A new ContextModule is made for each component; it has no fields, so the instances
            // behave alike.
            return new RecordFragmentComponent(new ContextModule(), this.fragment, this.container
                    , this.camera, this.recordOptions, this.project, this.indices, this.stageHost
                    , this.mediaSource);
        }
    }
}
