/*
 * Renders one bitmap through a stage with an optional filter, sticker, beauty, face-shape and
 * watermark track, and hands the result to a listener. The constructor records which effects are
 * usable and calls applyEffects at once. That creates the StageController, draws the bitmap via
 * renderBitmap, writes each effect into the project and registers a PreviewResultConsumer on the
 * ReaderStage. Callers then set a listener and call refresh, and output comes back through
 * PreviewResultConsumer, deliverResult and notifyListener. release recycles the bitmap, after
 * which refresh and applyEffects do nothing.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.stage.BitmapStage;
import com.taobao.taopai.stage.ReaderStage;
import com.taobao.taopai.stage.StageController;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

public class ImageEditSession {
    public static transient volatile IpChange $ipChange;
    /**
     * Name of the project track group that holds the watermark drawing track; applyEffects looks
     * the group up by this name before creating one, so an existing group in the project is used
     * as is.
     */
    public static final String WATER_TRACK_GROUP_NAME = "water-exporter-group";
    private Bitmap bitmap;
    private BeautyData beauty;
    private Context context;
    private DrawingTrack drawingTrack;
    private FilterRes1 filter;
    /**
     * Source size given to the stage; when both width and height are 0, renderBitmap replaces them
     * with the bitmap's size.
     */
    public int height;
    /**
     * Each has* flag is set only by the constructor when the matching input passes its check, and
     * applyEffects applies an effect only when its flag is true.
     */
    private boolean hasBeauty = false;
    private boolean hasFilter = false;
    private boolean hasShape = false;
    private boolean hasSticker = false;
    private boolean hasWatermark = false;
    private int mode;
    /**
     * Requested output size; when both are 0, renderBitmap copies width and height into them
     * before refresh passes them to requestSize.
     */
    public int outputHeight;
    public int outputWidth;
    /**
     * Passed to StageController.setMode before the stage is started.
     */
    private int flags;
    private ResultListener listener;
    private Rect rect;
    /**
     * sessionFactory and sessionOptions are both null when the session is built from a Context;
     * applyEffects then fetches them through that Context as an ObjectLocator.
     */
    private SessionComponents sessionFactory;
    private Session sessionOptions;
    private ShapeData shape;
    /**
     * Created in applyEffects, and stays null when the bitmap is null or recycled at that point.
     */
    private StageController session;
    /**
     * ReaderStage feature of session; refresh asks it for output, and the callback set on it
     * delivers the result.
     */
    private ReaderStage stage;
    private StickerTrack sticker;
    private String tag;
    /**
     * Passed as the last argument of setBitmapWithOpacity, together with mode and rect.
     */
    private float strength = 0.0F;
    public int width;
    /**
     * Only renderBitmap sets this, and nothing clears it afterwards.
     */
    private boolean failed = false;

    /**
     * Inputs that fail their check are dropped rather than stored. A filter needs a non-null dir;
     * beauty needs isEnabled plus a positive skinBeauty, skinType or whitenTeeth, so enabled
     * beauty with all three at 0 is ignored; shape needs isEnabled. Any non-null drawingTrack
     * counts as a watermark. applyEffects runs before the constructor returns, so the stage
     * already exists when the caller gets the object.
     */
    public ImageEditSession(Context context, SessionComponents sessionFactory, Session sessionOptions, FilterRes1 filterRes1, StickerTrack stickerTrack, BeautyData beautyData, ShapeData shapeData, DrawingTrack drawingTrack, Bitmap bitmap, int mode, Rect rect, int width, int height, int outputWidth, int outputHeight, String tag, int flags, float strength) {
        this.context = context;
        this.sessionFactory = sessionFactory;
        this.sessionOptions = sessionOptions;
        this.tag = tag;
        this.flags = flags;
        if (filterRes1 != null && filterRes1.dir != null) {
            this.hasFilter = true;
            this.filter = filterRes1;
        }
        if (stickerTrack != null) {
            this.hasSticker = true;
            this.sticker = stickerTrack;
        }
        if (beautyData != null && beautyData.isEnabled && (beautyData.skinBeauty > 0.0f || beautyData.skinType > 0.0f || beautyData.whitenTeeth > 0.0f)) {
            this.hasBeauty = true;
            this.beauty = beautyData;
        }
        if (shapeData != null && shapeData.isEnabled) {
            this.hasShape = true;
            this.shape = shapeData;
        }
        if (drawingTrack != null) {
            this.hasWatermark = true;
            this.drawingTrack = drawingTrack;
        }
        this.bitmap = bitmap;
        this.mode = mode;
        this.rect = rect;
        this.width = width;
        this.height = height;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.strength = strength;
        // Must come last, since applyEffects reads every field assigned above.
        applyEffects();
    }

    /**
     * Sizes the stage and hands it the bitmap; it is called from applyEffects after the session
     * has started. Example: width and height 0 with a 1080x1920 bitmap give width 1080 and height
     * 1920, and with output size also 0 the output becomes 1080x1920. Defaults apply only when
     * both numbers of a pair are 0, so a width of 0 with a height of 500 is passed on unchanged.
     */
    private void renderBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        try {
            // With a null or recycled bitmap nothing is drawn and failed stays false.
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                if (this.width == 0 && this.height == 0) {
                    this.width = this.bitmap.getWidth();
                    this.height = this.bitmap.getHeight();
                }
                if (this.outputWidth == 0 && this.outputHeight == 0) {
                    this.outputWidth = this.width;
                    this.outputHeight = this.height;
                }
                // An IllegalArgumentException from either call marks the session failed, so
                // refresh() reports a null result.
                this.session.setSize(this.width, this.height);
                this.session.getFeature(BitmapStage.class).setBitmapWithOpacity(this.bitmap, this.mode, this.rect, strength);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            this.failed = true;
        }
    }

    /**
     * The order is fixed: create the stage at the bitmap's size, set its mode, start it, draw the
     * bitmap, then apply effects and register the reader callback. Each effect is first written
     * into the project and then pushed with applyProject, each with its own value (filter 1,
     * sticker 8, beauty 2, shape 4, watermark 1024). When $ipChange is set, this and the other
     * methods hand the call to its ipc$dispatch instead.
     */
    public void applyEffects() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                // The lookup runs only when both are null, as build(Context) leaves them; the
                // Context must then be an ObjectLocator or the cast throws ClassCastException.
                if (this.sessionFactory == null && this.sessionOptions == null) {
                    ObjectLocator locator = (ObjectLocator) this.context;
                    this.sessionFactory = (SessionComponents) locator.locate(null, SessionComponents.class);
                    this.sessionOptions = (Session) locator.locate(null, Session.class);
                }
                // A null or empty tag selects createStage; any other tag goes to
                // createStageWithTag. Both size the stage from the bitmap, and renderBitmap then
                // calls setSize with width and height.
                if (this.tag == null || "".equals(this.tag)) {
                    this.session = this.sessionFactory.createStage(this.sessionOptions, this.bitmap.getWidth(), this.bitmap.getHeight());
                } else {
                    this.session = this.sessionFactory.createStageWithTag(this.sessionOptions, this.bitmap.getWidth(), this.bitmap.getHeight(), this.tag);
                }
                this.session.setMode(this.flags);
                this.session.start();
                renderBitmap();
                // The project comes from sessionFactory, so the effect data written below is
                // stored in that project rather than in this object.
                Project project = this.sessionFactory.getProject();
                if (this.hasFilter && this.filter != null) {
                    ProjectDocumentHelper.setFilterRes(project, this.filter);
                    this.session.getComposition().applyProject(project, 1);
                }
                if (this.hasSticker) {
                    // The sticker track is appended under a child group named sticker-group,
                    // created with float property 15 set to positive infinity when the document
                    // element has none.
                    TrackGroup documentElement = project.getDocument().getDocumentElement();
                    TrackGroup stickerGroup = (TrackGroup) ProjectDocumentHelper.findChildByName(documentElement, "sticker-group");
                    if (stickerGroup == null) {
                        stickerGroup = project.getDocument().createNode(TrackGroup.class);
                        stickerGroup.setName("sticker-group");
                        stickerGroup.setFloatProperty(15, Float.POSITIVE_INFINITY);
                        documentElement.appendChild(stickerGroup);
                    }
                    stickerGroup.appendChild(this.sticker);
                    this.session.getComposition().applyProject(project, 8);
                }
                if (this.hasBeauty && this.beauty != null) {
                    ProjectTrackUtils.setBeautyData(project, this.beauty);
                    ProjectTrackUtils.setBeautyEnabled(project, true);
                    this.session.getComposition().applyProject(project, 2);
                }
                if (this.hasShape && this.shape != null) {
                    ProjectTrackUtils.setFaceShaperEnabled(project, true);
                    ProjectTrackUtils.setShapeData(project, this.shape);
                    this.session.getComposition().applyProject(project, 4);
                }
                // Same lookup-or-create steps as the sticker group, under WATER_TRACK_GROUP_NAME,
                // for the drawing track.
                if (this.hasWatermark && this.drawingTrack != null) {
                    TrackGroup documentElement = project.getDocument().getDocumentElement();
                    TrackGroup waterGroup = (TrackGroup) ProjectDocumentHelper.findChildByName(documentElement, WATER_TRACK_GROUP_NAME);
                    if (waterGroup == null) {
                        waterGroup = project.getDocument().createNode(TrackGroup.class);
                        waterGroup.setName(WATER_TRACK_GROUP_NAME);
                        waterGroup.setFloatProperty(15, Float.POSITIVE_INFINITY);
                        documentElement.appendChild(waterGroup);
                    }
                    waterGroup.appendChild(this.drawingTrack);
                    this.session.getComposition().applyProject(project, 1024);
                }
                // Registered last, so the callback is in place before any refresh asks the
                // ReaderStage for output.
                this.stage = this.session.getFeature(ReaderStage.class);
                this.stage.setCallback(new PreviewResultConsumer(this));
            }
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    /**
     * Results that arrive while no listener is set are dropped, so setListener belongs before
     * refresh.
     */
    private void notifyListener(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.listener != null) {
                this.listener.onResult(bitmap);
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
        }
    }

    /**
     * Requests output at outputWidth x outputHeight, which renderBitmap has already filled in when
     * they were zero. A failed session reports null instead. This is a no-op once release() has
     * cleared the bitmap.
     */
    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                if (this.failed) {
                    notifyListener(null);
                    return;
                }
                this.stage.requestSize(this.outputWidth, this.outputHeight);
                this.stage.clearPath();
            }
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    /**
     * Replaces any earlier listener; only the latest one receives results.
     */
    public void setListener(ResultListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener = listener;
        } else {
            ipChange.ipc$dispatch("a.(Ltb/fjk$b;)V", new Object[]{this, listener});
        }
    }

    /**
     * Recycles the bitmap handed to the builder, so the session owns it from build onward and the
     * caller must not draw it after release. Nulling it turns later refresh and applyEffects calls
     * into no-ops. The stage is prepared and then closed.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.bitmap != null) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
            if (this.session != null) {
                this.session.prepare();
                this.session.close();
            }
        } else {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    /**
     * Static entry point that PreviewResultConsumer calls, since notifyListener is private.
     */
    public static void deliverResult(ImageEditSession editSession, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            editSession.notifyListener(bitmap);
        } else {
            ipChange.ipc$dispatch("a.(Ltb/fjk;Landroid/graphics/Bitmap;)V", new Object[]{editSession, bitmap});
        }
    }

    /**
     * Collects inputs through chained setters and creates an ImageEditSession in build, which also
     * runs applyEffects. rect and drawingTrack have no setter and are assigned through their
     * public fields.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;
        public FilterRes1 filter;
        public StickerTrack sticker;
        public BeautyData beauty;
        public ShapeData shape;
        public Bitmap bitmap;
        public DrawingTrack drawingTrack;
        public Rect rect;
        public int height;
        /**
         * Defaults: mode 1, flags -131073 (every bit set except 0x20000), strength 0. Width,
         * height and output size start at 0, which renderBitmap replaces with the bitmap size.
         */
        public int mode = 1;
        public int width;
        public int outputWidth;
        public int outputHeight;
        public String tag;
        public int flags = -131073;

        public float strength = 0.0F;
        public long timestamp;

        /**
         * Each setter stores its argument and returns this for chaining; with $ipChange set, the
         * call is sent to its ipc$dispatch instead.
         */
        public Builder setFilter(FilterRes1 filterRes1) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.filter = filterRes1;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;)Ltb/fjk$a;", new Object[]{this, filterRes1});
        }

        public Builder setSticker(StickerTrack stickerTrack) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.sticker = stickerTrack;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/StickerTrack;)Ltb/fjk$a;", new Object[]{this, stickerTrack});
        }

        public Builder setStrength(float strength) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.strength = strength;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("a.(F)Ltb/fjk$a;", new Object[]{this, new Float(strength)});
        }

        public Builder setBeauty(BeautyData beautyData) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.beauty = beautyData;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/beautysdk/BeautyData;)Ltb/fjk$a;", new Object[]{this, beautyData});
        }

        public Builder setShape(ShapeData shapeData) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.shape = shapeData;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/beautysdk/ShapeData;)Ltb/fjk$a;", new Object[]{this, shapeData});
        }

        /**
         * Required: without a bitmap, or with a recycled one, the built session creates no stage
         * and never reports a result.
         */
        public Builder setBitmap(Bitmap bitmap) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.bitmap = bitmap;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Ltb/fjk$a;", new Object[]{this, bitmap});
        }

        public Builder setMode(int mode) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.mode = mode;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("a.(I)Ltb/fjk$a;", new Object[]{this, new Integer(mode)});
        }

        public Builder setTag(String tag) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.tag = tag;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/fjk$a;", new Object[]{this, tag});
        }

        public Builder setFlags(int flags) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.flags = flags;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("b.(I)Ltb/fjk$a;", new Object[]{this, new Integer(flags)});
        }

        /**
         * Source size for the stage; leave both at 0 to use the bitmap's size.
         */
        public Builder setSize(int width, int height) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.width = width;
                this.height = height;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("a.(II)Ltb/fjk$a;", new Object[]{this, new Integer(width), new Integer(height)});
        }

        /** The capture time callers stamp the picture with; nothing reads it back. */
        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Output size used by refresh; leave both at 0 to match the source size.
         */
        public Builder setOutputSize(int width, int height) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.outputWidth = width;
                this.outputHeight = height;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("b.(II)Ltb/fjk$a;", new Object[]{this, new Integer(width), new Integer(height)});
        }

        /**
         * Passes a null factory and null options, so applyEffects resolves both from the context.
         */
        public ImageEditSession build(Context context) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new ImageEditSession(context, null, null, this.filter, this.sticker, this.beauty, this.shape, this.drawingTrack, this.bitmap, this.mode, this.rect, this.width, this.height, this.outputWidth, this.outputHeight, this.tag, this.flags, strength);
            }
            return (ImageEditSession) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/fjk;", new Object[]{this, context});
        }

        /**
         * Passes a null context; the factory and options given here are used directly.
         */
        public ImageEditSession build(SessionComponents sessionFactory, Session sessionOptions) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new ImageEditSession(null, sessionFactory, sessionOptions, this.filter, this.sticker, this.beauty, this.shape, this.drawingTrack, this.bitmap, this.mode, this.rect, this.width, this.height, this.outputWidth, this.outputHeight, this.tag, this.flags, strength);
            }
            return (ImageEditSession) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ad;Lcom/taobao/taopai/business/session/ae;)Ltb/fjk;", new Object[]{this, sessionFactory, sessionOptions});
        }
    }

    /**
     * Receives the rendered bitmap, or null when renderBitmap failed.
     */
    public interface ResultListener {
        void onResult(Bitmap bitmap);
    }
}
