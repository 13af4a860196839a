/*
 * Captures the DOM of a com.uc.webview.export.WebView for H5AnalyzerBase, mirroring the
 * android.webkit.WebView variant. captureDom() enables JavaScript on that view, defines the helper
 * functions with a javascript: URL and evaluates dom2UiDescription(). The returned text goes to
 * containsServerErrorText(), which builds the PageDescription and notifies listeners. The text
 * starts with the screen size line, followed by one space-separated line per visible leaf element.
 */
package com.taobao.monitor.terminator.ui.h5;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.WebView;

public class UcWebViewAnalyzer extends H5AnalyzerBase {

    public static transient volatile IpChange $ipChange;

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void captureDom(View tView) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;)V", new Object[]{this, tView});
            return;
        }

        // The check uses the com.uc WebView class, so an android.webkit.WebView passed here
        // produces no result.
        if (!(tView instanceof WebView)) {
            return;
        }

        WebView view = (WebView) tView;
        // Without JavaScript, neither the helper definitions nor the call below would run. The
        // view keeps the setting afterwards.
        view.getSettings().setJavaScriptEnabled(true);
        // Defines helpers that serialize the visible DOM elements into one line each
        view.loadUrl("javascript:function getTop(e){var offset=e.offsetTop;if(e.offsetParent!=null){offset+=getTop(e.offsetParent)}return offset}function getLeft(e){var offset=e.offsetLeft;if(e.offsetParent!=null){offset+=getLeft(e.offsetParent)}return offset}function isValidElement(element){if(element.nodeName==\"SCRIPT\"||element.nodeName==\"STYLE\"||element.hidden){return false}if(element.offsetWidth*element.offsetHeight==0){return false}if(element.nodeName==\"IMG\"){return true}else{if(element.innerHTML!=undefined){var content=element.innerHTML.trim();if(content.length>0&&content[0]==\"<\"){return false}else{if(content.length>9&&content.substr(0,9)==\"&lt;style\"){return false}}}else{if(element.style.backgroundImage!=undefined&&element.style.backgroundImage.trim().length>1){return true}return false}}return true}function dom2Element(element){if(!isValidElement(element)){return\"\"}var type=\"\";var extend=\"\";if(element.nodeName==\"IMG\"){type=\"IMG\";extend=element.src}else{if(element.innerHTML!=undefined&&element.innerHTML.trim().length>0){type=element.nodeName;extend=element.innerText}else{if(element.style.backgroundImage!=undefined&&element.style.backgroundImage.trim().length>1){type=\"IMG\";extend=element.style.backgroundImage}}}if(type==\"\"){return\"\"}var SPLIT=\" \";var ret=type+SPLIT+element.tagName+SPLIT+\"-1\"+SPLIT+getTop(element)+SPLIT+getLeft(element)+SPLIT+element.offsetWidth+SPLIT+element.offsetHeight+SPLIT+\"-1\"+SPLIT+extend+\"\\n\";return ret}function traverseDomTree(dom){if(dom===undefined||dom.innerHTML===undefined){return\"\"}if(dom.nodeName==\"SCRIPT\"){return\"\"}var uiDescription=\"\";if(dom.hasChildNodes()){var children=dom.childNodes;for(var i=0;i<children.length;i++){var child=children[i];uiDescription=uiDescription+traverseDomTree(child)}}if(uiDescription==\"\"){uiDescription=dom2Element(dom)}return uiDescription}function dom2UiDescription(){var screenInfo=\"ScreenInfo:\"+window.screen.width+\" \"+window.screen.height+\"\\n\";return screenInfo+traverseDomTree(document.body)};");
        // Calls the function defined by the injection above. Elements are kept only if they are
        // not SCRIPT, STYLE or hidden, have non-zero area, and are an image, hold text that does
        // not start with a tag, or carry a background image. A parent is reported only when none
        // of its children were. Positions add up offsets through each offsetParent, and both the
        // third and eighth fields are always -1.
        view.evaluateJavascript("dom2UiDescription()", new ValueCallback<String>() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onReceiveValue(String response) {

                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onReceiveValue.(Ljava/lang/String;)V", new Object[]{this, response});
                    return;
                }

                // The answer arrives as a JSON-encoded string. Only the first answer that parses
                // is kept by the base class.
                containsServerErrorText(response);
            }
        });
    }

    public static Object ipc$super(UcWebViewAnalyzer analyzer, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // Always throws, because no method name is handled.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/monitor/terminator/ui/h5/c"));
    }
}
