/*
 * Exports the edited pictures of a post in two stages. export() builds one off-screen FrameLayout
 * per edited page inside the activity's root view and binds each to an EditFrameContainer with the
 * layer config named by getLayoutName(). After a 100 ms delay, captureViews() draws each layout
 * into a bitmap cropped by LabelLayoutHelper.fitRect. renderPages() then runs an AsyncTask that
 * renders each picture in picList through PicBitmapLoader, scales it by getScale(), draws the page
 * snapshot over it and passes it to the subclass's onExportPicture. Snapshots, pages and pictures
 * are matched by index, and the outcome reaches onFinished on the worker thread and the callback
 * on the main thread.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.sdk.editor.data.ImageEditInfo;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.SessionFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片编辑导出接口
 * 渲染实现
 */
public abstract class BaseImageExporter {

    /**
     * When this static field is non-null, each method below passes its call and arguments to it
     * and skips its own body; the same check opens the methods of every class in these files.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Supplies the post (getUgcPost) that picList, pageList and the edit info come from, and the
     * root view that export() attaches its off-screen layouts to.
     */
    public BaseActivity activity;
    /**
     * Shared by every EditFrameContainer built in export(); initialize() sets pageList as its
     * navigator.
     */
    public DialogPage editor;
    /**
     * Holds one ImageEditor per page; index i here matches index i in picList and in the layouts
     * list built by export().
     */
    public FilterEditorList pageList;
    public List<UgcPic> picList;
    public ImageEditHelper session;
    /**
     * Stays empty in this class; subclasses add to it in onExportPicture, and FinalImageExporter
     * reads it in onFinished.
     */
    public List<ExportInfo> exportInfos;
    /**
     * Set at the start of export(); FinalImageExporter.onFinished measures the total export time
     * from it.
     */
    public long startTime;
    /**
     * Bound to the main looper, so the delayed capture posted by export() runs on the UI thread,
     * where the views are drawn.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Default callback does nothing. onComplete arrives on the main thread through onPostExecute.
     * onError runs on whichever thread called captureViews or renderPages, or on the main thread
     * through onPostExecute when an export fails.
     */
    public ExportCallback callback = new ExportCallback() {
        // IPChange
        private transient volatile IpChange $ipChange;

        @Override
        public void onComplete() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this });
                return;
            }
            //编辑完成
        }

        @Override
        public void onError() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this });
                return;
            }
            //编辑异常
        }
    };

    /**
     * initialize() runs here, before a subclass constructor body, so subclass fields such as
     * sizeHelper are still unset while it runs.
     */
    public BaseImageExporter(BaseActivity activity) {
        this.activity = activity;
        initialize();
    }

    /**
     * onPostExecute checks for a null callback before using it.
     */
    public void setCallback(ExportCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/ctv$b;)V", new Object[]{this, callback });
            return;
        }
        this.callback = callback;
    }

    /**
     * Builds the shared state in order: picList and pageList from the same post, the dialog editor
     * navigating pageList, and an ImageEditHelper initialised with a new session whose params
     * carry biz_scene=ihome.
     */
    private void initialize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this });
            return;
        }

        picList = activity.getUgcPost().getPicList();

        pageList = LayerFactory.createLayers(activity.getUgcPost());

        editor = DialogPage.create(activity);
        editor.setNavigator(pageList);

        exportInfos = new ArrayList<>();

        session = new ImageEditHelper();

        SessionComponents components = SessionFactory.create(activity, (Bundle) null);
        Map<String,String> params = new HashMap<>();
        params.put("biz_scene","ihome");
        Session session1 = components.getSession();
        session1.setParams(params);
        session.init(activity,"tangping",components, session1);
    }

    /**
     * Must be called on the main thread, because it adds views to the activity's root. Unedited
     * pages get a null entry in layouts so that index i stays aligned with pageList and picList.
     * The capture is posted 100 ms later rather than run at once, and captureViews then reads each
     * layout's width and height.
     */
    public void export() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this });
            return;
        }
        startTime = System.currentTimeMillis();
        final FrameLayout root = (FrameLayout) activity.findViewById(getRootViewId());


        final FrameLayout containerLayout = new FrameLayout(activity);
        // The holder is given a size of 0 by 0, while each page layout added to it gets its own
        // width and height from computeSize.
        containerLayout.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        root.addView(containerLayout);

        final List<View> layouts = new ArrayList<>();

        // With no pages, the holder added above is removed again and the method returns, so no
        // callback fires.
        if (pageList == null) {
            root.removeView(containerLayout);
            return;
        }

        for (int i = 0; i < pageList.size(); i++) {
            ImageEditor editor = pageList.getItem(i);

            // The null placeholder becomes a null bitmap in captureViews, and exportPicture then
            // draws no overlay for that page.
            if (editor.getImageEditInfo().noneEdit()) {
                layouts.add(null);
                continue;
            }
            // The layer config is looked up by the name from getLayoutName(), through
            // PublishConfig config or assets, once per edited page.
            String jsonData = PublishConfig.getConfigOrAssetText(getLayoutName(), activity);

            EditFrameContainer container = new EditFrameContainer(this.editor, i);

            // Both subclasses ignore the picture size and return LabelLayoutHelper's region size,
            // so every page layout gets the same dimensions.
            Size size = computeSize(editor.getImage().width, editor.getImage().height);

            container.params.put("PageIndex", i);
            container.params.put("ViewSize", size);

            FrameLayout layout = new FrameLayout(activity);
            layout.setLayoutParams(new ViewGroup.LayoutParams(size.getWidth(), size.getHeight()));
            containerLayout.addView(layout);

            container.bindView(layout);
            container.applyLayerConfig(jsonData);
            layouts.add(layout);
        }

        // The holder is removed only after captureViews has drawn every layout and handed off to
        // renderPages, so the views are still attached while they are drawn.
        handler.postDelayed(new Runnable() {

            private transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this });
                    return;
                }
                startCapture(BaseImageExporter.this, layouts);
                root.removeView(containerLayout);
            }

        }, 100);
    }

    /**
     * Static entry point used by the delayed Runnable in export(); it only forwards to the private
     * captureViews.
     */
    public static void startCapture(BaseImageExporter  exporter, List  list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/ctv;Ljava/util/List;)V", new Object[]{exporter, list });
            return;
        }
        exporter.captureViews(list);
    }

    /**
     * Walks layouts in step with pageList. A null layout adds a null bitmap; otherwise fitRect
     * computes a Rect from the picture size and the view size, and captureView cuts that area out.
     * Any Throwable from capturing or from starting renderPages becomes callback.onError() on the
     * calling thread.
     */
    private void captureViews(List<View> layouts) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, layouts });
            return;
        }
        try {
            List<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < layouts.size(); i++) {
                View view = layouts.get(i);
                if (view == null) {
                    bitmaps.add(null);
                    continue;
                }
                ImageEditor editor = pageList.getItem(i);

                Rect rect = LabelLayoutHelper.fitRect(editor.getImage().width, editor.getImage().height, view.getWidth(), view.getHeight(), 0);

                bitmaps.add(captureView(view, rect));
            }
            this.renderPages(bitmaps);
        } catch (Throwable e) {
            callback.onError();
        }
    }

    /**
     * Draws the whole view into a full-size ARGB_8888 bitmap and returns a new bitmap holding only
     * rect; a null rect gives a null result, which exportPicture treats as no overlay. If rect
     * reaches outside the view's width or height, Bitmap.createBitmap throws, and captureViews
     * turns that into onError.
     */
    private Bitmap captureView(View view, Rect rect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/view/View;Landroid/graphics/Rect;)Landroid/graphics/Bitmap;", new Object[]{this, view, rect });
        }
        if (rect == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        view.draw(canvas);
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), null, false);
    }

    /**
     * A null or empty list, a null picList or a size mismatch with picList gives an immediate
     * onError. Inside the task, the parameter hides the field of the same name, so pageList.get(i)
     * is the i-th snapshot bitmap, not an ImageEditor.
     */
    public void renderPages(List<Bitmap> pageList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, pageList });
            return;
        }
        if (pageList == null || pageList.size() == 0 || picList == null || pageList.size() != picList.size()) {
            callback.onError();
            return;
        }

        new AsyncTask<Void, Integer, Void>() {

            private transient volatile IpChange $ipChange;

            // Written in doInBackground and read in onPostExecute; AsyncTask runs these in that
            // order, so the main thread sees the final value.
            private boolean failed;

            @Override
            protected void onProgressUpdate(Integer[] values) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.([Ljava/lang/Integer;)V", new Object[]{this, values });
                    return;
                }
                super.onProgressUpdate(values);
            }

            @Override
            protected Void doInBackground(Void[] params) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (Void) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, params });
                }
                boolean hasError = false;
                // Stops at the first picture that fails, so later pictures are not exported. A
                // null snapshot marks a page with no edits, and no edit info is fetched for it.
                for (int i = 0; i < picList.size(); i++) {
                    if (!exportPicture(pageList.get(i), picList.get(i), pageList.get(i) == null ? null : activity.getUgcPost().getEditInfo(i), i)) {
                        hasError = true;
                        break;
                    }
                    publishProgress();
                }

                // Runs on the background thread, before onPostExecute. The success flag reaches
                // onFinished and decides between onComplete and onError.
                onFinished(!hasError);
                failed = hasError;

                return null;
            }

            @Override
            protected void onPostExecute(Void o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/Void;)V", new Object[]{this, o });
                    return;
                }
                if (callback != null) {
                    if (failed) {
                        callback.onError();
                    } else {
                        callback.onComplete();
                    }
                }
            }

        }.execute();
    }

    /**
     * 渲染图片并叠加标签快照，交给子类导出
     *
     * @return 成功添加，返回true
     */
    public boolean exportPicture(Bitmap dotSnapBitmap, UgcPic pic, ImageEditInfo ei, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;Lcom/taobao/android/publisher/base/data/UgcPic;Lcom/taobao/android/publisher/sdk/editor/data/ImageEditInfo;I)Z", new Object[]{this, dotSnapBitmap, pic, ei, index });
        }
        // Remote pictures with no edits return true at once without calling onExportPicture, so
        // they add nothing to exportInfos. Local pictures are always rendered.
        if (!pic.isLocalFile() && (ei == null || ei.noneEdit())) {
            return true;
        }
        ExportInfo exportInfo = new ExportInfo();
        long startTime = System.currentTimeMillis();
        // renderPic applies the filter and crop from the edit info, or none when ei is null; a
        // null result counts as failure and ends the loop in renderPages.
        Bitmap bitmap = PicBitmapLoader.renderPic(session, activity, pic, ei == null ? null : ei.filter, ei == null ? null : ei.crop);
        if (bitmap == null) {
            return false;
        }

        // decodeCost covers only the render above, not the scaling or the overlay below.
        exportInfo.decodeCost = System.currentTimeMillis() - startTime;

        // With ImageExporter's 0.3, a 1000x800 render becomes 300x240; FinalImageExporter's 1.0
        // skips this step.
        if (getScale() != 1) {
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(getScale(), getScale());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, false);
        }

        // The snapshot is stretched to cover the whole picture bitmap, whatever the two sizes are.
        if (dotSnapBitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(dotSnapBitmap, new Rect(0, 0, dotSnapBitmap.getWidth(), dotSnapBitmap.getHeight())
                    , new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Paint());
        }

        return onExportPicture(bitmap, pic, ei, index, exportInfo);
    }

    /**
     * Called on the worker thread with the final bitmap; returning false stops the loop and ends
     * in onError.
     */
    public abstract boolean onExportPicture(Bitmap bitmap, UgcPic pic, ImageEditInfo ei, int index, ExportInfo exportInfo);

    /**
     * Name of the layer config that export() reads for each edited page.
     */
    public abstract String getLayoutName();

    /**
     * Factor applied to the rendered picture in exportPicture; a value of 1 skips scaling.
     */
    public abstract float getScale();

    /**
     * Must identify a FrameLayout in the activity, because export() casts the found view to
     * FrameLayout.
     */
    public abstract int getRootViewId();

    /**
     * Gives the size of each off-screen page layout; the picture's width and height are passed in.
     */
    public abstract Size computeSize(int pictureWidth, int pictureHeight);

    /**
     * Hook called on the worker thread when the loop ends, before onPostExecute; the base class
     * does nothing with status.
     */
    public void onFinished(boolean status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, status });
        }
    }


    /**
     * Receives the result of an export; the callback field says which thread calls each method.
     */
    public static interface ExportCallback {

        public void onComplete();

        public void onError();
    }

    /**
     * 数据采集对象
     */
    public static class ExportInfo {
        public static transient volatile IpChange $ipChange;
        /**
         * Position of the picture in picList, set by FinalImageExporter.
         */
        public int index;
        /**
         * 原文件的地址
         */
        public String originPath;
        /**
         * 原文件大小
         */
        public long originFileSize;
        /**
         * 原文件宽度
         */
        public float originWidth;
        /**
         * 原文件高度
         */
        public float originHeight;
        /**
         * 旋转角度
         */
        public float rotate;
        /**
         * 保存文件地址
         */
        public String exportPath;
        /**
         * 保存文件大小
         */
        public long exportFileSize;
        /**
         * 保存文件宽度
         */
        public float exportWidth;
        /**
         * 保存文件高度
         */
        public float exportHeight;
        /**
         * 编辑信息
         */
        public String editInfo;
        /**
         * 解码用时
         */
        public long decodeCost;
        /**
         * ColorQuantizer用时
         */
        public long mainColorCost;
        /**
         * 压缩图片用时
         */
        public long compressCost;

        /**
         * FinalImageExporter.onFinished uses this through List.toString to build its detail log;
         * rotate is left out of the text.
         */
        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this });
            }
            return "ExportInfo{" +
                    "index=" + index +
                    ", originPath='" + originPath + '\'' +
                    ", originFileSize=" + originFileSize +
                    ", originWidth=" + originWidth +
                    ", originHeight=" + originHeight +
                    ", exportPath='" + exportPath + '\'' +
                    ", exportFileSize=" + exportFileSize +
                    ", exportWidth=" + exportWidth +
                    ", exportHeight=" + exportHeight +
                    ", editInfo='" + editInfo + '\'' +
                    ", decodeCost=" + decodeCost +
                    ", mainColorCost=" + mainColorCost +
                    ", compressCost=" + compressCost +
                    '}';
        }
    }

}
