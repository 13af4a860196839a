/*
 * Fills each ResourceModel in a package with its JSON text, looking first in an in-memory LRU map,
 * then in a file on disk, and last fetching from the CDN into that same file. async hands the
 * package's models to batchDownload, which starts one download per model on the IO scheduler and
 * waits with zip until every one has emitted. The models are changed in place, so the list emitted
 * is the same list that was passed in. The LRU map is shared by every caller of this singleton and
 * is keyed by resource address.
 */
package com.taobao.message.container.config.data.node

import android.util.LruCache

import app.media.CdnDownloader

import com.taobao.message.container.config.model.ResourceModel
import com.taobao.message.container.config.model.ResourcePackage
import com.taobao.message.kit.cache.CacheConfig
import com.taobao.message.kit.util.FileUtil
import com.taobao.message.kit.util.MD5Util
import com.taobao.message.kit.util.TextUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * 从cdn上下载数据
 */
object CDNDownloadNode {

    /**
     * Subdirectory under CacheConfig.DISK_BASE that holds all downloaded files.
     */
    private const val DIR_PATH = "msg_config"

    // cache lru
    private val cache = LruCache<String, String>(50)

    fun async(rp: ResourcePackage): Observable<ResourcePackage> {
        // With no models the package passes through unchanged and nothing is downloaded.
        return if (rp.models != null) {
            batchDownload(rp.models!!).map {
                rp.models = it
                rp
            }
        } else {
            return Observable.just(rp)
        }
    }

    /**
     * 批量下载
     */
    fun batchDownload(list: List<ResourceModel>): Observable<List<ResourceModel>> {
        // Zip over no sources completes without emitting, so an empty list is emitted directly
        // instead.
        if (list.isEmpty()) {
            return Observable.just(list)
        }
        val yList = arrayListOf<Observable<ResourceModel>>()
        list.forEach {
            // observeOn puts each flatMap on an IO thread, so downloads for different models can
            // run at the same time.
            val observable = Observable.just(it)
                .observeOn(Schedulers.io())
                .flatMap {
                    download(it)
                }
            yList.add(observable)
        }
        // Zip emits once, after each per-model Observable has emitted; the combiner ignores those
        // values and returns the input list, whose models already carry their JSON.
        return Observable.zip(yList) { list }
    }

    /**
     * 下载
     */
    fun download(model: ResourceModel): Observable<ResourceModel> {
        // The file is named by the MD5 string of the address, so one address always maps to the same
        // file.
        val ofFileDir = ofFileDir(model.resAddress)
        // 先从本地读，失败就从cdn上下载。
        return Observable.create<ResourceModel> { emitter ->
            // 1,cache
            val cacheJson = cache[model.resAddress]
            if (!TextUtils.isEmpty(cacheJson)) {
                model.resJson = cacheJson
                emitter.onNext(model)
                emitter.onComplete()
                return@create
            }
            // 2,file
            val byteArray = FileUtil.readFile(ofFileDir)
            if (byteArray != null && byteArray.isNotEmpty()) {
                // String(byteArray) decodes as UTF-8, the Kotlin default.
                model.resJson = String(byteArray)
                // 写入内存缓存
                cache.put(model.resAddress, model.resJson)
                emitter.onNext(model)
                emitter.onComplete()
                return@create
            }
            // 3,cdn
            val downloadContext = CdnDownloader.getInstance()
            // The downloader is given ofFileDir as the target, so a later call for the same
            // address can be served by the file step.
            downloadContext.download(model.resAddress, ofFileDir, object : CdnDownloader.DownloadListener {
                override fun onSuccess(p0: Int, p1: String?) {
                    // Reads from the path the listener reports, not from ofFileDir.
                    val jsonFileByteArray = FileUtil.readFile(p1)
                    if (jsonFileByteArray != null && jsonFileByteArray.isNotEmpty()) {
                        // 写入内存缓存
                        model.resJson = String(jsonFileByteArray)
                        cache.put(model.resAddress, model.resJson)
                        emitter.onNext(model)
                        emitter.onComplete()
                    } else {
                        // 下载内容为空
                        emitter.onError(IllegalAccessException("download empty."))
                    }
                }

                override fun onFail(p0: Int, p1: Int, p2: String?) {
                    emitter.onError(IllegalAccessException("download fail. code: $p1. msg:  $p2"))
                }

                override fun onProgress(p0: Int, p1: Long, p2: Long) {
                    // ignore
                }

            })
        }.onErrorReturn {
            // Any error, an empty or failed download included, becomes the unchanged model, so one
            // failing resource never fails the zip in batchDownload and that model keeps its
            // earlier resJson.
            model
        }
    }

    /**
     * 文件路径
     */
    private fun touchFileDir(configIdentity: String): String {
        // Same layout as ofFileDir, but the identity is hashed through the String overload of
        // getMD5String.
        return CacheConfig.DISK_BASE + File.separator + DIR_PATH + File.separator + MD5Util.getInstance().getMD5String(configIdentity)
    }

    /**
     * 文件路径
     */
    private fun ofFileDir(url: String): String {
        // Hashes the UTF-8 bytes of the URL, giving DISK_BASE/msg_config/<md5>.
        return CacheConfig.DISK_BASE + File.separator + DIR_PATH + File.separator + MD5Util.getInstance().getMD5String(url.toByteArray())
    }

}
