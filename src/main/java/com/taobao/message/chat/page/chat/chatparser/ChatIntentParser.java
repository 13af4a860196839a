/*
 * Turns a chat page's launch arguments into a ParserResult stream. The Activity and Fragment
 * overloads gather extras and URI query parameters, and parse(Bundle, Bundle) wraps them, the
 * identifier and the Intent data in one Bundle. That Bundle runs through ParseParamTransformer,
 * the static node list, then WriteIntentTransformer. Only the first result is kept, with a
 * fallback ParserResult if none is emitted, and it is delivered on the main thread. The node list
 * is static state shared by every parser.
 */
package com.taobao.message.chat.page.chat.chatparser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taobao.message.chat.util.UriUtil;
import com.taobao.message.container.common.custom.appfrm.MainThreadScheduler;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatIntentParser {
    private Map<String,Object> mContextMap;
    private Intent mIntent;
    private String mIdentifier;
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Order matters: the conversation is loaded first, the ccode is then filled in from it, and
     * the compatibility fixes read both.
     */
    private static List<ObservableTransformer<ChatIntentContext,ChatIntentContext>> parseNodes = new ArrayList<>();
    static{
        parseNodes.add(new LoadConversationTransformer());
        parseNodes.add(new CreateCCodeTransformer());
        parseNodes.add(new CompatTransformer());
    }
    public ChatIntentParser(String identifier,Map<String,Object> contextMap){
        this.mIdentifier = identifier;
        this.mContextMap = contextMap;
    }

    /**
     *
     * @param fragment 通过fragment arguments传参
     */
    public Observable<ParserResult> parse(Fragment fragment){
        this.mFragment = fragment;
        // Fragment arguments serve as the extras and an empty Bundle as the URI parameters;
        // mIntent is not set here.
        return parse(fragment.getArguments(),new Bundle());
    }

    /**
     *
     * @param activity 通过 Activity getIntent获取传参
     */
    public Observable<ParserResult> parse(Activity activity){
        this.mActivity = activity;
        mIntent = activity.getIntent();
        Bundle extBundle;
        try {
            extBundle = mIntent.getExtras();
        }catch (IllegalArgumentException e){//解析参数出错
            MessageLog.e("ChatIntentParser",e.toString());
            // Extras that fail to unparcel come back as an error on the returned stream instead of
            // being thrown to the caller.
            return Observable.error(e);
        }
        return parse(extBundle,UriUtil.getQueryParameterFromUri(mIntent.getData()));
    }

    public Observable<ParserResult> parse(Bundle exts, final Bundle uris){
        // Captured when parse is called, not when the stream is subscribed, and handed to
        // WriteIntentTransformer.
        final long startTime = System.currentTimeMillis();
        // fromCallable defers building the Bundle until subscription; mIntent is read then, so
        // "uri" is null on the Fragment path unless an earlier Activity parse on this instance set
        // it.
        return Observable.fromCallable(() -> {
            Bundle bundle = new Bundle();
            bundle.putBundle("ext",exts);
            bundle.putBundle("url",uris);
            bundle.putString("identifier",mIdentifier);
            bundle.putParcelable("uri",mIntent != null ? mIntent.getData() : null);
            return bundle;
        }).compose(new ParseParamTransformer(mContextMap))
                .compose(new ExtraTransformer())
                .compose(new WriteIntentTransformer(mIntent,mFragment,startTime))
                .first(new ParserResult(-112,new HashMap<String, Object>(0)))
                .observeOn(MainThreadScheduler.create())
                .toObservable();
    }

    /**
     * 做兼容处理
     */
    public static class ExtraTransformer implements ObservableTransformer<ChatIntentContext,ChatIntentContext> {
        @Override
        public ObservableSource<ChatIntentContext> apply(Observable<ChatIntentContext> upstream) {
            Observable<ChatIntentContext> result = upstream;
            // The static list is read when apply runs, so a list swapped in by setParseNodes
            // affects only streams built afterwards; nodes are composed in list order, and an
            // empty list passes contexts through unchanged.
            if (!CollectionUtil.isEmpty(parseNodes)){
                for (ObservableTransformer<ChatIntentContext,ChatIntentContext> transformer:parseNodes){
                    result = result.compose(transformer);
                }
            }
            return result;
        }
    }


    public static void setParseNodes(List<ObservableTransformer<ChatIntentContext, ChatIntentContext>> nodes) {
        // A null list is ignored; a non-null list is kept by reference, so later edits to it
        // change the chain.
        if (nodes!=null) {
            parseNodes = nodes;
        }
    }


    public static List<ObservableTransformer<ChatIntentContext, ChatIntentContext>> getParseNodes() {
        // Returns a copy, so editing it leaves the active chain alone until it is passed back to
        // setParseNodes.
        return new ArrayList<>(parseNodes);
    }

}
