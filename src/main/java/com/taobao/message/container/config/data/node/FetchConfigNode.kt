/*
 * Turns each scene of a request into a ResourceModel whose address is read from the config center,
 * then lets CDNDownloadNode fill in the JSON. apply flatMaps every upstream package through
 * batchDownload and stores the resulting list on the package's models before passing the package
 * on. The two removal methods do nothing.
 */
package com.taobao.message.container.config.data.node

import android.util.LruCache

import com.taobao.message.container.config.data.IAsyncNode
import com.taobao.message.container.config.model.ResourceModel
import com.taobao.message.container.config.model.ResourcePackage
import com.taobao.message.container.config.model.Scene
import com.taobao.message.kit.config.ConfigCenterManager
import com.taobao.message.kit.util.TimeStamp

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * 获取数据
 */
@Deprecated("不走config取cdn地址的流程了，还是沿用老流程")
class FetchConfigNode: IAsyncNode<ResourcePackage>, Removable {

    val groupName = "mpm_cdn_center"
    /**
     * 12 * 60 * 60 = 43200, which is 12 hours if the timestamp counts seconds.
     */
    val expireTime = 12 * 60 * 60L

    private val cache = LruCache<String, ResourceModel>(50)

    override fun apply(upstream: Observable<ResourcePackage>): ObservableSource<ResourcePackage> {
        return upstream.flatMap {
            // The models list replaces whatever the package held before.
            batchDownload(it.request.sceneList).map { list ->
                it.models = list
                it
            }
        }
    }

    /**
     * 批量下载
     */
    fun batchDownload(sceneList: List<Scene>): Observable<List<ResourceModel>> {
        val modelList = sceneList.map {
            // The scene's aScene is the key inside the mpm_cdn_center group.
            val sceneSign = ConfigCenterManager.getConfig(groupName, it.aScene, null)
            // The looked-up value is passed as the second argument and, prefixed with "orange_",
            // as the fourth; the last argument is a time expireTime past now.
            ResourceModel(it, sceneSign, null, "orange_$sceneSign",0,TimeStamp.getCurrentTimeStamp() + expireTime)
        }
        return CDNDownloadNode.batchDownload(modelList)
    }

    override fun removeCache(sceneList: MutableList<Scene>) {
    }

    override fun removeStore(sceneList: MutableList<Scene>) {
    }

}
