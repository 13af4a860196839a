/*
 * Builds view-triggered events that can carry a weak reference to a host view, and derives their
 * type, source and uri from a raw address in createViewEvent. When the static $ipChange hook is
 * set, each method passes its signature string and arguments to ipc$dispatch and returns that
 * result instead of running its own body.
 */
package com.alibaba.poplayer.trigger.view;

import android.view.View;

import com.alibaba.poplayer.trigger.Event;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class ViewEvent extends Event {
    public static transient volatile IpChange $ipChange;
    /**
     * Held weakly so the event does not keep the view alive; stays null when the six-argument
     * constructor is used.
     */
    private WeakReference<View> hostView;

    public ViewEvent(int type,String uriPara, String param, String scheme, String schemeOnly,int source) {
        super(type,uriPara,param, scheme, schemeOnly,source);
    }

    public ViewEvent(int type,String uriPara, String param, String scheme, String schemeOnly,int source,WeakReference<View> hostViewPara){
        super(type,uriPara,param, scheme, schemeOnly,source);
        this.hostView=hostViewPara;
    }

    public WeakReference<View> getHostView() {
        IpChange change = $ipChange;
        if (change != null) {
            return (WeakReference<View>) change.ipc$dispatch("getHostView.()Ljava/lang/ref/WeakReference;", new Object[]{this});
        }
        {
            return hostView;
        }
    }

    public void setHostView(WeakReference<View> hostView) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHostView.(Ljava/lang/ref/WeakReference;)V", new Object[]{this, hostView});
            return;
        }
        {
            this.hostView = hostView;
        }
    }


    /**
     * 创建viewEvent：poplayerview:// 开头的地址按是否可直接打开决定来源，
     * 地址带参数或来源不同时，重新生成事件。
     *
     * @param originUri
     * @return
     */
    public static ViewEvent createViewEvent(String originUri,String param,String scheme,String schemeOnly){
        IpChange change = $ipChange;
        if (change != null) {
            return (ViewEvent) change.ipc$dispatch("createViewEvent.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/poplayer/trigger/view/ViewEvent;", new Object[]{originUri, param, scheme, schemeOnly});
        }

        {
            // The provisional event always has type 3 and source 2; the steps below read its uri,
            // source and param.
            ViewEvent viewEvent= new ViewEvent(3,originUri,param,scheme,schemeOnly,2);

            int queryIndex=viewEvent.uri.indexOf('?');
            boolean noQuery=-1 == queryIndex;
            String formatedUri=noQuery?viewEvent.uri:viewEvent.uri.substring(0,queryIndex);
            int shouldEventToStartType=2;
            if(viewEvent.uri.startsWith("poplayerview://")){
                //可直接打开时走定向来源
                shouldEventToStartType=Event.isDirectlyOpen(originUri)?4:1;
            }

            boolean isSameSource=shouldEventToStartType ==viewEvent.source;

            if(!noQuery || !isSameSource) {
                // The query stays when the source is unchanged and only the query forced the
                // rebuild; it is dropped when the source changed.
                viewEvent=new ViewEvent(2,isSameSource?
                        viewEvent.uri:formatedUri,viewEvent.param,scheme,schemeOnly,shouldEventToStartType);
            }

            // Set on whichever event is returned, so the raw address is kept even after the query
            // is stripped.
            viewEvent.originUri=originUri;
            return viewEvent;
        }
    }

    public static Object ipc$super(ViewEvent event, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        // Always throws, naming the unmatched signature and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/alibaba/poplayer/trigger/view/ViewEvent"));
    }

}
