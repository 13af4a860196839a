/*
 * Runs a chat screen's lifecycle for the Activity it is bound to. onBindPage must run first,
 * because it supplies the activity, page and tracker that most other callbacks use. onCreate
 * starts a load link and keeps its trace id in contextMap. onReady builds a fresh DynamicContainer
 * and parses the launch intent asynchronously; on success, render picks a page config from the
 * intent extras and renders its layers, and on failure parseError reports the error and closes the
 * activity. Other callbacks forward to the hook and container, and onDestroy releases the
 * subscription, the container and the monitor links.
 */
package com.taobao.message.chat.page.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.api.page.IChatActivityHook;
import com.taobao.message.chat.api.page.IPageTemplate;
import com.taobao.message.chat.page.base.IPage;
import com.taobao.message.chat.page.chat.chatparser.ChatIntentParser;
import com.taobao.message.chat.page.chat.chatparser.ParserResult;
import com.taobao.message.chat.track.ChatUT;
import com.taobao.message.chat.track.UTWrapper;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.container.dynamic.model.PageConfigInfo;
import com.taobao.message.kit.provider.linkmonitor.moudle.CountInfo;
import com.taobao.message.kit.provider.linkmonitor.moudle.MonitorErrorInfo;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MessageMonitor;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.service.rx.service.RxIllegalStateException;
import com.taobao.message.uikit.util.ActivityUtil;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.media.LinkMonitor;
import app.media.ResultConsumer;

public class ChatPageTemplate implements IPageTemplate, INeedDynamicContainer {

    private static final String TAG = "ChatActivity";

    /**
     * UI context
     */
    private Activity mActivity;

    /**
     * chat page context
     */
    private IPage mPage;

    private ChatUT mChatUT;

    /**
     * page render
     */
    private DynamicContainer mContainer;
    /**
     * Counts pending intents, starting at 1 for the launch intent; onNewIntent adds one and each
     * successful parse removes one, and only the parse that brings it to 0 renders.
     */
    private AtomicInteger mParseCount = new AtomicInteger(1);
    /**
     * Shared with ChatIntentParser, which receives this map in onReady; parseError later reads
     * "datasourceType" and "linkTraceId" from it.
     */
    private Map<String, Object> contextMap = new ConcurrentHashMap<>();
    private IChatActivityHook mHook;

    /**
     * Subscription to the running parse, kept so onDestroy can stop its callbacks from touching a
     * destroyed activity.
     */
    private Disposable mDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mHook = null;
        if (mHook != null) {
            mHook.onCreate();
        }
        linkTrace();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the activity's intent matters because the next parse and render read their
        // extras from mActivity.getIntent().
        mActivity.setIntent(intent);
        // Bumping the counter makes any parse still in flight for the previous intent skip
        // rendering when it finishes.
        mParseCount.incrementAndGet();
        mHook = null;
        if (mHook != null) {
            mHook.onCreate();
        }
        mPage.setNeedRefresh(true);
    }

    @Override
    public void onBindPage(Activity activity) {
        mPage = (IPage) activity;
        mActivity = activity;
        mChatUT = new ChatUT(activity);
    }

    @Override
    public void onResume() {
        if (mHook != null) {
            mHook.onResume();
        }
        mChatUT.enterPage();
        if(Env.isDebug()){
            MessageLog.e("messageUILoad", " ChatActivity onResume : "+ (System.currentTimeMillis()- MessageMonitor.startTime));
        }
    }

    /**
     * May run more than once per activity, for example after a new intent marks the page for
     * refresh. Each run replaces the container and starts a new parse.
     */
    @Override
    public void onReady() {
        if (mContainer != null) {
            // The previous container is destroyed before it is replaced, so it does not keep
            // running alongside the new one.
            mContainer.onDestroy();
        }
        mContainer = new DynamicContainer(mActivity, mPage.getIdentifier());
        if (mHook != null) {
            // Hook components are registered on the new container's factory before parsing starts,
            // so they exist when the parsed page is rendered.
            mHook.preloadComponentsBeforeParse(mContainer.getComponentFactory());
        }
        mDisposable = new ChatIntentParser(mPage.getIdentifier(), contextMap)
            .parse(mActivity)
            .subscribe(new ResultConsumer<ParserResult>() {
                @Override
                public void accept(ParserResult parserResult) throws Exception {
                    if (parserResult.code == 0) {
                        // only the latest parse (after any onNewIntent) renders
                        int remain = mParseCount.decrementAndGet();
                        if (remain == 0) {
                            long startRender = SystemClock.elapsedRealtime();
                            render();
                            MessageLog.e("messageUILoad", "render time cost:"+(SystemClock.elapsedRealtime()-startRender));
                        } else {
                            MessageLog.e(TAG, "newIntentInterval");
                        }
                    } else {
                        // A non-zero result code is treated like a thrown error, so both paths end
                        // in parseError and the activity finishes.
                        parseError(new IllegalArgumentException("error_code: " + parserResult.code));
                    }
                }
            }, new ResultConsumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    parseError(throwable);
                }
            });
    }

    /**
     * Picks an error code and message from one of three sources: a login error stored on the
     * account, an RxIllegalStateException, or otherwise the stack trace with code "-1".
     */
    private void parseError(Throwable throwable) {
        IAccount account = AccountContainer.getInstance().getAccount(mPage.getIdentifier());
        String errorMsgStr = "";
        String datasourceTypeStr = "";
        String errorCode = "-1";
        if (contextMap == null) {
            contextMap = new ConcurrentHashMap<>();
        }
        // A login error takes precedence over the thrown error, and its own message is shown to
        // the user as is, tagged with the "im_bc" datasource.
        if (account != null && account.getExtMap().containsKey("loginErrorCode")) {
            errorMsgStr = (String) account.getExtMap().get("loginErrorMsg");
            errorCode = (String) account.getExtMap().get("loginErrorCode");
            MessageLog.e(TAG, " ChatIntentParser error " + errorMsgStr);
            datasourceTypeStr = "im_bc";
            Toast.makeText(Env.getApplication(), errorMsgStr, Toast.LENGTH_LONG).show();
        }else{
            if (throwable instanceof RxIllegalStateException) {
                RxIllegalStateException rxIllegalStateException = (RxIllegalStateException) throwable;
                errorMsgStr = rxIllegalStateException.getErrorMsg();
                errorCode = rxIllegalStateException.getErrorCode();
                datasourceTypeStr = (String) contextMap.get("datasourceType");
            } else {
                errorMsgStr = Log.getStackTraceString(throwable);
            }
            // Release builds show a fixed message; debug builds show the parser error text.
            if (!Env.isDebug()) {
                Toast.makeText(Env.getApplication(), "聊天窗口打开失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(Env.getApplication(), "ChatParserError: " + errorMsgStr, Toast.LENGTH_LONG).show();
            }
        }
        // The trace id is whatever linkTrace stored, which is absent if no link was started; the
        // error is committed before the activity is closed.
        LinkMonitor.of(mPage.getIdentifier()).commitError((String) contextMap.get("linkTraceId"),
            new MonitorErrorInfo(errorCode, errorMsgStr, "chat_parser", datasourceTypeStr, null));
        MessageLog.e(TAG, Log.getStackTraceString(throwable));
        ChatMonitor.failChatLayerParse("", "ChatParserError: " + throwable.toString());
        mActivity.finish();
    }

    /**
     * Chooses the page config in this order: a JSON "forceConfig" extra, then PageConfigManager by
     * bizConfigCode and bizType. If neither yields a config, the activity finishes.
     */
    private void render() {
        Bundle infoBundle = mActivity.getIntent().getExtras();
        // Missing extras fail loudly in debug builds and quietly close the screen in release
        // builds.
        if (infoBundle == null) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("ChatActivity bundle is null!!!");
            } else {
                mActivity.finish();
                return;
            }
        }
        if (mHook != null) {
            // Container params are refreshed from the parse result before the hook injects
            // components after parsing.
            mContainer.updateParams();
            mHook.injectComponentsAfterParse(mContainer.getComponentFactory());
        }
        // Bundle.getInt returns 0 when "bizType" is absent, and that value is then used for both
        // the immersive check and the config lookup.
        int bizType = infoBundle.getInt("bizType");
        // Immersive mode is turned off only for bizTypes that PageConfigManager reports as
        // official service accounts.
        boolean immersive = !PageConfigManager.isServiceOfficial(bizType);
        mContainer.enableImmersive(immersive);
        mActivity.setContentView(mContainer.getView());
        ChatMonitor.commitChatLayerRenderTime(TimeStamp.getCurrentTimeStamp());
        String bizConfigCode = infoBundle.getString("bizConfigCode");
        PageConfigInfo pageConfigInfo = null;
        if (infoBundle.containsKey("forceConfig")) { // 强制用某个config
            pageConfigInfo = JSON.parseObject(infoBundle.getString("forceConfig"), PageConfigInfo.class);
            // The forced config is consumed once: removing the extra means a later render from the
            // same intent falls back to PageConfigManager.
            mActivity.getIntent().removeExtra("forceConfig");
        }
        if (pageConfigInfo == null) {
            pageConfigInfo = PageConfigManager.get(bizConfigCode, bizType);
        }
        if (pageConfigInfo != null) {
            if (mHook != null) {
                mHook.beforeRender(mContainer, pageConfigInfo);
            }
            mChatUT.beforeRender(mContainer, pageConfigInfo);
            // Only the layers of the chosen config are handed to the container; hook and tracker
            // see the whole config just before this.
            mContainer.render(pageConfigInfo.layers);
            if (mHook != null) {
                mHook.afterRender();
            }
        } else {
            MessageLog.e("pageConfigInfo is null !!! emmm... is impossible = =.");
            mActivity.finish();
        }

    }

    @Override
    public void onPause() {
        if (mHook != null) {
            mHook.onPause();
        }
        UTWrapper.leavePage(mActivity);
    }

    @Override
    public void onStop() {
        if (mHook != null) {
            mHook.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mHook != null) {
            mHook.onDestroy();
        }
        if (mDisposable != null) {
            // Disposing here stops a pending parse from calling render or parseError after the
            // activity is gone.
            mDisposable.dispose();
        }
        if (mContainer != null) {
            mContainer.onDestroy();
        }

        ChatMonitor.reset();
        // Drops the "imMsgLoad" link started by linkTrace, together with "imMsgReceive", for this
        // identifier.
        LinkMonitor.of(mPage.getIdentifier()).removeLinks(
            Arrays.asList("imMsgLoad", "imMsgReceive"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mContainer != null) {
            mContainer.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (mContainer != null) {
            mContainer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        // When this chat is the only activity in the task, Back opens the home page instead of
        // leaving the app, and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && ActivityUtil.getActivityNumInCurTask(mActivity) == 1) {
            Nav.from(mActivity).toUri("http://m.taobao.com/index.htm");
            return true;
        } else if (mContainer != null) {
            // Otherwise the container decides whether it handles the key; before onReady builds a
            // container, false is returned.
            return mContainer.onKeyDown(keyCode, keyEvent);
        }
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean isOnCreateOnLoad() {
        return false;
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public OpenContext getDynamicContainer() {
        // Returns null until onReady has created the container.
        return mContainer;
    }

    private void linkTrace() {
        // The start time is measured with the uptime clock, so time spent in deep sleep is not
        // counted.
        String linkTraceId = LinkMonitor.of(mPage.getIdentifier())
            .startLink("imMsgLoad", null, new CountInfo(SystemClock.uptimeMillis(), "performance"));
        // Only a non-empty id is stored, so parseError may read null for "linkTraceId".
        if (!TextUtils.isEmpty(linkTraceId)) {
            contextMap.put("linkTraceId", linkTraceId);
        }
    }
}
