/*
 * Chat feature that mounts a resource allocation component and shows its view as a header above
 * the chat input. On mount it assembles the component, then waits for the first emission of the
 * component named MessageFlowWithInput. If that emission is an IChat, the view is added as the
 * input header and the chat is kept. When an input-focus event reports that focus was gained, the
 * header is removed. Unmounting disposes the pending subscription.
 */
package com.taobao.message.x.decoration.resource

import com.taobao.message.chat.api.component.chat.ChatContract
import com.taobao.message.chat.component.chat.ChatBizFeature
import com.taobao.message.container.annotation.annotaion.ExportExtension
import com.taobao.message.container.common.component.AbsComponentGroup
import com.taobao.message.container.common.event.BubbleEvent
import com.taobao.message.kit.util.MessageLog
import io.reactivex.disposables.CompositeDisposable
import app.media.ResultConsumer

@ExportExtension
class ResourceAllocationFeature: ChatBizFeature() {

    /**
     * Both references stay null until mount and the chat lookup finish, so handleEvent does
     * nothing before then.
     */
    private var iChat : ChatContract.IChat? = null
    private var iRes : ResourceAllocationComponent? = null
    /**
     * Holds the chat lookup subscription so that unmount can cancel it.
     */
    private val disposables = CompositeDisposable()

    override fun componentWillMount(component: AbsComponentGroup<*>) {
        super.componentWillMount(component)
        val resourceAllocationComp = ResourceAllocationComponent()
        iRes = resourceAllocationComp
        component.assembleComponent(resourceAllocationComp)
        // take(1) means the header is added at most once per mount.
        disposables.add(component.observeComponentByName("component.message.chat.MessageFlowWithInput")
            .take(1)
            .subscribe(ResultConsumer { componentized ->
                when(componentized){
                    is ChatContract.IChat ->{
                        iChat = componentized
                        componentized.addInputHeader(resourceAllocationComp.uiView,false)
                    }
                }
            }, ResultConsumer {
                // A lookup error is only logged, and no header is shown.
                MessageLog.e("ResourceAllocationFeature",it.toString())
            }
            )
        )
    }

    override fun componentWillUnmount() {
        super.componentWillUnmount()
        disposables.dispose()
    }

    override fun handleEvent(event: BubbleEvent<*>?): Boolean {
        if(event != null && "event.message.input.focus" == event.name){
            val hasFocus = event.boolArg0
            // Only gaining focus removes the header, and losing focus does not add it back.
            if(hasFocus){
                iRes?.let { iChat?.removeInputHeader(it.uiView,false) }
            }
        }
        // Every event is still passed on to the superclass, whose result is returned.
        return super.handleEvent(event)
    }

    override fun getName(): String {
        return NAME
    }

    companion object{
        const val NAME = "extension.message.chat.resource.allocation"
    }

}
