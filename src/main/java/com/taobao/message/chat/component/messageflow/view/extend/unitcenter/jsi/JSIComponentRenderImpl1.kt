/*
 * Acts as a JSI callback: on success it creates a new "MSG_CARD" JS context for the view object's
 * URL and wires it into the component. The new context becomes the component's instance, and each
 * event on the sticky pipe is forwarded to it as a JSON string, with stream errors logged. The
 * script then either runs straight from the view object's inline data, or is fetched through the
 * template helper with the props' cacheTime as the timeout. The resulting scope is stored in
 * mEngineScope. Each failure along the way is reported through dispatchFail with the view object.
 */
package com.taobao.message.chat.component.messageflow.view.extend.unitcenter.jsi

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.jsi.standard.c
import com.alibaba.jsi.standard.d
import com.alibaba.jsi.standard.js.w
import com.taobao.message.container.common.event.Event
import com.taobao.message.container.ui.component.weex.WeexTemplateHelper
import com.taobao.message.kit.jsi.bean.JSICallback
import com.taobao.message.kit.jsi.manage.JSIManager
import com.taobao.message.kit.jsi.manage.JSValueTool
import com.taobao.message.kit.util.MessageLog
import app.media.ResultConsumer

class JSIComponentRenderImpl1(val component: JSIComponent, val vo: JSIContract.JSVO) :
    JSICallback<d> {
    override fun onSuccess(result: d) {
        JSIManager.createNewContext(
            component.runtimeContext.context as Context,
            "MSG_CARD",
            vo.url,
            object : JSICallback<c> {
                override fun onSuccess(result: c) {
                    // This must be set before the id fallback below, which dereferences it with
                    // !!.
                    component.mInstance = result
                    // The subscription is kept in mDisposables, so its lifetime follows that
                    // collection; each event's object is serialized by fastjson and fired under
                    // the event's name.
                    component.mDisposables.add(component.mStickyPipe.observable.subscribe(
                        object : ResultConsumer<Event<Any>> {
                            override fun accept(t: Event<Any>) {
                                JSIManager.fireEvent(
                                    result,
                                    t.name,
                                    JSValueTool.newString(
                                        JSON.toJSONString(
                                            t.`object`
                                        )
                                    ) as w
                                )
                            }
                        },
                        object : ResultConsumer<Throwable> {
                            override fun accept(e: Throwable) {
                                MessageLog.e(component.TAG, Log.getStackTraceString(e))
                            }
                        }
                    ))

                    // An id is taken from the new context only when the component has none, so an
                    // existing id is kept.
                    if (TextUtils.isEmpty(component.id)) {
                        component.id = component.mInstance!!.f().toString()
                    }

                    // Without cache time and with inline data, run the script directly; otherwise fetch the template
                    if ((component.props as JSIContract.JSProps).cacheTime == 0 && !TextUtils.isEmpty(vo.data)) {
                        // On this direct path neither dispatchStart nor dispatchSuccess is called;
                        // only a failure is dispatched.
                        JSIManager.excuteJS(result, vo.data, vo.url,
                            object : JSICallback<com.alibaba.jsi.standard.js.c> {
                                override fun onSuccess(result: com.alibaba.jsi.standard.js.c) {
                                    component.mEngineScope = result
                                }

                                override fun onFail(errCode: String, errMsg: String) {
                                    component.dispatchFail(errCode, errMsg, vo)
                                }
                            })
                    } else {
                        // cacheTime also serves as the fetch timeout; this branch is also reached
                        // when cacheTime is 0 and the data is empty, in which case a timeout of 0
                        // is passed.
                        component.mTemplateHelper.setTimeout((component.props as JSIContract.JSProps).cacheTime.toLong())
                        component.mTemplateHelper.renderRemote(
                            component.runtimeContext.context as Context,
                            vo.url,
                            false,
                            object : WeexTemplateHelper.TaskListener {
                                override fun onFinish(url: String) {
                                    // vo is updated before dispatchStart, so start listeners see
                                    // the fetched script and the URL that was reported back.
                                    vo.data = component.mTemplateHelper.getMemTpl(url)
                                    vo.url = url
                                    component.dispatchStart(vo)
                                    JSIManager.excuteJS(result, vo.data, vo.url, object : JSICallback<com.alibaba.jsi.standard.js.c> {
                                        override fun onSuccess(result: com.alibaba.jsi.standard.js.c) {
                                            // Success is dispatched before the scope is stored, so
                                            // success listeners do not yet see the new
                                            // mEngineScope.
                                            component.dispatchSuccess(vo)
                                            component.mEngineScope = result
                                        }

                                        override fun onFail(errCode: String, errMsg: String) {
                                            component.dispatchFail(errCode, errMsg, vo)
                                        }
                                    })
                                }

                                override fun onFail() {
                                    MessageLog.w(component.TAG, "JSI renderRemote fail: ${vo.url}")
                                    // A failed fetch is always reported with the fixed code "010".
                                    component.dispatchFail("010", "fail renderRemote:+", vo)
                                }
                            })
                    }
                }

                override fun onFail(errCode: String, errMsg: String) {
                    component.dispatchFail(errCode, errMsg, vo)
                }
            },
            component.injectCookie((component.props as JSIContract.JSProps).ext)
        )
    }

    /**
     * If the outer step fails, no context is created and the failure goes straight to
     * dispatchFail.
     */
    override fun onFail(errCode: String, errMsg: String) {
        component.dispatchFail(errCode, errMsg, vo)
    }
}
