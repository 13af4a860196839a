/*
 * Bridges a screen to the draft service over local broadcasts. Request methods hand work to
 * DraftService and remember a callback, and onReceive routes the service's reply broadcasts to
 * handlers that call that callback once and then clear it. Each kind of request keeps a single
 * pending callback, so a newer request replaces an older one that has not been answered yet.
 * Registration happens in the constructor, so close must be called to stop receiving.
 */
package com.taobao.taopai.business.draft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.tixel.dom.v1.TixelDocument;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;

import tb.Logger2;

public class DraftManager extends BroadcastReceiver implements Closeable {
    private final Context context;

    private final LocalBroadcastManager broadcastManager;

    public DraftManager(Context context) {
        this.context = context;
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // The filter lists exactly the three reply actions that onReceive dispatches, so a new
        // action must be added in both places.
        broadcastManager.registerReceiver(this, new IntentFilter(){{
            addAction("com.taobao.taopai.service.draft.display.list");
            addAction("com.taobao.taopai.service.draft.single_result");
            addAction("com.taobao.taopai.service.draft.display.last");
        }});
    }

    @Override
    public void close() {
        broadcastManager.unregisterReceiver(this);
    }

    private String pendingDraftKey;
    private DraftLoadCallback loadCallback;
    /**
     * Only the latest key and callback are kept. A reply for an earlier key is then ignored by
     * handleSingleResult, and the earlier callback is never called.
     */
    public void loadDraft(String key, DraftLoadCallback callback) {
        pendingDraftKey = key;
        loadCallback = callback;
        DraftService.requestRestore(context, key);
    }

    private DraftListCallback listCallback;
    /**
     * A second call before the list arrives replaces the first callback, so only the newest one
     * receives the list.
     */
    public void requestDraftList(DraftListCallback callback) {
        listCallback = callback;
        DraftService.requestDisplayList(context);
    }

    public void removeDraft(String key) {
        DraftService.requestDelete(context, key);
    }

    /**
     * Keeps the picture drafts of a publish under its biz scene (the app's "taopai_draft"
     * preferences, the ids as one JSON array), replacing the scene's earlier list.
     */
    public static void save(Context context, String bizScene, java.util.ArrayList<String> draftIds) {
        context.getSharedPreferences("taopai_draft", Context.MODE_PRIVATE).edit()
                .putString(bizScene, new org.json.JSONArray(draftIds).toString()).apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts without an action are logged and dropped, and actions outside the three in
        // the switch fall through with no effect.
        if (null == action) {
            Logger2.e("DraftClient","unexpected null action");
            return;
        }
        switch (action) {
            case "com.taobao.taopai.service.draft.display.list":
                handleDisplayList(intent);
                break;
            case "com.taobao.taopai.service.draft.single_result":
                handleSingleResult(intent);
                break;
            case "com.taobao.taopai.service.draft.display.last":
                handleLastDraft(intent);
                break;
        }
    }

    private void handleDisplayList(Intent intent) {
        if (null == listCallback) {
            return;
        }

        @SuppressWarnings("unchecked")
        ArrayList<DraftDisplayInfo> drafts = (ArrayList<DraftDisplayInfo>)intent.getSerializableExtra("displayList");
        // A reply without a list leaves the callback pending, so a later list broadcast can still
        // deliver to it.
        if (null == drafts) {
            return;
        }
        // The list is reversed in place before delivery. For example, [a, b, c] from the service
        // reaches the callback as [c, b, a].
        Collections.reverse(drafts);
        // The field is cleared before the call, so the callback runs at most once per request and
        // can start a new request without that request being wiped.
        DraftListCallback cb = listCallback;
        listCallback = null;
        cb.onDraftListLoaded(this, drafts);
    }

    private void handleSingleResult(Intent intent) {
        if (null == loadCallback || null == pendingDraftKey) {
            return;
        }

        String key = intent.getStringExtra("draftKey");
        // Replies for other keys leave the pending request untouched. A reply with no key never
        // matches, because equals is called on the pending key.
        if (!pendingDraftKey.equals(key)) {
            return;
        }

        pendingDraftKey = null;
        DraftLoadCallback cb = loadCallback;
        loadCallback = null;

        // The document goes to the caller under "taopai_document" together with its key, and info
        // is null on this path. handleLastDraft does the opposite, passing info with null extras.
        TixelDocument document = (TixelDocument)intent.getSerializableExtra("effectSetting");
        Bundle extras = new Bundle();
        extras.putSerializable("taopai_document", document);
        extras.putSerializable("draftKey", key);
        cb.onDraftLoaded(this, null, extras);
    }

    private DraftLoadCallback lastDraftCallback;

    private void handleLastDraft(Intent intent) {
        if (null == lastDraftCallback) {
            return;
        }

        DraftLoadCallback cb = lastDraftCallback;
        lastDraftCallback = null;
        DraftDisplayInfo draftDisplayInfo = (DraftDisplayInfo)intent.getSerializableExtra("lastDraft");
        cb.onDraftLoaded(this, draftDisplayInfo, null);
    }

    public interface DraftListCallback {
        void onDraftListLoaded(DraftManager q, ArrayList<DraftDisplayInfo> drafts);
    }

    public interface DraftLoadCallback {
        void onDraftLoaded(DraftManager q, DraftDisplayInfo info, Bundle extras);
    }
}
