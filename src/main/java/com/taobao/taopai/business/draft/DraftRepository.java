/*
 * Saves photo-edit drafts as JSON project files under the app's private data directory, and reads
 * them back. saveProject writes each child track of a project's root group into its own randomly
 * named folder below taopai_draft/<id>. It returns one SelectionItem per child, whose selected
 * flag records whether that write succeeded. getCoverPath and restoreDraft both load through
 * loadProject, which keeps the last project it read, keyed by id and name. restoreDraft walks the
 * loaded tracks and passes their contents to the listener from setRestoreListener, so that
 * listener must be set first for anything to be delivered. deleteDrafts removes draft folders on a
 * background task.
 */
package com.taobao.taopai.business.draft;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.image.edit.tag.Tag;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectFolder;
import com.taobao.taopai.business.project.json.Project1;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.FileUtils2;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.PasterTrack;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.media.EditStateRestorer;
import app.media.SelectionItem;
import app.media.Logger7;

/**
 * 保存/恢复草稿的存读仓库
 *
 */

public class DraftRepository {
    /**
     * When this hook is set, each method of this class first hands its arguments (and the
     * instance, for instance methods) to it and returns its result, instead of running its own
     * body.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Folder directly under the app data directory; the full layout is
     * <dataDir>/taopai_draft/<id>/<name>.
     */
    public static final String TAOPAI_DRAFT_DIR_NAME = "taopai_draft";

    /**
     * Used to find the data directory, and for the toast shown when a restore fails.
     */
    private Context context;
    /**
     * loadProject sets this, cachedId and cachedName together, only after a successful load, so
     * the three always describe the same draft.
     */
    private Project1 cachedProject;
    private String cachedId;
    private String cachedName;
    /**
     * May be null; restoreTracks still parses every track then, but delivers nothing.
     */
    private EditStateRestorer restoreListener;


    public DraftRepository(Context context) {
        this.context = context;
    }

    /**
     * 存草稿
     */
    public List<SelectionItem> saveProject(String id, Map<String, String> extras, Project project) {

        // Saving writes to disk synchronously on the calling thread.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<SelectionItem>) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;Lcom/taobao/taopai/business/project/Project;)Ljava/util/List;", new Object[]{this, id, extras, project});
        }

        // Holds one item per direct child of the root group, in child order; a child whose save
        // fails still contributes an item, with selected false.
        List<SelectionItem> ret = new ArrayList<>();

        TrackGroup rootTrackGroup = project.getRootTrack();
        // With no root group nothing is written and the caller gets an empty list.
        if (rootTrackGroup == null) {
            return new ArrayList<SelectionItem>();
        }

        for (DomNode node : rootTrackGroup.getChildNodes()) {
            // Every child is written under the same id, each in its own new folder.
            ret.add(saveTrack(id, extras, (Track) node));
        }
        return ret;
    }

    /**
     * 保存草稿的track
     */
    private SelectionItem saveTrack(String id, Map<String, String> extras, Track trackGroup) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SelectionItem) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;Lcom/taobao/tixel/dom/v1/Track;)Ltb/fgj;", new Object[]{this, id, extras, trackGroup});
        }

        // A random UUID is the folder name, so tracks saved under one id never share a folder;
        // getDraftFile and loadProject later need this name to find the draft.
        SelectionItem item = new SelectionItem();
        item.name = UUID.randomUUID().toString();

        // draftDir creates the id and name folders if they are missing.
        File draftFile = draftDir(id, item.name);
        ProjectFolder projectFolder = new ProjectFolder(draftFile);
        try {

            // The track is set and synced on the folder before its Project1 is read below; that
            // Project1 is what gets serialized.
            projectFolder.setTrack(trackGroup);
            projectFolder.syncProject();

            //保存草稿
            Project1 project = projectFolder.getProject();
            File projectFile = projectFolder.getProjectFile();
            // fastjson writes the project into the folder's project file; the finally block closes
            // the writer even when serialization throws.
            final FileWriter writer = new FileWriter(projectFile);
            try {
                JSON.writeJSONStringTo(project, writer);
            } finally {
                writer.close();
            }

            // Reads back up to the first 1024 bytes of the file just written and logs them as
            // text; an exception here also counts as a failed save.
            final FileInputStream fileInputStream = new FileInputStream(projectFile);
            try {
                byte[] bytes = new byte[1024];
                final int read = fileInputStream.read(bytes);
                Logger7.logError("draftdump", "--->" + new String(bytes, 0, read));
            } finally {
                fileInputStream.close();
            }

            Logger7.logDebug("NewDraftExecutor", "save draft success: " + item.name);
        } catch (Exception e) {
            // On any failure the track's folder is deleted, and the item is returned with selected
            // false.
            projectFolder.delete();
            Logger7.logError("NewDraftExecutor", "runSave: ", e);
            item.selected = false;
            return item;
        }
        // selected true is how callers learn this track was saved.
        item.selected = true;
        return item;

    }


    private File draftDir(String id, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/io/File;", new Object[]{this, id, name});
        }

        // ContextCompat.getDataDir gives the app's private data directory.
        final File mainFile = ContextCompat.getDataDir(context);

        //internal private directory
        File taopaiDraftDir = new File(mainFile, TAOPAI_DRAFT_DIR_NAME);
        // Each level is made with mkdir, which does not create parents, so the order root, id,
        // name matters; mkdir results are not checked.
        if (!taopaiDraftDir.exists()) {
            taopaiDraftDir.mkdir();
        }

        File folderDraft = new File(taopaiDraftDir, id);
        if (!folderDraft.exists()) {
            folderDraft.mkdir();
        }

        File folder = new File(folderDraft, name);
        if (!folder.exists()) {
            folder.mkdir();
        }
        return folder;
    }


    /**
     * Builds the same path as draftDir but creates nothing; it returns null when that folder does
     * not exist, for example after deleteDrafts removed it.
     */
    @Nullable
    public static File getDraftFile(Context context, String id, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Ljava/io/File;", new Object[]{context, id, name});
        }

        File maindir = ContextCompat.getDataDir(context);
        File taopaiDraftDir = new File(maindir, TAOPAI_DRAFT_DIR_NAME);
        File folderDraft = new File(taopaiDraftDir, id);
        File file = new File(folderDraft, name);
        if (file.exists()) {
            return file;
        }
        return null;
    }


    /**
     * 载入草稿
     */
    @Nullable
    private Project1 loadProject(String id, String name) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Project1) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/taopai/business/project/json/Project1;", new Object[]{this, id, name});
        }

        // Once a project is cached, later calls for the same id and name return it without
        // reading disk. A failed load does not fill the cache, so the next call tries again.
        if (cachedProject == null || !TextUtils.equals(id, cachedId) || !TextUtils.equals(name, cachedName)) {
            // The draft folder is looked up fresh only on a cache miss.
            File draftFile1 = getDraftFile(context, id, name);
            final ProjectFolder folder;
            try {
                // Any exception while loading is logged and turned into a null result, which
                // getCoverPath and restoreDraft treat as a missing draft.
                folder = ProjectFolder.load(draftFile1);
                cachedProject = folder.getProject();
                cachedId = id;
                cachedName = name;
            } catch (Exception e) {
                Logger7.logDebug("NewDraftExecutor", "restorePhotoDraft read draft error", e);
                return null;
            }
        }
        return cachedProject;
    }

    /**
     * 获取单个草稿的封面
     */
    public String getCoverPath(int position, String id, String name) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, position, id, name});
        }

        // Stays empty when the draft cannot be loaded or has no ImageTrack among the root's
        // children.
        String coverPath = "";

        Project1 project = loadProject(id, name);
        if (project == null) {
            return coverPath;
        }
        // The first ImageTrack in child order supplies the cover; for children [FilterTrack,
        // ImageTrack, PasterTrack], the path of the second child is returned.
        for (DomNode node : project.rootTrack.getChildNodes()) {
            Track child = (Track) node;
            if (child instanceof ImageTrack) {
                coverPath = ((ImageTrack) child).getPath();
                break;
            }
        }
        return coverPath;
    }

    /**
     * 恢复草稿
     *
     * @param name     草稿名称
     */
    public boolean restoreDraft(final int position, String id, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("b.(ILjava/lang/String;Ljava/lang/String;)Z", new Object[]{this, position, id, name});
        }

        // Goes through the loadProject cache, so calling getCoverPath and then restoreDraft for
        // the same draft reads disk once.
        final Project1 project = loadProject(id, name);
        if (project == null) {
            return false;
        }
        // instanceof is also false for a null root, so both a null root and a non-group root give
        // false.
        if (!(project.rootTrack instanceof TrackGroup)) {
            return false;
        }
        // The result is false whenever restoreTracks caught an error part-way through.
        boolean restoreResult = restoreTracks(position, (TrackGroup) project.rootTrack);
        Logger7.logDebug("NewDraftExecutor", project.rootTrack.toString());
        return restoreResult;
    }


    /**
     * 恢复单张图片
     *
     * @param position      图片在多图选择中的位置索引
     * @param trackParent   草稿的track根目录
     */
    private boolean restoreTracks(int position, TrackGroup trackParent) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.(ILcom/taobao/tixel/dom/v1/TrackGroup;)Z", new Object[]{this, position, trackParent});
        }

        try {
            // Pasters are collected during the walk and delivered in a single call after it, in
            // document order.
            List<PasterTrack> pasterTracks = new ArrayList<>();

            for (DomNode node : trackParent.getChildNodes()) {
                Track child = (Track) node;

                // Only image tracks with a non-empty "draft_key_tag" extra give tags; the value is
                // parsed as a JSON array of Tag.
                if (child instanceof ImageTrack) {//read image draft
                    if (((ImageTrack) child).getExtras() != null) {
                        Map<String, String> extras = child.getExtras();
                        String tagsJsonStr = extras.get("draft_key_tag");
                        if (!TextUtils.isEmpty(tagsJsonStr)) {
                            List<Tag> tags = JSON.parseArray(tagsJsonStr, Tag.class);
                            if (restoreListener != null)
                                restoreListener.restoreTag(position, tags);
                        }
                    }

                    ((ImageTrack) child).getExtras();
                } else if (child instanceof PasterTrack) {
                    pasterTracks.add((PasterTrack) child);
                } else if (child instanceof FilterTrack) {
                    if (child.getExtras() != null) {
                        String filterStr = child.getExtras().get("draft_key_filter_info");
                        // Skips a missing, empty or literal "null" value; fastjson writes the text
                        // "null" when a null filter is serialized.
                        if (!TextUtils.isEmpty(filterStr) && !"null".equals(filterStr)) {
                            FilterRes1 filterRes = JSON.parseObject(filterStr, FilterRes1.class);
                            if (restoreListener != null)
                                restoreListener.restoreFilter(position, filterRes);
                        }
                    }
                } else if (child instanceof DrawingTrack) {
                    // The two drawing tracks are told apart only by name; these names are the ones
                    // PhotoDraftPage gives them, and drawing tracks with other names are ignored.
                    if ("draft_key_graffiti".equals(child.getName())) {
                        if (restoreListener != null)
                            restoreListener.restoreGraffiti(position, (DrawingTrack) child);
                    } else if ("draft_key_mosaic".equals(child.getName())) {
                        if (restoreListener != null)
                            restoreListener.restoreMosaic(position, (DrawingTrack) child);
                    }
                }

            }

            // restorePasters is called even when no PasterTrack was found, with an empty list.
            if (restoreListener != null) {
                restoreListener.restorePasters(position, pasterTracks);
            }
            // Callbacks run in the order the tracks appear in the group.
            return true;
        } catch (Throwable e) {
            if (context != null)
                ToastUtil.showToastRes(context, R.string.taopai_restore_draft_error_message);
            Logger7.logError("NewDraftExecutor", "restoreSinglePhotoDraft error", e);
        }
        return false;
    }

    /**
     * 设置草稿恢复监听器.
     * 用于在{@link #restoreDraft(int, String, String)}中，遍历json中所有track，逐个回调恢复
     */
    public void setRestoreListener(EditStateRestorer restorer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fgi;)V", new Object[]{this, restorer});
            return;
        }
        // Replaces any earlier listener; passing null stops callbacks.
        restoreListener = restorer;
    }

    public static boolean deleteDrafts(final Context context, final String id, ArrayList<String> names) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/util/ArrayList;)Z", new Object[]{context, id, names});
        }

        // A null context, an empty id, or a null or empty names list returns false without
        // scheduling anything.
        if (context == null || TextUtils.isEmpty(id) || names == null || names.size() == 0)
            return false;

        // Deletion runs in an AsyncTask, and true is returned right after it is started, so the
        // result does not tell whether any folder was removed.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... draftNames) {
                boolean suc = true;
                for (String name : draftNames) {
                    // Empty names are skipped.
                    if (TextUtils.isEmpty(name)) continue;
                    try {
                        File draftFile = getDraftFile(context, id, name);
                        // Only an existing directory is removed, recursively; an exception for one
                        // name is caught so the remaining names are still processed.
                        if (draftFile.exists() && draftFile.isDirectory()) {//递归删除

                            FileUtils2.deleteRecursively(draftFile);
                        }
                    } catch (Throwable t) {
                        suc = false;
                        t.toString();
                    }
                }
                return suc;
            }
        }.execute(names.toArray(new String[]{}));
        return true;
    }
}
