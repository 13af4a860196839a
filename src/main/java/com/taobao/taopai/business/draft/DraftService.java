/*
 * An IntentService that stores each draft as a subdirectory of the module's draft directory, named
 * with a hex key. It handles save, delete, restore, list and last-draft requests one at a time on
 * its worker thread, and it answers through local broadcasts. An in-memory list of drafts, filled
 * by a directory scan, is kept in step with every save and delete. Key allocation continues from
 * the highest key seen so far, so new drafts sort after existing ones.
 */
package com.taobao.taopai.business.draft;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.project.ProjectDirectory;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.json.Project1;
import com.taobao.taopai.business.util.FileIoUtils;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ListIterator;

import app.core.LogUtils2;
import app.core.TaopaiFileUtils;

public class DraftService extends IntentService {
    /**
     * This broadcast carries a copy of the cached list as an ArrayList of DraftDisplayInfo under
     * K_DISPLAY_LIST.
     */
    public static final String RESULT_ACTION_DRAFT_LIST = "com.taobao.taopai.service.draft.display.list";
    public static final String K_DISPLAY_LIST = "displayList";

    /**
     * This broadcast is sent after a restore, with the rebuilt document under K_DOC and its key
     * under K_DRAFT_KEY. K_DOC is also the extra that a save request reads its document from.
     */
    public static final String RESULT_ACTION_DRAFT_SINGLE_INFO = "com.taobao.taopai.service.draft.single_result";
    public static final String K_DOC = "effectSetting";

    public static final String K_DRAFT_KEY = "draftKey";
    /**
     * This broadcast carries the newest draft under K_LAST_DRAFT, or null when no drafts exist.
     */
    public static final String RESULT_ACTION_LAST_DRAFT = "com.taobao.taopai.service.draft.display.last";
    public static final String K_LAST_DRAFT = "lastDraft";

    private LocalBroadcastManager localBroadcastManager;
    private File draftsDir;
    /**
     * After a scan the list is sorted by ascending ikey, and each save appends to it. In both
     * cases the last entry is the newest draft.
     */
    private ArrayList<DraftDisplayInfo> cachedDrafts;
    /**
     * Holds the highest key scanned or allocated, and allocation starts one above it. It starts at
     * 0, so in an empty directory the first key is 1.
     */
    private long maxDraftKey;

    public DraftService() {
        super("DraftService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        draftsDir = TaopaiFileUtils.getModuleSubDirectory(this, TaopaiFileUtils.draftDirName);

        // Queues the load request on the worker thread before any delivered intent. Because the
        // queue is first in, first out, cachedDrafts is filled before any other action runs.
        onStartCommand(new Intent(ACTION_LOAD_LIST), 0, 0);
    }

    private static final String ACTION_DELETE = "com.taobao.taopai.service.draft.action.delete";
    private static final String ACTION_RESTORE = "com.taobao.taopai.service.draft.action.restore";
    private static final String ACTION_SAVE = "com.taobao.taopai.service.draft.action.save";
    private static final String ACTION_DISPLAY_LIST = "com.taobao.taopai.service.draft.action.display_list";
    private static final String ACTION_LAST_DRAFT = "com.taobao.taopai.service.draft.action.last_draft";
    private static final String ACTION_LOAD_LIST = "com.taobao.taopai.service.draft.action.load_list";

    /**
     * Each request helper starts the service with an explicit intent. The work runs later, on the
     * worker thread, in the order the requests arrive.
     */
    public static void requestDelete(Context context, String draftKey) {
        Intent request = new Intent(context, DraftService.class);
        request.setAction(ACTION_DELETE);
        request.putExtra(K_DRAFT_KEY, draftKey);
        context.startService(request);
    }

    public static void requestDisplayList(Context context) {
        Intent request = new Intent(context, DraftService.class);
        request.setAction(ACTION_DISPLAY_LIST);
        context.startService(request);
    }

    public static void requestRestore(Context context, String draftKey) {
        Intent request = new Intent(context, DraftService.class);
        request.setAction(ACTION_RESTORE);
        request.putExtra(K_DRAFT_KEY, draftKey);
        context.startService(request);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (null == action) {
            return;
        }

        switch (action) {
            case ACTION_SAVE:
                handleSave(intent);
                break;
            case ACTION_DELETE:
                removeDraft(intent.getStringExtra(K_DRAFT_KEY));
                break;
            case ACTION_RESTORE:
                restoreDraft(intent.getStringExtra(K_DRAFT_KEY));
                break;
            case ACTION_DISPLAY_LIST:
                sendDraftList();
                break;
            case ACTION_LAST_DRAFT:
                sendLastDraft();
                break;
            case ACTION_LOAD_LIST:
                loadDraftList();
                break;
            default:
                LogUtils2.logError("DraftService", "unsupported action: %s", action);
                break;
        }
    }

    private void loadDraftList() {
        /* make sure this method is called on the background thread */
        cachedDrafts = scanDrafts();
    }

    private File nextDraftFile() {
        long key = allocateDraftKey();
        // Only the File object is created here; saveDraft creates the directory itself with
        // mkdirs.
        return new File(draftsDir, Long.toHexString(key));
    }

    /**
     * Allocate a new draft key.
     */
    private long allocateDraftKey() {
        // Probes upward past any name that already exists. For example, with maxDraftKey 0x1f and
        // a leftover entry named "20", the loop skips 0x20 and returns 0x21. Any existing file
        // blocks its key, including one that is not a project.
        long key = maxDraftKey + 1;
        while (true) {
            String name = Long.toHexString(key);
            if (!new File(draftsDir, name).exists()) {
                maxDraftKey = key;
                return key;
            }
            key++;
        }
    }

    /**
     * Parse a draft key(file name).
     *
     * @param draftKey The draft key.
     * @return The internal representation of the key.
     */
    private static long parseDraftKey(String draftKey) {
        // A name that is not valid hex yields -1, which sorts it before all valid keys.
        long key = -1;
        try {
            key = Long.parseLong(draftKey, 16);
        } catch (Exception ignored) {
        }
        return key;
    }

    /**
     * Find all drafts in the draft directory.
     */
    private ArrayList<DraftDisplayInfo> scanDrafts() {
        final ArrayList<DraftDisplayInfo> result = new ArrayList<>();
        final File[] files = draftsDir.listFiles();
        if (null != files) {
            for (File file : files) {
                // Only entries that ProjectDirectory recognizes as projects are listed. Other
                // files are skipped, but they still occupy their key in allocateDraftKey.
                if (ProjectDirectory.hasProject(file)) {
                    DraftDisplayInfo info = new DraftDisplayInfo();
                    info.draftKey = file.getName();
                    info.ikey = parseDraftKey(file.getName());
                    info.coverPath = ProjectDirectory.getCoverFile(file).getAbsolutePath();
                    result.add(info);
                }
            }
        }

        Collections.sort(result, new Comparator<DraftDisplayInfo>() {
            @Override
            public int compare(DraftDisplayInfo lhs, DraftDisplayInfo rhs) {
                // Returns only the sign of the difference, because casting a long difference to an
                // int could truncate it and flip the order.
                long diff = lhs.ikey - rhs.ikey;
                if (diff < 0) {
                    return -1;
                }
                else if (diff > 0) {
                    return 1;
                }
                else {
                    return 0;
                }
            }
        });

        if (!result.isEmpty()) {
            // Since the list is ascending, the last entry holds the largest key. Clamping at 0
            // stops a list made only of unparsable names from setting maxDraftKey to -1. When the
            // list is empty, the previous maxDraftKey is kept.
            maxDraftKey = Math.max(result.get(result.size() - 1).ikey, 0);
        }

        return result;
    }

    /**
     * Send a list of drafts to the client.
     * The method must be called on the background thread.
     */
    private void sendDraftList() {
        LogUtils2.logError("DraftService", "accept: doGetList," + cachedDrafts.size());
        Intent result = new Intent(RESULT_ACTION_DRAFT_LIST);
        // LocalBroadcastManager delivers the same Intent object in-process, so a copy is sent to
        // keep later cache changes out of what receivers hold.
        result.putExtra(K_DISPLAY_LIST, new ArrayList<>(cachedDrafts));
        localBroadcastManager.sendBroadcast(result);
    }

    /**
     * Send the latest saved draft.
     */
    private void sendLastDraft() {
        LogUtils2.logError("DraftService", "accept: doGetLast," + cachedDrafts.size());
        final DraftDisplayInfo lastDraft;
        if (cachedDrafts.isEmpty()) {
            lastDraft = null;
        } else {
            // The last entry is the newest one: the highest key after a scan, or the most recent
            // save appended since then.
            lastDraft = cachedDrafts.get(cachedDrafts.size() - 1);
        }
        Intent result = new Intent(RESULT_ACTION_LAST_DRAFT);
        result.putExtra(K_LAST_DRAFT, lastDraft);
        localBroadcastManager.sendBroadcast(result);
    }

    /**
     * Delete the specified draft.
     *
     * @param draftKey The draft key.
     */
    private void removeDraft(@NonNull String draftKey) {
        LogUtils2.logDebug("DraftService", "removing draft: %s", draftKey);

        File dir = new File(draftsDir, draftKey);
        // The directory is deleted first, and then every cached entry with this key is removed,
        // not only the first. If the key is not cached, only the disk deletion happens.
        FileIoUtils.deleteRecursively(dir);

        ListIterator<DraftDisplayInfo> iter = cachedDrafts.listIterator();
        while (iter.hasNext()) {
            DraftDisplayInfo item = iter.next();
            if (draftKey.equals(item.draftKey)) {
                iter.remove();
                LogUtils2.logDebug("DraftService", "removed from the cached list: %s", draftKey);
            }
        }
    }

    private void restoreDraft(String draftKey) {
        File draftDir = new File(draftsDir, draftKey);

        // A draft counts as present only if its project1.json exists as a regular file.
        if (!new File(draftDir, "project1.json").isFile()) {
            LogUtils2.logError("DraftService", "draft not found: %s", draftKey);
            return;
        }
        try {
            ProjectDirectory project = ProjectDirectory.load(draftDir);
            Project1 project1 = project.getProject();
            TixelDocument document = project.toDocument();
            // Writes the key into the document, so a later save of this document replaces this
            // draft (see saveDraft). The duration is taken from the stored project data.
            ProjectDocumentHelper.setDraftKey(document, draftKey);
            document.setDuration(project1.duration);
            sendRestoreResult(draftKey, document);
            LogUtils2.logInfo("DraftService", "accept runRestore: %s, name=%s", draftDir, draftKey);
        } catch (Exception e) {
            LogUtils2.logError("DraftService", "failed to load draft: %s", draftKey);
            // A draft that fails to load is deleted from disk and from the cache, so a later
            // restore of the same key reports it as not found.
            removeDraft(draftKey);
        }
    }

    private void sendRestoreResult(String draftKey, TixelDocument setting) {
        Intent result = new Intent(RESULT_ACTION_DRAFT_SINGLE_INFO);
        result.putExtra(K_DOC, setting);
        result.putExtra(K_DRAFT_KEY, draftKey);
        localBroadcastManager.sendBroadcast(result);
    }

    private void handleSave(Intent intent) {
        Serializable doc = intent.getSerializableExtra(K_DOC);
        saveDraft(doc instanceof TixelDocument ? (TixelDocument) doc : null);
    }

    private void addCachedDraft(String draftKey, String cover) {
        // ikey stays at -1 here. Appending keeps the newest save last, which is where
        // sendLastDraft looks for it.
        DraftDisplayInfo info = new DraftDisplayInfo();
        info.draftKey = draftKey;
        info.coverPath = cover;
        cachedDrafts.add(info);
    }

    private void saveDraft(@NonNull TixelDocument document) {
        // Every save gets a fresh key, even when the document came from a restored draft. The old
        // draft is removed only after the new one is written.
        final File hostDir = nextDraftFile();
        final String draftKey = hostDir.getName();

        final String oldKey = ProjectDocumentHelper.getDraftKey(document);
        ProjectDirectory project = new ProjectDirectory(hostDir);
        File projectFile = project.getProjectFile();
        try {
            LogUtils2.logInfo("DraftService", "runSave: oldkey=%s, key=%s", oldKey, draftKey);

            hostDir.mkdirs();

            final String cover = project.saveCover(ProjectDocumentHelper.getVideoThumbnail(document));
            TrackGroup clipsGroup = ProjectDocumentHelper.getVideoGroup(document);
            LogUtils2.logError("DraftService", "runSave:size " + clipsGroup.getChildNodes().getLength());
            // Each child of the video group is cast to VideoTrack. A child of any other type
            // throws, and the catch below aborts the save.
            for (DomNode node : clipsGroup.getChildNodes()) {
                VideoTrack childClip = (VideoTrack) node;
                project.addVideo(childClip);
            }
            project.copyFromDocument(document);
            project.setDuration( document.getDuration());
            // The project JSON is written only after all tracks and document settings have been
            // copied in and the project is finalized.
            project.finalizeProject();
            Project1 project1 = project.getProject();
            try (FileWriter writer = new FileWriter(projectFile)) {
                JSON.writeJSONStringTo(project1, writer);
            }

            // The cache is updated only after the JSON write succeeds. Because the old draft is
            // removed after this point, a failed save leaves the original draft in place.
            addCachedDraft(draftKey, cover);

            if (!TextUtils.isEmpty(oldKey)) {
                // the document came from an older draft, which this save replaces
                removeDraft(oldKey);
            }

        } catch (Exception ex) {
            // On any failure the partly written new directory is deleted. The cache and the old
            // draft are left unchanged.
            project.delete();
            LogUtils2.logError("DraftService", "runSave: ", ex);
        }
    }
}
