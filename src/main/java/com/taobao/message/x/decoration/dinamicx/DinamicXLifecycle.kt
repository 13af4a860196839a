package com.taobao.message.x.decoration.dinamicx

import com.alibaba.fastjson.JSONObject
import com.taobao.android.dinamicx.DXRootView
import com.taobao.android.dinamicx.x
import com.taobao.message.ui.messageflow.view.extend.cardservice.TemplateItem

/**
 *@description 该接口为DinamicXComponent的预留接口，通过DinamicXProps的参数传入，
 * 可根据DinamicXComponent组件内的生命周期进行
 *
 * @see DinamicXProps
 */
abstract interface DinamicXLifecycle {
    /**
     * DinamicX组件创宣后的回调
     * @param dxView 创建后的DinamicX组件
     * @param dxData 初始赋值给组建的JSON数据
     * @param layoutItem 组件在sdk内部的Template信息
     */
    fun onDinamicXViewCreated(dxView: DXRootView, dxData: JSONObject?, layoutItem: TemplateItem)

    /**
     * DinamicXEngine初始化完成的回调
     */
    fun onDinamicxEngineInit(builder: x)

    /**
     * DinamicX渲染失败回调
     * @param errorMsg 渲染失败原因
     * @param failedType 渲染失败类型
     * @see RenderFailedType
     */
    fun onDinamicXRenderFailed(errorMsg: String, failedType: RenderFailedType)

    /**
     * DinamicX触发事件的回调
     * @param event 包含事件的参数
     */
    fun onDinamicXEvent(event: DinamicXEvent)


}
