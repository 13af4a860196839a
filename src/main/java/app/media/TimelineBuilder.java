/*
 * Flattens an MLT producer tree into an array of video clips sorted by start time. It walks the
 * tree as a visitor and keeps one frame per nested producer on a ProducerState stack. Playlists
 * lay their children end to end, tractors overlay their tracks at one start and take the longest,
 * and blanks and video producers supply lengths in frames. Each video producer becomes a ClipInfo
 * with times in seconds and with animation tracks built from the animation filters in scope. Audio
 * producers, face filters and table filters are stored in fields. All walk state lives in instance
 * fields, so one collectClips call must finish before the next one starts.
 */
package app.media;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.TemplateLoader;
import com.taobao.taopai.business.template.DrawingAnimationTemplate;
import com.taobao.taopai.business.template.mlt.MLTAnimationFilterElement;
import com.taobao.taopai.business.template.mlt.MLTBasicProducerElement;
import com.taobao.taopai.business.template.mlt.MLTBlankElement;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.template.mlt.MLTEntryElement;
import com.taobao.taopai.business.template.mlt.MLTFilter;
import com.taobao.taopai.business.template.mlt.MLTGLFaceFilterElement;
import com.taobao.taopai.business.template.mlt.MLTGLTableFilterElement;
import com.taobao.taopai.business.template.mlt.MLTMediaType;
import com.taobao.taopai.business.template.mlt.MLTPlaylistElement;
import com.taobao.taopai.business.template.mlt.MLTProducer;
import com.taobao.taopai.business.template.mlt.MLTTractorElement;
import com.taobao.taopai.business.template.mlt.MLTTrackElement;
import com.taobao.tixel.dom.NodeFactory;
import com.taobao.tixel.dom.nle.AnimationTrack;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

public class TimelineBuilder extends AbstractMltVisitor {
    /**
     * Hides the base class hook, so only this field decides whether the methods declared here are
     * dispatched.
     */
    public static transient volatile IpChange $ipChange;
    private static final AnimationTrack[] EMPTY_TRACKS = new AnimationTrack[0];
    /**
     * Divisor for every frame-to-second conversion, copied from the document at each collectClips.
     */
    private float frameRate;
    /**
     * Holds the saved parent frames. pushState pushes current here and popState restores it, so
     * each push must be matched by exactly one pop. The root frame is never pushed.
     */
    private final Stack<ProducerState> stateStack = new Stack<>();
    private final ArrayList<ClipInfo> clips = new ArrayList<>();
    private final TemplateLoader project;
    private AudioTrack audioTrack;
    private MLTGLTableFilterElement tableFilter;
    private MLTGLFaceFilterElement faceFilter;
    private MLTDocumentElement document;
    /**
     * Frame of the producer being visited; the visit methods read and update its start, length,
     * offset and animations.
     */
    private ProducerState current;

    public TimelineBuilder(TemplateLoader templateLoader) {
        this.project = templateLoader;
    }

    /**
     * The root frame starts at frame 0 with length 0 and no animations, so top-level clips get no
     * animation group. The lists are cleared first so that a builder can be reused for another
     * document.
     */
    public ClipInfo[] collectClips(MLTDocumentElement documentElement, MLTProducer rootProducer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ClipInfo[]) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTDocumentElement;Lcom/taobao/taopai/business/template/mlt/MLTProducer;)[Ltb/fla;", new Object[]{this, documentElement, rootProducer});
        }
        this.document = documentElement;
        this.frameRate = documentElement.frameRate;
        this.stateStack.clear();
        this.clips.clear();
        this.current = new ProducerState();
        this.current.producer = rootProducer;
        rootProducer.accept(this);
        ClipInfo[] clipInfoArr = this.clips.toArray(new ClipInfo[0]);
        // Arrays.sort on objects is stable, so clips with equal start times keep the order in
        // which the walk found them.
        Arrays.sort(clipInfoArr, new Comparator() {
            public static transient volatile IpChange $ipChange;

            @Override
            public int compare(Object obj, Object obj2) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? compareStartTime((ClipInfo) obj, (ClipInfo) obj2) : ((Number) ipChange.ipc$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", new Object[]{this, obj, obj2})).intValue();
            }

            public int compareStartTime(ClipInfo clipInfo, ClipInfo clipInfo2) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    float f = clipInfo.startTime - clipInfo2.startTime;
                    // Uses the sign of the difference rather than a cast, so a gap of 0.4 s still
                    // orders as -1 or 1 instead of truncating to 0.
                    return 0.0f == f ? 0 : f < 0.0f ? -1 : 1;
                }
                return ((Number) ipChange.ipc$dispatch("a.(Ltb/fla;Ltb/fla;)I", new Object[]{this, clipInfo, clipInfo2})).intValue();
            }
        });
        return clipInfoArr;
    }

    /**
     * A new child frame has length 0 and no animations; callers set its start, offset and
     * animations before they visit the child.
     */
    private ProducerState pushState(MLTProducer producer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ProducerState) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTProducer;)Ltb/fkz$a;", new Object[]{this, producer});
        }
        ProducerState producerState = this.current;
        this.stateStack.push(producerState);
        this.current = new ProducerState();
        this.current.parent = producerState;
        this.current.producer = producer;
        return this.current;
    }

    /**
     * Called only from the tractor visit, with z true, so every track begins at the tractor's own
     * start.
     */
    private ProducerState enterProducer(MLTProducer producer, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ProducerState) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTProducer;Z)Ltb/fkz$a;", new Object[]{this, producer, new Boolean(z)});
        }
        ProducerState pushState = pushState(producer);
        if (z) {
            pushState.start = pushState.parent.start;
        }
        return pushState;
    }

    private void popState() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.current = this.stateStack.pop();
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    /**
     * With frameRate 30, frame 90 becomes 3.0. A frameRate of 0 gives Infinity or NaN rather than
     * an exception, as float division does.
     */
    private float toSeconds(float f) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return f / this.frameRate;
        }
        return ((Number) ipChange.ipc$dispatch("a.(F)F", new Object[]{this, new Float(f)})).floatValue();
    }

    /**
     * A later face filter replaces an earlier one, and the same holds for table filters below.
     */
    @Override
    public void visit(MLTGLFaceFilterElement faceFilterElement) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.faceFilter = faceFilterElement;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTGLFaceFilterElement;)V", new Object[]{this, faceFilterElement});
        }
    }

    @Override
    public void visit(MLTGLTableFilterElement tableFilterElement) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.tableFilter = tableFilterElement;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTGLTableFilterElement;)V", new Object[]{this, tableFilterElement});
        }
    }

    @Override
    public void visit(MLTBasicProducerElement element) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Each audio producer replaces audioTrack. The frame's length is left unchanged, so
            // audio takes no time on the timeline.
            if (MLTMediaType.audio == element.getMediaType()) {
                this.audioTrack = ProjectDocumentHelper.createAudioTrack();
                ProjectDocumentHelper.setAudioTypeId(this.audioTrack, element.attr.type);
                ProjectDocumentHelper.setTrackTid((Track) this.audioTrack, element.attr.resourceId);
            }
            if (MLTMediaType.video == element.getMediaType()) {
                // The video length fixes this frame's end, and a playlist adds it to its own
                // length after the pop.
                this.current.length = element.getDuration();
                ClipInfo clipInfo = new ClipInfo();
                // With frameRate 30, a start of 60 and a length of 90 give startTime 2.0 and
                // endTime 5.0.
                clipInfo.startTime = toSeconds(this.current.start);
                clipInfo.endTime = toSeconds(this.current.endTime());
                clipInfo.producer = element;
                clipInfo.resolvedPath = this.document.resolvePath(element.getResource());
                // Entries and track elements do not push frames, so the parent frame is the
                // enclosing playlist whenever the producer sits in one, either directly or through
                // an entry.
                MLTProducer parentProducer = parentProducer();
                if (parentProducer instanceof MLTPlaylistElement) {
                    clipInfo.playlist = (MLTPlaylistElement) parentProducer;
                    clipInfo.tag = clipInfo.playlist.getTag();
                }
                loadAnimations(clipInfo);
                this.clips.add(clipInfo);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTBasicProducerElement;)V", new Object[]{this, element});
    }

    /**
     * Builds one animation track for each animation filter in the current frame, collects them in
     * a single TrackGroup, and records each loaded template next to it.
     */
    @NonNull
    private void loadAnimations(ClipInfo clipInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.current.animations == null) {
                clipInfo.group = null;
                clipInfo.animations = DrawingAnimationTemplate.EMPTY_ARRAY;
                return;
            }
            List<MLTAnimationFilterElement> list = this.current.animations;
            NodeFactory nodeFactory = ProjectDocumentHelper.getNodeFactory();
            TrackGroup trackGroup = nodeFactory.createNode(TrackGroup.class);
            ArrayList arrayList = new ArrayList();
            for (MLTAnimationFilterElement animationFilter : list) {
                String animationID = animationFilter.getAnimationID();
                DrawingAnimationTemplate template;
                try {
                    template = this.project.loadTemplateByName(animationID);
                } catch (Exception e) {
                    // A template that fails to load is logged and skipped, so animations can be
                    // shorter than the filter list and the group can end up empty.
                    Logger.logError("MLT", "failed to load animation: " + animationID, e);
                    continue;
                }
                arrayList.add(template);
                AnimationTrack track = template.createTrack(nodeFactory, animationFilter.getParameters());
                // Filter frames count from the producer that owns the filters. Adding offset makes
                // them absolute, and subtracting startTime makes them relative to the clip. For
                // example, frameRate 30, offset 60, in 0, out 90 and startTime 2.0 give an in
                // point of 0.0 and an out point of 3.0.
                track.setInPoint((animationFilter.in + this.current.offset) / this.frameRate - clipInfo.startTime);
                track.setOutPoint((animationFilter.out + this.current.offset) / this.frameRate - clipInfo.startTime);
                trackGroup.appendChild(track);
            }
            clipInfo.animations = (DrawingAnimationTemplate[]) arrayList.toArray(DrawingAnimationTemplate.EMPTY_ARRAY);
            clipInfo.group = trackGroup;
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/fla;)V", new Object[]{this, clipInfo});
    }

    private MLTProducer parentProducer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MLTProducer) ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/business/template/mlt/MLTProducer;", new Object[]{this});
        } else if (this.current.parent == null) {
            return null;
        } else {
            return this.current.parent.producer;
        }
    }

    /**
     * One level of the walk. start is the absolute frame where the producer begins, and length is
     * the number of frames it covers once visited. animations holds the animation filters in
     * scope, and offset is the absolute start of the producer that owns them. A child may share
     * its parent's animations list.
     */
    public static class ProducerState {
        public static transient volatile IpChange $ipChange;
        public ArrayList<MLTAnimationFilterElement> animations;
        public float length;
        public float offset;
        public ProducerState parent;
        public MLTProducer producer;
        public float start;

        public float endTime() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.start + this.length;
            }
            return ((Number) ipChange.ipc$dispatch("a.()F", new Object[]{this})).floatValue();
        }
    }

    /**
     * Each child gets a frame that starts where the playlist's accumulated length ends. For
     * example, in a playlist starting at 10, children of length 30 and 20 begin at 10 and 40, and
     * the playlist ends with length 50.
     */
    @Override
    public void visit(MLTPlaylistElement playlist) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ProducerState producerState = this.current;
            for (MLTProducer producer : playlist.list) {
                ProducerState pushState = pushState(producer);
                pushState.start = producerState.endTime();
                // Animation filters on track 0 of the playlist, if there are any, replace the
                // inherited ones and are measured from the playlist's start. Otherwise the child
                // keeps its parent's list and offset.
                ArrayList filtersOnTrack = FilterSelector.filtersOnTrack(0, MLTAnimationFilterElement.class, playlist.filter);
                if (filtersOnTrack.isEmpty()) {
                    pushState.animations = producerState.animations;
                    pushState.offset = producerState.offset;
                } else {
                    pushState.animations = filtersOnTrack;
                    pushState.offset = producerState.start;
                }
                producer.accept(this);
                popState();
                producerState.length += pushState.length;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTPlaylistElement;)V", new Object[]{this, playlist});
    }

    @Override
    public void visit(MLTEntryElement entry) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Visits the wrapped producer in the entry's own frame, so the producer's length
            // becomes the entry's length.
            entry.producer.accept(this);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/c;)V", new Object[]{this, entry});
        }
    }

    @Override
    public void visit(MLTBlankElement blank) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A blank contributes only length, which moves the next sibling's start later by its
            // duration.
            this.current.length = blank.duration;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/a;)V", new Object[]{this, blank});
        }
    }

    @Override
    public void visit(MLTTrackElement track) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Replacing the frame's producer makes children see the wrapped producer as their
            // parent rather than the track element. The wrapped producer is then visited in this
            // same frame.
            this.current.producer = track.producer;
            track.producer.accept(this);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTTrackElement;)V", new Object[]{this, track});
    }

    /**
     * Each track is visited at the tractor's start with the filters on its own index. The
     * tractor's length becomes that of the longest track, or 0 when there are no tracks. Each
     * tractor filter is visited afterwards, which records face and table filters.
     */
    @Override
    public void visit(MLTTractorElement tractor) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MLTProducer[] tracks = tractor.tracks;
            MLTFilter[] filters = tractor.filter;
            ProducerState producerState = this.current;
            float f = 0.0f;
            for (int i = 0; i < tracks.length; i++) {
                ProducerState enterProducer = enterProducer(tracks[i], true);
                enterProducer.animations = FilterSelector.filtersOnTrack(i, MLTAnimationFilterElement.class, filters);
                enterProducer.offset = producerState.start;
                tracks[i].accept(this);
                f = Math.max(f, enterProducer.length);
                popState();
            }
            for (MLTFilter filter : filters) {
                filter.accept(this);
            }
            producerState.length = f;
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/e;)V", new Object[]{this, tractor});
    }

    /**
     * Always throws InstantReloadException naming the requested string and its hash code; a null
     * str fails with a NullPointerException first.
     */
    public static Object ipc$super(TimelineBuilder timelineBuilder, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/fkz"));
    }
}
