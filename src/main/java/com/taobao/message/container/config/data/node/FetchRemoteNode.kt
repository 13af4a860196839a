/*
 * Fetches resource models for a request from the IRemoteFetcher registered in ModuleManager, then
 * passes them to CDNDownloadNode to download their files. As a pipeline node, apply turns each
 * incoming ResourcePackage into such a fetch, stores the result in the package's models, downloads
 * it and writes it to the ResourceModelDAO registered under identifier. fetch performs the same
 * fetch and batch download for a bare request but writes nothing to the database. In both, the
 * first scene's dScene selects fetchResource, and otherwise its aScene selects preFetchResource.
 */
package com.taobao.message.container.config.data.node

import android.text.TextUtils
import com.taobao.message.container.config.adapter.IRemoteFetcher
import com.taobao.message.container.config.base.ModuleManager
import com.taobao.message.container.config.data.IAsyncNode
import com.taobao.message.container.config.db.orm.ResourceModelDAO
import com.taobao.message.container.config.model.ResourceModel
import com.taobao.message.container.config.model.ResourcePackage
import com.taobao.message.container.config.model.ResourceRequest
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import app.media.ComponentMapper
import app.media.ResultConsumer

/**
 * Performs remote requests
 * @see IRemoteFetcher.fetchResource
 */
class FetchRemoteNode(private val identifier : String) : IAsyncNode<ResourcePackage> {

    override fun apply(upstream: Observable<ResourcePackage>): ObservableSource<ResourcePackage> {
        // Each package becomes its own inner stream, and a missing fetcher or scene yields an
        // error observable rather than a throw, so the failure reaches downstream as an Rx error
        // that ends the merged stream.
        return upstream.flatMap(ComponentMapper<ResourcePackage, ObservableSource<ResourcePackage>> { resourcePackage ->
            val remoteFetcher = ModuleManager[IRemoteFetcher::class.java]
            // The fetcher is looked up again for every package, so the registration current at
            // that moment is used.
            val upstream = if (remoteFetcher != null) {
                // a named scene selects the regular fetch, otherwise an app scene selects the pre-fetch
                val fetchRemoteSource: Observable<List<ResourceModel>> = when {
                    // Only the first entry of sceneList is inspected, and dScene is checked first,
                    // so a scene with both dScene and aScene set goes to fetchResource.
                    !resourcePackage.request.sceneList.isNullOrEmpty() && !TextUtils.isEmpty(resourcePackage.request.sceneList!![0].dScene) -> remoteFetcher.fetchResource(resourcePackage.request)
                    !resourcePackage.request.sceneList.isNullOrEmpty() && !TextUtils.isEmpty(resourcePackage.request.sceneList!!.get(0).aScene) -> remoteFetcher.preFetchResource(resourcePackage.request)
                    else -> Observable.error(RuntimeException("remote node error!"))
                }
                // The incoming package is changed in place, and that same instance goes through
                // the CDN download and is then handed to inDB after each emission.
                ObservableTransformer<List<ResourceModel>, ResourcePackage> { it.map(ComponentMapper<List<ResourceModel>, ResourcePackage> {
                    resourcePackage.models = it
                    resourcePackage
                }).flatMap(ComponentMapper<ResourcePackage, Observable<ResourcePackage>> { CDNDownloadNode.async(it) }).doOnNext(ResultConsumer<ResourcePackage> { inDB(it) }) }.apply(
                    fetchRemoteSource)
            } else
                Observable.error(RuntimeException("remoteFeature is null!"))
            upstream
        })


    }

    /**
     * Fetches the models for the request and downloads their files from the CDN.
     */
    fun fetch(request: ResourceRequest): Observable<List<ResourceModel>> {
        val remoteFetcher = ModuleManager[IRemoteFetcher::class.java]
        val upstream = if (remoteFetcher != null) {
            val fetchRemoteSource: Observable<List<ResourceModel>> = when {
                !request.sceneList.isNullOrEmpty() && !TextUtils.isEmpty(request.sceneList!!.get(0).dScene) -> remoteFetcher.fetchResource(request)
                !request.sceneList.isNullOrEmpty() && !TextUtils.isEmpty(request.sceneList!!.get(0).aScene) -> remoteFetcher.preFetchResource(request)
                else -> Observable.error(Exception("remote node error!"))
            }
            // Each list from the fetcher is replaced by the stream from batchDownload for that
            // list.
            val returnValue = fetchRemoteSource.flatMap(ComponentMapper<List<ResourceModel>, Observable<List<ResourceModel>>> { CDNDownloadNode.batchDownload(it)})
            returnValue
        } else
            Observable.error(Exception("remote fetcher is null!"))
        return upstream
    }

    /**
     * 模型数据写入本地DB
     */
    private fun inDB(resourcePackage: ResourcePackage){
        // A null models list or an unregistered DAO skips the write without error.
        val models = resourcePackage.models
        if (models != null) {
            ModuleManager.get(ResourceModelDAO::class.java,identifier)?.addModels(models)
        }
    }
}
