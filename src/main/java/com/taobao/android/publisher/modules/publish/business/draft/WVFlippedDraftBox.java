/*
 * Exposes local draft storage to WindVane web pages. execute parses the JSON params, reads the biz
 * code and sends each action name to a handler that lists, deletes, clears or opens drafts, opens
 * the draft box page, or reads an image. Drafts come from the FlippedDraftDao singleton and are
 * keyed by biz code and draft id. The list handler flattens each draft into JSON with its type,
 * text, covers, pictures, save fields and @ and location tags. Image reading runs on an AsyncTask
 * so the Base64 encoding happens off the calling thread, and the result goes back through the
 * page's callback.
 */
package com.taobao.android.publisher.modules.publish.business.draft;

import android.os.AsyncTask;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.common.DraftPrefs;
import com.taobao.homeai.share.environment.IHomeAppEnv;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.media.AppContextHolder;
import app.media.MediaFileUtils;

public class WVFlippedDraftBox extends WVApiPlugin {

    private static final String ACTION_CLEAR_LIST = "clearDrafts";
    private static final String ACTION_DELETE_LIST = "deleteDrafts";
    private static final String ACTION_READ_IMAGE = "readImage";
    private static final String ACTION_READ_LIST = "fetchDraftList";
    private static final String ACTION_OPEN_DRAFT = "openDraft";
    private static final String ACTION_OPEN_TYPE = "openType";

    private static final String TAG = "WVFlippedDraftBox";

    /**
     * Encodes one image path in the background and answers the page's callback, which this task
     * holds until onPostExecute runs.
     */
    public static class ReadImageTask extends AsyncTask<String, Void, String> {

        public WVCallBackContext callback;

        public ReadImageTask(WVCallBackContext wvCallBackContext) {
            callback = wvCallBackContext;
        }

        @Override
        public String doInBackground(String... strings) {
            return encodeFirst(strings);
        }

        public String encodeFirst(String[] strings) {
            // Only the first argument is used; an unreadable image comes back from ImageBase64Util
            // as an empty string.
            final String base64 = ImageBase64Util.toBase64Thumbnail(strings[0]);
            return base64;
        }

        @Override
        public void onPostExecute(String s) {
            sendResult(s);
        }

        public void sendResult(String base64) {
            // An empty string means the encoding failed, so the page gets an error instead of an
            // empty payload; on success it gets {"base64": ...} as a JSON string.
            if (TextUtils.isEmpty(base64)) {
                callback.error();
            } else {
                try {
                    JSONObject data = new JSONObject();
                    data.put("base64", base64);

                    callback.success(data.toString());
                } catch (Exception e) {
                    callback.error();
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Every action, including readImage and openType, needs params that parse as a JSON
        // object; for null or unparseable input the handler replies with an error and still
        // returns true.
        JSONObject jsonObject = toJsonObject(params);
        if (jsonObject == null) {
            callback.error("params is null");
            return true;
        }
        // optString gives an empty string when biz is absent, and that empty value is passed to
        // the handlers without a check.
        String biz = jsonObject.optString("biz");
        switch (action) {
            case ACTION_READ_LIST:
                fetchDraftList(biz, callback);
                break;
            case ACTION_CLEAR_LIST:
                clearDrafts(biz, callback);
                break;
            case ACTION_DELETE_LIST:
                deleteDrafts(biz, jsonObject.optJSONArray("keys"), callback);
                break;
            case ACTION_READ_IMAGE:
                readImage(jsonObject.optString("path"), callback);
                break;
            case ACTION_OPEN_DRAFT:
                openDraft(biz, jsonObject.optString("key"));
                callback.success();
                break;
            case ACTION_OPEN_TYPE:
                int openType = jsonObject.optInt("openType");
                // Only openType 1 opens the draft box; any other value, including a missing one
                // that is read as 0, still reports success.
                if (openType == 1) {
                    openDraftBox();
                }
                callback.success();
                break;
            default:
                // Returning false tells the bridge that this plugin does not handle the action.
                return false;
        }
        return true;
    }

    private void fetchDraftList(String bizCode, WVCallBackContext callback) {
        List<TMFlippedDraftBean> drafts =  FlippedDraftDao.getInstance().findByBizCode(bizCode);
        JSONObject jsonObject = new JSONObject();
        JSONArray listArray =  new JSONArray();
        try {
            // The empty list is attached first, so the reply is {"list": []} even when the DAO
            // returns null, and each draft is later appended to this same array.
            jsonObject.put("list", listArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (drafts == null) {
            callback.success(jsonObject.toString());
            return;
        } else {
            // The stored draft flag is set to the draft count only when the lookup returns a list.
            DraftPrefs.saveDraftFlag(drafts.size());
        }

        JSONArray imgArray;
        for (TMFlippedDraftBean draft : drafts) {
            JSONObject draftObject = new JSONObject();
            try {
                String type = "";
                // Post type codes 2, 1 and 10 map to video, article and text_only, and any other
                // code leaves the type empty.
                if (TextUtils.equals(draft.mPostType, "2")) {
                    type = "video";
                } else if (TextUtils.equals(draft.mPostType, "1")) {
                    type = "article";
                } else if (TextUtils.equals(draft.mPostType, "10")) {
                    type = "text_only";
                }

                //图片多图
                String coverPath = "http://img.app.example/mt/TB1S6YDdUz1gK0jSZLeXXb9kVXa-180-180.png";
                // picList is added only when a draft has two or more pictures; a single picture
                // appears only as the draft cover further down.
                if (draft.mPicList != null && draft.mPicList.size() > 1) {
                    imgArray = new JSONArray();
                    for (UgcPic pic : draft.mPicList) {
                        if(pic == null){
                            continue;
                        }
                        JSONObject imgObject = new JSONObject();

                        // A remote path wins and is marked as remote. Otherwise the original path
                        // is used if the file exists, or else the fallback URL. coverPathSource is
                        // true whenever the value is a URL and not a local file, and a thumbnail
                        // is tried even when the file is missing, which gives an empty string.
                        if (!TextUtils.isEmpty(pic.getRemotePath())) {
                            imgObject.put("coverPath", pic.getRemotePath());
                            imgObject.put("coverPathSource", true);
                        } else {
                            boolean isLocal = MediaFileUtils.fileExists(pic.getOriginPath());
                            String picCoverPath = coverPath;
                            if (isLocal) {
                                picCoverPath =  pic.getOriginPath();
                            }
                            imgObject.put("coverPath", picCoverPath);
                            imgObject.put("coverPathSource", !isLocal);
                            imgObject.put("coverImgBase64String", ImageBase64Util.toBase64Thumbnail(pic.getOriginPath()));
                        }

                        imgArray.put(imgObject);
                    }

                    draftObject.put("picList", imgArray);

                }

                draftObject.put("key", draft._id);
                draftObject.put("type", type);
                draftObject.put("text", draft.mText);
                draftObject.put("lastModifed", draft.mUpdateTime);
                //第一张图作为封面
                if (draft.mPicList != null && !draft.mPicList.isEmpty()) {
                    UgcPic pic0 = draft.mPicList.get(0);
                    String origin = pic0.getOriginPath();
                    if (!TextUtils.isEmpty(pic0.getRemotePath())) {
                        draftObject.put("coverPath", pic0.getRemotePath());
                        draftObject.put("coverPathSource", true);
                    } else {
                        draftObject.put("coverPath", origin);
                        draftObject.put("coverPathSource", !pic0.isLocalFile());
                        if (pic0.isLocalFile()) {
                            if (!TextUtils.isEmpty(origin) && !MediaFileUtils.fileExists(origin)) {
                                draftObject.put("coverPath", coverPath);
                                draftObject.put("coverPathSource", true);
                            }
                        }
                    }
                }
                // The video cover is written after the picture cover, so for a draft with a video
                // it replaces any cover taken from the pictures.
                if (draft.mVideo != null) {
                    if (!TextUtils.isEmpty(draft.mVideo.remoteCoverPath)) {
                        draftObject.put("coverPath", draft.mVideo.remoteCoverPath);
                        draftObject.put("coverPathSource", true);
                    } else {
                        boolean isLocal = MediaFileUtils.fileExists(draft.mVideo.localCoverPath);
                        if (isLocal) {
                            // coverPath is declared inside the loop, so this change does not carry
                            // over to the next draft.
                            coverPath = draft.mVideo.localCoverPath;
                        }
                        draftObject.put("coverPath", coverPath);
                        draftObject.put("coverPathSource", !isLocal);
                    }
                }
                //草稿更新时间
                draftObject.put("lastModifed", draft.mUpdateTime);

                //存草稿时的postId
                if (!TextUtils.isEmpty(draft.mPostId)) {
                    draftObject.put("postId", draft.mPostId);
                }
                //存草稿时的保存类型
                if (!TextUtils.isEmpty(draft.mSaveType) && "1".equals(draft.mSaveType)) {
                    draftObject.put("saveType", "1");
                }else{
                    //没有saveType或不为1时，一律为0
                    draftObject.put("saveType", "0");
                }

                //存草稿时的encodeText
                if (!TextUtils.isEmpty(draft.mEncodeText)) {
                    draftObject.put("encodeText", draft.mEncodeText);
                }

                //@和LBS位置信息
                com.alibaba.fastjson.JSONArray atArray = new com.alibaba.fastjson.JSONArray();
                // Each @ entry and each location entry is tagged in place with type "at" or "loc".
                // They are merged into one array with the @ entries first, and that array is sent
                // as a JSON string, not as a nested array.
                if (draft.mContentMeta != null && draft.mContentMeta.containsKey("ait_info")) {
                    com.alibaba.fastjson.JSONArray at = draft.mContentMeta.getJSONArray("ait_info");
                    if (at != null && at.size() > 0) {
                        for (int i = 0; i < at.size(); i++) {
                            at.getJSONObject(i).put("type", "at");
                        }
                        atArray.addAll(at);
                    }
                }
                if (draft.mContentMeta != null && draft.mContentMeta.containsKey("lbs_info")) {
                    com.alibaba.fastjson.JSONArray lbs = draft.mContentMeta.getJSONArray("lbs_info");
                    if (lbs != null && lbs.size() > 0) {
                        for (int i = 0; i < lbs.size(); i++) {
                            lbs.getJSONObject(i).put("type", "loc");
                        }
                        atArray.addAll(lbs);
                    }
                }
                draftObject.put("atList", atArray.toJSONString());

                // A draft is appended only if every put above succeeded; an exception drops just
                // that draft, and the loop continues with the next one.
                listArray.put(draftObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        callback.success(jsonObject.toString());
    }

    private void deleteDrafts(String bizCode, JSONArray ids, WVCallBackContext callback) {
        if (ids == null || ids.length() == 0) {
            callback.error("ids is empty");
            return;
        }

        // Cached videos are removed before the DAO delete, because deleteCacheVideoIfNeed looks
        // each draft up by id and would find nothing after the delete.
        String[] array = new String[ids.length()];
        for (int i = 0, length = ids.length(); i<length; i++) {
            array[i] =  ids.optString(i);
            deleteCacheVideoIfNeed(bizCode, array[i]);
        }

        FlippedDraftDao.getInstance().deleteByIds(bizCode, array);

        callback.success();
    }

    private void clearDrafts(String bizCode, WVCallBackContext callback) {
        FlippedDraftDao.getInstance().deleteByBizCode(bizCode);
        callback.success();
    }

    /**
     * Deletes the compressed copy of a video draft's file. It returns without doing anything for
     * an empty biz or id, a missing draft, a post type other than 2, a missing compress path or a
     * file that is already gone.
     */
    private void deleteCacheVideoIfNeed(String bizCode, String draftId) {
        if (TextUtils.isEmpty(bizCode) || TextUtils.isEmpty(draftId)) return;

        TMFlippedDraftBean bean = FlippedDraftDao.getInstance().findByBizCodeAndId(bizCode, draftId);
        if (bean == null) return;

        if (!TextUtils.equals(bean.mPostType, "2")) return;

        if (bean.mVideo == null || TextUtils.isEmpty(bean.mVideo.compressPath)) return;

        if (!MediaFileUtils.fileExists(bean.mVideo.compressPath)) return;

        MediaFileUtils.deleteFile(bean.mVideo.compressPath);
    }

    private void readImage(String path, WVCallBackContext callback) {
        if (TextUtils.isEmpty(path)) {
            callback.error("image path is empty");
            return;
        }
        // A new AsyncTask is created for each call, since AsyncTask.execute must be called from
        // the main thread; the callback is answered later in onPostExecute.
        ReadImageTask task = new ReadImageTask(callback);
        task.execute(path);
    }

    private void openDraft(String bizCode, String draftId) {
        TMFlippedDraftBean bean = FlippedDraftDao.getInstance().findByBizCodeAndId(bizCode, draftId);
        if (bean == null) return;

        // Drafts with a video open the video description page and all others open the general one;
        // the draft id, biz and post type are appended to the query string as they are.
        String url = bean.mVideo != null ?
                "http://m.app.example/ihome/flipped_video_postdescription.html" :
                "http://m.app.example/ihome/flipped_postdescription.html";
        url += ("?draftId=" + draftId + "&biz=" + bizCode + "&flpPublishType=" + bean.mPostType);
        Nav.from(AppContextHolder.getContext()).toUri(url);
    }

    private void openDraftBox() {
        // The Weex host from IHomeAppEnv is put in front of a fixed page path and query.
        String url = IHomeAppEnv.getInstance().getWeexHost()
                + "app/mtb/ihome-app/pages/my-drafts?spm=a212qk.12874100.0.0&wh_weex=true&wx_navbar_hidden=true";
        Nav.from(AppContextHolder.getContext()).toUri(url);
    }

    private JSONObject toJsonObject(String params) {
        // Returns null instead of throwing when params are null or not a JSON object, and execute
        // turns that into an error reply.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
