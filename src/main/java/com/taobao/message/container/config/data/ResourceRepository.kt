/*
 * Serves resource models for scenes by combining a local store, a remote fetcher and built-in
 * defaults, and lets a pushed command purge stored rows. Construction registers a command
 * listener. fetchSync, fetchAsync and preFetch each read local models first, work out which scenes
 * are missing or expired, and ask the remote node for those; results pass through the optional
 * processor's beforeStore and are then written through localNode. The three nodes are lazily
 * created shared state, keyed by the identifier given to the constructor. fetchSync starts the
 * remote request without returning its results, while the two Observable methods add remote
 * results to what they emit.
 */
package com.taobao.message.container.config.data

import android.support.annotation.Keep

import com.alibaba.fastjson.JSON
import com.taobao.message.container.common.custom.appfrm.JAVA8
import com.taobao.message.container.config.adapter.OpenPointProcessor
import com.taobao.message.container.config.base.ModuleManager
import com.taobao.message.container.config.data.node.FetchDefaultNode
import com.taobao.message.container.config.data.node.FetchLocalNode
import com.taobao.message.container.config.data.node.FetchRemoteNode
import com.taobao.message.container.config.data.node.Removable
import com.taobao.message.container.config.db.orm.ResourceModelPODao
import com.taobao.message.container.config.model.ResourceModel
import com.taobao.message.container.config.model.ResourceRequest
import com.taobao.message.container.config.model.Scene
import com.taobao.message.container.config.switch_.SwitchHelper
import com.taobao.message.datasdk.ext.command.Command
import com.taobao.message.datasdk.ext.command.CommandService
import com.taobao.message.kit.core.GlobalContainer
import com.taobao.message.kit.threadpool.BaseRunnable
import com.taobao.message.kit.threadpool.ThreadPoolManager
import com.taobao.message.kit.tools.event.Event
import com.taobao.message.kit.tools.event.EventListener
import com.taobao.message.kit.util.ApplicationBuildInfo
import com.taobao.message.kit.util.CollectionUtil
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.TextUtils
import com.taobao.message.kit.util.TimeStamp

import io.reactivex.Observable

import app.media.WhereCondition

class ResourceRepository(private val identifier:String): IResourceRepository, Removable {

    /**
     * The nodes are built on first access, so none exists until a fetch, removal or check reaches
     * it.
     */
    private val remoteNode by lazy { FetchRemoteNode(identifier) }
    private val localNode by lazy { FetchLocalNode(identifier) }
    private val defaultNode by lazy { FetchDefaultNode() }
    /**
     * May be null; every pipeline then passes the fetched list through unchanged.
     */
    private val processor by lazy { ModuleManager.get(OpenPointProcessor::class.java) }

    init {
        // Each instance adds its own listener, so every live repository reacts to the same purge
        // command.
        registerCmd()
    }

    private fun registerCmd() {
        // Without a CommandService in the container nothing is registered, and purge commands
        // never reach this repository.
        val commandService = GlobalContainer.getInstance().get(CommandService::class.java)
        commandService?.addEventListener(object : EventListener {
            override fun onEvent(event: Event<*>?) {
                if (event != null && event.content != null && event.content is Command
                    && "1000001" == event.type
                ) {
                    val command = event.content as Command
                    // Only commands with a receiverTarget and no cvsTarget are handled; all others
                    // are ignored.
                    if (command.receiverTarget != null && command.cvsTarget == null) {
                        val dataString = command.data
                        if (TextUtils.isEmpty(dataString)) {
                            return
                        }
                        // The data is parsed by fastjson into ExpireCmd; empty data, a failed
                        // parse or a missing dataType ends handling with no removal.
                        val cmd = JSON.parseObject(dataString, ExpireCmd::class.java)
                        if (cmd == null || TextUtils.isEmpty(cmd.dataType)) {
                            return
                        }
                        // Each targeting field filters only when set: an empty appKey or
                        // appVersion and a clientSdkVersion of 0 match any client, while
                        // clientSdkVersion 2 is rejected because SDK_VERSION is 1.
                        if (!TextUtils.isEmpty(cmd.appKey) && !TextUtils.equals(Env.getAppKey(null), cmd.appKey)) {
                            return
                        }
                        if (!TextUtils.isEmpty(cmd.appVersion) && !TextUtils.equals(
                                ApplicationBuildInfo.getAppVersionName(),
                                cmd.appVersion
                            )
                        ) {
                            return
                        }
                        if (cmd.clientSdkVersion != 0 && SDK_VERSION != cmd.clientSdkVersion) {
                            return
                        }
                        val whereConditionList = mutableListOf<WhereCondition>()
                        if (CMD_CLEAR_BASE == cmd.dataType) {
                            // Page names map to AScene patterns and unknown names add nothing, so
                            // ["chat", "foo"] yields the single condition AScene like
                            // "mpm_chat_%".
                            JAVA8.forEach(cmd.pageList) { page ->
                                when(page){
                                    "chat"-> whereConditionList.add(ResourceModelPODao.Properties.AScene.like("mpm_chat_%"))
                                    "launchHome"-> whereConditionList.add(ResourceModelPODao.Properties.AScene.like("launchHome"))
                                    "quickchat"->whereConditionList.add(ResourceModelPODao.Properties.AScene.like("mpm_quickchat_%"))
                                }
                            }
                        } else if (CMD_CLEAR_ALL_CONVERSATION == cmd.dataType) {
                            whereConditionList.addAll(listOf(ResourceModelPODao.Properties.DScene.b(), ResourceModelPODao.Properties.DScene.b("")))
                        }
                        // An unknown dataType or a page list with no known names leaves the list
                        // empty, and nothing is removed.
                        if (!CollectionUtil.isEmpty(whereConditionList)) {
                            removeByConditions(whereConditionList)
                        }
                    }
                }
            }

        })

    }
    /**
     * 返回过期的Scene
     */
    private fun timeoutScene(models:List<ResourceModel>): List<Scene>{
        // Empty input returns at once, so no timestamp is read.
        if(CollectionUtil.isEmpty(models)) return emptyList()
        return models.filter {
            // A model counts as expired when its expireTime is before the current timestamp or
            // when SwitchHelper flags its version; only its scene is kept, for a refetch.
            it.expireTime < TimeStamp.getCurrentTimeStamp() || SwitchHelper.isExpireVersion(it)
        }.map {
            it.scene
        }
    }

    override fun fetchSync(request: ResourceRequest): MutableList<ResourceModel> {
        // In this degrade mode, stored rows matching the two DScene conditions are removed and
        // only defaults are returned, with no remote call.
        if(SwitchHelper.isDegradeD()){
            localNode.removeByConditions(listOf(ResourceModelPODao.Properties.DScene.b(),ResourceModelPODao.Properties.DScene.b("")))
            return defaultNode.get(request.sceneList)
        }
        val localList = localNode.getModels(request.sceneList)
        // A scene needs fetching when no local model has a non-null dScene equal to its dScene.
        // With requested dScenes x and y and a local model for x only, the result is [y].
        val needToFetchScene = request.sceneList.filter { scene->
            localList.find { it.scene.dScene!=null&&scene.dScene== it.scene.dScene }==null
        }
        // Expired local scenes are requested again, but their local models are still returned by
        // this call.
        val sceneList = timeoutScene(localList) + needToFetchScene
        if("force_local" != request.fetchStrategy && !CollectionUtil.isEmpty(sceneList)){
            // The request is only subscribed here: fetched models go into the local store and
            // appear on later calls, not in this result, and any error is only logged.
            remoteNode.fetch(ResourceRequest(request.sdkVersion,sceneList)).map {modelList->
               processor?.beforeStore(modelList)?:modelList
            }.subscribe({
                localNode.insertModels(it)
            },{ t: Throwable ->
                MessageLog.e(
                    "ResourceRepository",
                    t.toString()
                )
            })
        }
        // Scenes missing locally fall back to stored degrade models matched by aScene, and scenes
        // with none of those fall back to defaults.
        val degradeResourceList = localNode.getDegradeModels(needToFetchScene)
        val degradeScene = needToFetchScene.filter{ scene->
            degradeResourceList.none {
                scene.aScene == it.scene.aScene
            }
        }
        val degradeDefaultResourceList = defaultNode.get(degradeScene)
        // The result lists local models first, then degrade models, then defaults.
        return (localList + degradeResourceList + degradeDefaultResourceList) as MutableList<ResourceModel>
    }


    override fun fetchAsync(request: ResourceRequest): Observable<List<ResourceModel>> {
        // Unlike fetchSync, only valid local models are read and no expiry pass is made, so only
        // missing scenes reach the network.
        val localList = localNode.getValidModels(request.sceneList)
        val needToFetchScene = request.sceneList.filter { scene->
            localList.find { it.scene.dScene!=null&&scene.dScene== it.scene.dScene }==null
        }
        // Remote models are stored in doOnNext before being appended after the local ones, and a
        // remote error reaches the subscriber.
        return if("force_local" != request.fetchStrategy && !CollectionUtil.isEmpty(needToFetchScene)){
                remoteNode.fetch(ResourceRequest(request.sdkVersion,needToFetchScene)).map {modelList->
                    processor?.beforeStore(modelList)?:modelList
                }.doOnNext {
                    localNode.insertModels(it)
                }.map {
                    localList + it
                }
        }else{
            // With force_local or nothing missing, only the local models are emitted.
            Observable.just(localList)
        }
    }
    override fun preFetch(request: ResourceRequest): Observable<List<ResourceModel>> {

        // In this degrade mode, stored rows matching the two DScene conditions are removed and
        // only defaults are emitted.
        if(SwitchHelper.isDegradeA()){
            localNode.removeByConditions(listOf(
                ResourceModelPODao.Properties.DScene.a(),
                ResourceModelPODao.Properties.DScene.a("" as Any)
            ))
            return Observable.just(defaultNode.get(request.sceneList))
        }
        // Matching here uses degrade models and aScene, not dScene as in the other fetch methods.
        val localList = localNode.getDegradeModels(request.sceneList)
        val needToFetchScene = request.sceneList.filter {scene->
            localList.none {
                scene.aScene == it.scene.aScene
            }
        }

        // Both scenes of expired degrade models and unmatched scenes are requested; the emitted
        // list still starts with every local degrade model.
        val needToFetch = timeoutScene(localList) + needToFetchScene
        if("force_local" != request.fetchStrategy && !CollectionUtil.isEmpty(needToFetch)){
            return remoteNode.fetch(ResourceRequest(request.sdkVersion,needToFetch)).map {modelList->
                processor?.beforeStore(modelList)?:modelList
            }.doOnNext {
                localNode.insertModels(it)
            }.map {
                localList + it
            }
        }else{
            return Observable.just(localList)
        }
    }

    override fun removeCache(sceneList: List<Scene>) {
        localNode.removeCache(sceneList)
    }

    override fun removeStore(sceneList: List<Scene>) {
        localNode.removeStore(sceneList)
    }

    /**
     * Public so that both the command listener and outside callers can purge stored rows by any
     * set of conditions.
     */
    fun removeByConditions(conditions: List<WhereCondition>){
        localNode.removeByConditions(conditions)
    }
    override fun checkModels(){
        // The check runs on the thread pool, so this method returns before it finishes.
        ThreadPoolManager.getInstance().doAsyncRun(object : BaseRunnable(){
            override fun execute() {
                localNode.checkModels()

            }

        })

    }


    companion object{
        /**
         * Compared with clientSdkVersion in purge commands; any other non-zero value makes a
         * command be ignored.
         */
        private val SDK_VERSION = 1
        /**
         * Values of ExpireCmd.dataType: one clears by page pattern, the other by DScene
         * conditions.
         */
        val CMD_CLEAR_BASE = "clearBaseCache"
        val CMD_CLEAR_ALL_CONVERSATION="clearAllConversationCache"
    }

    /**
     * Filled by fastjson from the command's data string; fields left out of the JSON keep these
     * defaults, which disable the matching filter.
     */
    @Keep
    class ExpireCmd{
        var dataType: String? = null
        var pageList: List<String>? = null
        var appKey: String? = null
        var appVersion: String? = null
        var clientSdkVersion: Int = 0
    }
}
