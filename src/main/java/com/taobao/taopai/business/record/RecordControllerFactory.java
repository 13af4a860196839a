/*
 * Dagger factory that builds a RecordModel from twelve injected providers. Ten of them feed the
 * model's constructor, and the last two, composition and stage, are attached afterwards through
 * RecordControllerBinder. get() and createController() follow the same path, and each call asks
 * every provider for a value again, so a provider that hands out fresh objects gives each model
 * fresh dependencies. newFactory is a static equivalent of the constructor.
 */
package com.taobao.taopai.business.record;

import com.taobao.taopai.business.beautyfilter.BeautyDataStore;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.clip.ClipSequence;
import com.taobao.taopai.download.MaterialFileContext;
import com.taobao.taopai.stage.StageEventPoster;
import com.taobao.tixel.api.media.MediaProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.media.MediaEndpoint;

public final class RecordControllerFactory implements Factory
{
    /**
     * Providers are only stored here; none is asked for a value until createController runs, so
     * creating the factory resolves no dependency.
     */
    private final Provider<TaopaiParams> paramsProvider;
    private final Provider<MediaEndpoint> dataSourceProvider;
    private final Provider<ClipSequence> clipRepositoryProvider;
    private final Provider<Project> projectProvider;
    /**
     * Supplies the int array passed as the fifth constructor argument of RecordModel.
     */
    private final Provider<int[]> frameSizesProvider;
    private final Provider<MaterialFileContext> dlcClientProvider;
    private final Provider<MediaProcessor> mediaSourceProvider;
    private final Provider<MusicPlayerManager> mediaImporterProvider;
    private final Provider<BeautyDataStore> beautyFilterManagerProvider;
    private final Provider<BeautyFilterManager2> beautyFilterEffectProvider;
    /**
     * Composition and stage are not constructor arguments; they are set on the model after it is
     * built.
     */
    private final Provider<Composition0>compositionProvider;
    private final Provider<StageEventPoster>stageControllerProvider;

    /**
     * Returns a new model on every call rather than caching one.
     */
    @Override
    public Object get()
	{
        return createController();
	}

    /**
     * Parameter order matches the field order and the order in which newFactory passes its
     * arguments.
     */
    public RecordControllerFactory(Provider<TaopaiParams> paramsProvider,
            Provider<MediaEndpoint> dataSourceProvider,
            Provider<ClipSequence> clipRepositoryProvider,
            Provider<Project> projectProvider,
            Provider<int[]> frameSizesProvider,
            Provider<MaterialFileContext> dlcClientProvider,
            Provider<MediaProcessor> mediaSourceProvider,
            Provider<MusicPlayerManager> mediaImporterProvider,
            Provider<BeautyDataStore> beautyFilterManagerProvider,
            Provider<BeautyFilterManager2> beautyFilterEffectProvider,
            Provider<Composition0>compositionProvider,
            Provider<StageEventPoster>stageControllerProvider) {  
        this.paramsProvider = paramsProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.clipRepositoryProvider = clipRepositoryProvider;
        this.projectProvider = projectProvider;
        this.frameSizesProvider = frameSizesProvider;
        this.dlcClientProvider = dlcClientProvider;
        this.mediaSourceProvider = mediaSourceProvider;
        this.mediaImporterProvider = mediaImporterProvider;
        this.beautyFilterManagerProvider=beautyFilterManagerProvider;
        this.beautyFilterEffectProvider=beautyFilterEffectProvider;
        this.compositionProvider=compositionProvider;
        this.stageControllerProvider=stageControllerProvider;
	}

    public RecordModel createController()
    {
        // Providers are resolved left to right in argument order, and only then is the model
        // created.
        final RecordModel controller=new RecordModel(paramsProvider.get(), dataSourceProvider.get(), clipRepositoryProvider.get(), projectProvider.get(), frameSizesProvider.get(),
                dlcClientProvider.get(), mediaSourceProvider.get(), mediaImporterProvider.get(), beautyFilterManagerProvider.get(),beautyFilterEffectProvider.get());
        // Composition is attached before the stage, and both are attached before the model is
        // returned, so callers never receive it without them.
        RecordControllerBinder.attachComposition(controller, compositionProvider.get());
        RecordControllerBinder.attachStage(controller, stageControllerProvider.get());
        return controller;
    }

	/**
	 * Takes the same arguments in the same order as the constructor and simply forwards them.
	 */
	public static RecordControllerFactory newFactory(Provider<TaopaiParams> paramsProvider,
            Provider<MediaEndpoint> dataSourceProvider,
            Provider<ClipSequence> clipRepositoryProvider,
            Provider<Project> projectProvider,
            Provider<int[]> frameSizesProvider,
            Provider<MaterialFileContext> dlcClientProvider,
            Provider<MediaProcessor> mediaSourceProvider,
            Provider<MusicPlayerManager> mediaImporterProvider,
            Provider<BeautyDataStore> beautyFilterManagerProvider,
            Provider<BeautyFilterManager2> beautyFilterEffectProvider,
            Provider<Composition0>compositionProvider,
            Provider<StageEventPoster>stageControllerProvider) {
        return new RecordControllerFactory(paramsProvider,
                dataSourceProvider,
                clipRepositoryProvider,
                projectProvider,
                frameSizesProvider,
                dlcClientProvider,
                mediaSourceProvider,
                mediaImporterProvider,
                beautyFilterManagerProvider,
                beautyFilterEffectProvider,
                compositionProvider,
                stageControllerProvider);
    }
}
