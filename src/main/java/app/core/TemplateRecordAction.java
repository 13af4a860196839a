/*
 * Downloads a template zip, unpacks it, parses it into clips, an audio track and face and table
 * filters, then resolves the music URL, sticker and filter the template names before handing one
 * RecordParams to the listener. start stores the listener and begins the download;
 * downloadListener unpacks the zip, TemplateLoader parses it asynchronously, and parseElement
 * fills the shared fields that the later steps read. Each optional fetch sets a flag (hasMusic,
 * hasSticker, filterPending) before it starts, and its callback clears it. dispatchResult runs
 * after each clearing and once after all fetches are started, and builds params only when no flag
 * is set. Errors at any stage are passed to the listener's onError.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.AssetTemplateLoader;
import app.media.ResultConsumer;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.template.TemplateDescriptor;
import com.taobao.taopai.business.template.TemplateLoader;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.template.mlt.MLTGLFaceFilterElement;
import com.taobao.taopai.business.template.mlt.MLTGLTableFilterElement;
import com.taobao.taopai.business.template.mlt.MLTProducer;
import com.taobao.tixel.dom.v1.AudioTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateRecordAction {
    /**
     * Static hook checked at the top of most methods here: when it is non-null, the call and its
     * arguments go to ipc$dispatch and the method returns (or returns the dispatch result) without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;
    // 0: 未下载,1，已下载
    public static final int UN_DOWNLOAD = 0;
    public static final int DOWNLOADED = 1;

    // 0: 加载成功，1：加载失败
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NOT_FOUND = 1;

    private DataService dataService;
    private String logTag = "TemplateRecordAction";
    private Context context;

    /**
     * Set by start and read by every later callback; notifyError and dispatchResult check it for
     * null, so with no listener both errors and params are dropped without notice.
     */
    private TopicMediaAction.TopicMediaListener listener;
    private static final TemplateClip[] EMPTY_ITEMS = new TemplateClip[0];
    /**
     * Clips from the most recent parse, starting as the shared empty array rather than null.
     */
    private TemplateClip[] items = EMPTY_ITEMS;

    /**
     * Kept after a successful load so dispatchResult can read the record attributes from it.
     */
    private MLTDocumentElement document;
    /**
     * Filled by parseElement from the TimelineBuilder; the music callback later writes the
     * resolved URL into this same object, which becomes params.audioTrack.
     */
    private AudioTrack audioTrack;
    private MLTGLFaceFilterElement faceFilter;
    private MLTGLTableFilterElement tableFilter;

    /**
     * Replaced on each load: a fresh bean when the face filter has a material id, null otherwise,
     * so params.paster is null when the template has no sticker.
     */
    private PasterItemBean paster = new PasterItemBean();
    private FilterRes1 filter;
    /**
     * True while the music URL request is outstanding.
     */
    private boolean hasMusic;
    /**
     * True from the start of the sticker download until its file arrives.
     */
    private boolean hasSticker;
    /**
     * True while the filter download is outstanding; both its outcomes clear it.
     */
    private boolean filterPending = false;

    /**
     * Non-static inner class, so each instance belongs to a TemplateRecordAction; dispatchResult
     * is the only place in this class that builds one.
     */
    public class RecordParams {
        public static transient volatile IpChange $ipChange;



        public List<TaopaiParams.RecordingGuide> guides;
        public MLTDocumentElement.RecordAttr recordAttr;

        public AudioTrack audioTrack;
        public PasterItemBean paster;
        public FilterRes1 filter;
    }

    /**
     * Only stores the context and makes a data service; no work starts until start is called.
     */
    public TemplateRecordAction(Context context) {
        this.context = context;
        dataService = DataService.newInstance(context);
    }

    /**
     * Keeps the listener for all later callbacks, then asks the template file cache to fetch the
     * zip as a .zip file; extra is passed along with the request (TopicMediaAction passes the
     * TopicModel). The outcome arrives in downloadListener.
     */
    public void start(String downloadUrl, TopicMediaAction.TopicMediaListener listener, Object extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/dsz$a;Ljava/lang/Object;)V", new Object[]{this, downloadUrl, listener, extra});
            return;
        }

        this.listener = listener;
        FileCacheManager.getTemplateCache(context).fetchFileByUrlWithTag(downloadUrl, downloadListener, true, ".zip", extra);
    }

    /**
     * Builds one guide per parsed clip, with index set to the clip's position, so three clips give
     * guides with indexes 0, 1 and 2 in that order.
     */
    private ArrayList<TaopaiParams.RecordingGuide> buildGuides() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList<TaopaiParams.RecordingGuide>) ipChange.ipc$dispatch("a.()Ljava/util/ArrayList;", new Object[]{this});
        }

        // With no clips this returns null rather than an empty list, so params.guides can be null.
        if (items == null || items.length == 0) {
            return null;
        }
        ArrayList<TaopaiParams.RecordingGuide> guides = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            TaopaiParams.RecordingGuide guide = new TaopaiParams.RecordingGuide();
            TemplateDescriptor clip = items[i];
            guide.index = i;
            guide.duration = clip.getDuration();
            guide.path = clip.getName();
            guide.description = clip.getAuthor();
            guide.guideImage = clip.getDescription();
            guide.title = clip.getLegacyContent();
            guides.add(guide);
        }
        return guides;
    }

    // element 为加载的模板数据
    private int parseElement(MLTDocumentElement element) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTDocumentElement;)I", new Object[]{this, element})).intValue();
        }

        // Resetting items before any check means a failed parse leaves no clips from an earlier
        // template behind for buildGuides.
        items = EMPTY_ITEMS;//默认给个空的
        // A null document or one with no producers gives ERROR_NOT_FOUND (1), which
        // onDocumentLoaded reports as the message "1".
        if (element == null || element.mlt.length == 0) {
            return ERROR_NOT_FOUND;
        }

        // Only the last producer is used: for a document whose mlt holds [p0, p1, p2], p2 is
        // passed to the builder.
        MLTProducer producer = element.mlt[element.mlt.length - 1];

        //==========启动数据加载器=============
        AssetTemplateLoader loader = new AssetTemplateLoader(context.getAssets());

        // The builder gets a loader over the app's assets; after build, its getters supply the
        // audio track and the two filters read below.
        TimelineBuilder builder = new TimelineBuilder(loader);

        items = builder.build(element, producer);

        // These fields are overwritten on each parse, possibly with null, and onDocumentLoaded
        // reads them right after this returns to choose which fetches to start.
        audioTrack = builder.getAudioTrack();
        faceFilter = builder.getFaceFilter();
        tableFilter = builder.getTableFilter();
        return ERROR_NONE;
    }

    /**
     * Forwards the message only when a listener is set; no flag is reset here, so a step that
     * failed with its flag still true keeps dispatchResult from ever delivering params for that
     * load.
     */
    private void notifyError(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, msg});
            return;
        }

        if (listener != null) {
            listener.onError(msg);
        }
    }

    /**
     * Called from each fetch callback and once at the end of onDocumentLoaded; acts only when
     * nothing is pending.
     */
    private void dispatchResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        if (listener == null) {
            return;
        }
        // With no music, sticker or filter to fetch, this passes on the final call in
        // onDocumentLoaded; otherwise it passes only when the last outstanding callback clears its
        // flag.
        if (!hasMusic && !hasSticker && !filterPending) {
            RecordParams params = new RecordParams();
            params.guides = buildGuides();
            // The document is stored before parsing, so on the normal path it is set here; the
            // null check keeps recordAttr null if it is not.
            params.recordAttr = document != null ? document.getRecordAttr() : null;
            params.audioTrack = audioTrack;
            params.paster = paster;
            params.filter = filter;
            listener.onParamsReady(params);
        }
    }

    /**
     * Receives the template zip fetch started in start and drives the unpack, parse and fetch
     * chain.
     */
    private final FileCacheManager.FetchCallback downloadListener = new FileCacheManager.FetchCallback() {
        public static transient volatile IpChange $ipChange;
        @Override
        public void onSuccess(FileCacheManager.CacheResult result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ltb/dtb$b;)V", new Object[]{this, result});
                return;
            }

            // A success without a file ends the flow without telling the listener.
            if (result.file != null) {

                //==========解压模板=============
                File file = new File(result.file.getParentFile(), "template_unzip_dir");
                // The unpack folder sits beside the downloaded zip under a fixed name, so zips
                // sharing a parent directory unpack into the same folder.
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Unpacking is handed to PasterResourceManager; on success its result file is the
                // unpacked root passed to TemplateLoader, and on failure the listener gets
                // "template parse fail".
                PasterResourceManager.getInstance(context)
                        .unzipAndDeliver(result, file, new PasterResourceManager.PasterCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onSuccess(PasterResourceManager.PasterResult result) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("a.(Ltb/dtc$a;)V", new Object[]{this, result});
                                    return;
                                }

                                //==========解压成功回调=============
                                String unZipPath = result.file.getAbsolutePath();
                                StringBuilder builder = new StringBuilder("UnZipSuccess:");
                                builder.append("path= ").append(unZipPath);

                                //==========解析模板数据=============
                                final TemplateLoader loader = new TemplateLoader(unZipPath);
                                // Parsing runs through loadAsync, and accept only forwards the
                                // parsed document to onDocumentLoaded.
                                loader.loadAsync(new ResultConsumer<MLTDocumentElement>() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void accept(MLTDocumentElement mltDocumentElement) throws Exception {
                                        onDocumentLoaded(mltDocumentElement);
                                    }

                                    public void onDocumentLoaded(MLTDocumentElement docment) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null) {
                                            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTDocumentElement;)V", new Object[]{this, docment});
                                            return;
                                        }

                                        // A null document means parsing produced nothing; the
                                        // listener gets the localized template load error.
                                        if(docment==null){
                                            notifyError(context.getString(R.string.taopai_template_load_error));
                                            return;
                                        }
                                        // Stored before parseElement so dispatchResult can read
                                        // its record attributes even after the fetches below.
                                        document = docment;

                                        // On error the flow stops here and none of the music,
                                        // sticker or filter fetches start.
                                        int err = parseElement(docment);
                                        if (err != ERROR_NONE) {
                                            notifyError("" + err);
                                            return;
                                        }

                                        //==========解析模板完成=============
                                        String audioPath = ProjectDocumentHelper.getTid(audioTrack);
                                        // A non-empty id read from the audio track means music
                                        // must be resolved to a URL before the params count as
                                        // ready.
                                        if (!TextUtils.isEmpty(audioPath)) {
                                            //==========设置音乐配置相关=============
                                            hasMusic = true;
                                            // The flag is set before the request goes out, so the
                                            // dispatchResult call at the end of this method cannot
                                            // deliver params without music.
                                            MusicUrlLoader urlLoader = new MusicUrlLoader(context, new MusicUrlLoader.MusicUrlListener() {
                                                public static transient volatile IpChange $ipChange;

                                                @Override
                                                public void onSuccess(String url) {
                                                    IpChange ipChange = $ipChange;
                                                    if (ipChange != null) {
                                                        ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, url});
                                                        return;
                                                    }
                                                    //==========音乐设置完成=============
                                                    hasMusic = false;
                                                    // The URL is written into the shared audioTrack,
                                                    // which is the object later placed in
                                                    // params.audioTrack.
                                                    ProjectDocumentHelper.setMusicPath(audioTrack, url);
                                                    dispatchResult();
                                                }

                                                // A failure reports the message but leaves hasMusic
                                                // true, so no params are built for this template
                                                // afterwards; onError below does the same.
                                                @Override
                                                public void onFailure(String msg) {
                                                    IpChange ipChange = $ipChange;
                                                    if (ipChange != null) {
                                                        ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, msg});
                                                        return;
                                                    }

                                                    //==========失败回调=============
                                                    notifyError(msg);
                                                }

                                                @Override
                                                public void onError(String msg) {
                                                    IpChange ipChange = $ipChange;
                                                    if (ipChange != null) {
                                                        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, msg});
                                                        return;
                                                    }

                                                    //==========失败回调=============
                                                    notifyError(msg);
                                                }
                                            });

                                            int musicDuration = ProjectDocumentHelper.getAudioTypeId(audioTrack);
                                            //==========请求音乐地址=============
                                            urlLoader.requestMusicUrl(audioPath, musicDuration);
                                        }


                                        // A sticker is fetched only when the face filter exists
                                        // and carries a material id.
                                        if (faceFilter != null && faceFilter.getMaterialId() != null) {
                                            //==========设置贴纸配置相关=============
                                            hasSticker = true;
                                            // A new bean per load, so no fields from a previous
                                            // sticker carry over.
                                            paster = new PasterItemBean();
                                            paster.tid = faceFilter.getMaterialId();
                                            //==========下载贴纸=============
                                            MaterialDownloader downloader = new MaterialDownloader(context, new MaterialDownloader.MaterialDownloadListener() {
                                                public static transient volatile IpChange $ipChange;

                                                @Override
                                                public void onUrlReady(String url) {
                                                    IpChange ipChange = $ipChange;
                                                    if (ipChange != null) {
                                                        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
                                                        return;
                                                    }
                                                    // Only records where the sticker comes from and its
                                                    // material type "9"; the flag stays set until the
                                                    // file itself arrives.
                                                    paster.zipUrl = url;
                                                    paster.materialType = "9";
                                                }

                                                @Override
                                                public void onFileDownloaded(File file) {
                                                    IpChange ipChange = $ipChange;
                                                    if (ipChange != null) {
                                                        ipChange.ipc$dispatch("a.(Ljava/io/File;)V", new Object[]{this, file});
                                                        return;
                                                    }

                                                    //==========贴纸下载完成=============
                                                    paster.zipPath = file;
                                                    // Cleared only after zipPath is set, so the params
                                                    // never carry a sticker bean without its file.
                                                    hasSticker = false;
                                                    dispatchResult();
                                                }
                                            });
                                            // Starts the lookup and download for the face filter's
                                            // material id; the callbacks above fill the bean.
                                            downloader.load(faceFilter.getMaterialId());
                                        } else {
                                            // Without a sticker, params.paster is null rather than
                                            // the empty bean the field starts with.
                                            paster = null;
                                        }

                                        // A filter download starts only when the table filter
                                        // exists and has a table property.
                                        if (tableFilter != null && tableFilter.getTableProperty() != null) {
                                            //==========设置滤镜配置相关=============
                                            filterPending = true;
                                            //==========下载滤镜=============
                                            new FilterDownloader(context)
                                                    .download(tableFilter.getTableProperty(), new FilterDownloader.FilterListener() {
                                                        public static transient volatile IpChange $ipChange;

                                                        @Override
                                                        public void onSuccess(FilterRes1 data) {
                                                            IpChange ipChange = $ipChange;
                                                            if (ipChange != null) {
                                                                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;)V", new Object[]{this, data});
                                                                return;
                                                            }

                                                            //==========滤镜下载完成=============
                                                            filterPending = false;
                                                            filter = data;
                                                            dispatchResult();
                                                        }

                                                        @Override
                                                        public void onError() {
                                                            IpChange ipChange = $ipChange;
                                                            if (ipChange != null) {
                                                                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                                                                return;
                                                            }

                                                            // A filter failure does not stop the load: the flag
                                                            // clears with filter null, so params still go out
                                                            // without a filter.
                                                            filterPending = false;
                                                            filter = null;
                                                            dispatchResult();
                                                        }
                                                    });
                                        }

                                        // Covers templates with nothing to fetch; when fetches are
                                        // pending, the flags block this call and the last callback
                                        // to finish delivers the params instead.
                                        dispatchResult();
                                    }

                                });
                            }

                            // Unpacking failed, so nothing is parsed and the listener gets a fixed
                            // message.
                            @Override
                            public void onFailure(PasterResourceManager.PasterResult result) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("b.(Ltb/dtc$a;)V", new Object[]{this, result});
                                    return;
                                }
                                notifyError("template parse fail");
                            }
                        });
            }
        }

        @Override
        public void onEmpty() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }

        }

        @Override
        public void onProgress(int errorCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(errorCode)});
                return;
            }

        }

        @Override
        public void onFailure(FileCacheManager.CacheResult result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Ltb/dtb$b;)V", new Object[]{this, result});
                return;
            }
            // A failed template download reports the localized template load error.
            notifyError(context.getString(R.string.taopai_template_load_error));

        }
    };


}
