/*
 * Walks an MLT document tree as a visitor and turns each video producer into a TemplateClip with a
 * start and duration in seconds and its animation tracks. Along the way it records the audio
 * track, face filter and table filter it meets. build clears all per-run fields and then lets
 * root.accept drive the visits. Playlist and tractor visits push a ProducerState for each child,
 * keep current pointing at it, and pop it afterwards, so start offsets and animation filters flow
 * down and durations flow back up. The collected clips are returned sorted by start time.
 */
package app.core;

import android.support.annotation.NonNull;

import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.AssetTemplateLoader;
import com.taobao.taopai.business.template.TemplateAnimation;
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
import com.taobao.taopai.business.template.mlt.MLTTrackElement;
import com.taobao.taopai.business.template.mlt.MLTTractorElement;
import com.taobao.tixel.dom.NodeFactory;
import com.taobao.tixel.dom.nle.AnimationTrack;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

import app.media.AbstractMltVisitor;

public class TimelineBuilder extends AbstractMltVisitor {

    /**
     * A State structure holds producer state during traversal.
     */
    public static class ProducerState {
        /**
         * parent state.
         */
        public ProducerState parent;

        /**
         * current producer.
         */
        public MLTProducer producer;

        /**
         * Animation filters applicable to this producer.
         */
        public ArrayList<MLTAnimationFilterElement> filters;

        /**
         * Frame offset added to the filters' in and out points.
         */
        public float baseTime;

        /**
         * Accumulated start offset.
         */
        public float startTime;

        /**
         * Accumulated duration.
         */
        public float duration;

        /**
         * Times here are in frames. In a playlist the end is where the next entry starts:
         * startTime 50 with duration 100 puts the next entry at frame 150.
         */
        public float getEndTime() {
            return startTime + duration;
        }
    }

    private static final AnimationTrack[] EMPTY_TRACKS = new AnimationTrack[0];

    /**
     * Used to resolve each clip's resource path.
     */
    private MLTDocumentElement document;

    public MLTGLTableFilterElement getTableFilter() {
        return tableFilter;
    }

    public MLTGLFaceFilterElement getFaceFilter() {
        return faceFilter;
    }

    /**
     * Every per-run field is reset, so clips or filters from an earlier call do not carry over.
     * The root state has no parent and a start of zero, so top-level clips begin at frame 0.
     */
    public TemplateClip[] build(MLTDocumentElement document, MLTProducer root) {
        this.document = document;
        this.frameRate = document.frameRate;
        this.stateStack.clear();
        this.results.clear();
        this.audioTrack = null;
        this.faceFilter = null;
        this.tableFilter = null;

        this.current = new ProducerState();
        this.current.producer = root;

        root.accept(this);
        TemplateClip[] output = results.toArray(new TemplateClip[0]);
        // Sorts ascending by clipStart. Arrays.sort on objects is stable, so clips with equal
        // starts keep their visit order. Mapping the float difference to -1, 0 or 1 avoids
        // truncating a gap such as 0.4 to zero.
        Arrays.sort(output, new Comparator() {
            @Override
            public int compare(Object clip1, Object clip2) {
                return compareByStart((TemplateClip) clip1, (TemplateClip) clip2);
            }

            public int compareByStart(TemplateClip clip1, TemplateClip clip2) {
                float result = clip1.clipStart - clip2.clipStart;
                if (0 == result) {
                    return 0;
                } else {
                    return (result < 0) ? -1 : 1;
                }
            }
        });

        return output;
    }

    /**
     * The divisor for every frame-to-seconds conversion, copied from the document on each build.
     */
    private float frameRate;

    private MLTGLTableFilterElement tableFilter;

    private MLTGLFaceFilterElement faceFilter;

    /**
     * Each audio producer replaces it, so the last one visited wins.
     */
    private AudioTrack audioTrack;

    public AudioTrack getAudioTrack() {
        return audioTrack;
    }

    /**
     * Holds the saved ancestor states. current itself is never on the stack until a child is
     * pushed.
     */
    private final Stack<ProducerState> stateStack = new Stack<>();

    /**
     * current state that is being evaluated.
     */
    private ProducerState current;

    private final ArrayList<TemplateClip> results = new ArrayList<>();

    private final AssetTemplateLoader projectRepository;

    public TimelineBuilder(AssetTemplateLoader projectRepository) {
        this.projectRepository = projectRepository;
    }

    /**
     * The new state starts with zero start, duration and baseTime and with null filters, which
     * callers fill in. Each call must be paired with popState to restore current.
     */
    private ProducerState pushState(MLTProducer producer) {
        final ProducerState parent = current;
        stateStack.push(current);
        current = new ProducerState();
        current.parent = parent;
        current.producer = producer;
        return current;
    }

    /**
     * With absoluteOffset, the child starts where its parent starts, which lets every tractor
     * track begin together.
     */
    private ProducerState pushStateInherit(MLTProducer producer, boolean absoluteOffset) {
        ProducerState inherit = pushState(producer);
        if (absoluteOffset) {
            inherit.startTime = inherit.parent.startTime;
        }
        return inherit;
    }

    private void popState() {
        current = stateStack.pop();
    }

    /**
     * For example, 75 frames at 25 fps are 3 seconds.
     */
    private float toSeconds(float frames) {
        return frames / frameRate;
    }

    @Override
    public void visit(MLTGLFaceFilterElement element) {

        // The last face filter visited wins, and the table filter is handled the same way.
        this.faceFilter = element;
    }


    @Override
    public void visit(MLTGLTableFilterElement element) {
        this.tableFilter = element;
    }

    @Override
    public void visit(MLTBasicProducerElement element) {
        // Audio producers yield no clip. They only build the audio track from the element's type
        // and resource id.
        if (MLTMediaType.audio == element.getMediaType()) {
            audioTrack = ProjectDocumentHelper.createAudioTrack();
            ProjectDocumentHelper.setAudioTypeId(audioTrack, element.attr.type);
            ProjectDocumentHelper.setTid((Track) audioTrack, element.attr.resourceId);
        }

        if (MLTMediaType.video == element.getMediaType()) {
            // The duration is written into the current state so the enclosing playlist or tractor
            // can total it.
            current.duration = element.getDuration();
            final TemplateClip clip = new TemplateClip();
            // A start of 50 frames and a duration of 100 at 25 fps give clipStart 2 s and
            // clipDuration 4 s.
            clip.clipStart = toSeconds(current.startTime);
            clip.clipDuration = toSeconds(current.duration);
            clip.producer = element;
            clip.resourceId = document.resolvePath(element.getResource());

            // The producer one level up. Only a playlist parent supplies the clip's playlist and
            // its tag as the path.
            final MLTProducer parent = getParentProducer();
            if (parent instanceof MLTPlaylistElement) {
                clip.playlist = (MLTPlaylistElement)parent;
                clip.path = clip.playlist.getTag();
            }

            attachAnimations(clip);

            results.add(clip);
        }
    }

    /**
     * Without filters the clip gets an empty animation array and a null track group. Otherwise
     * each filter's animation is loaded. A load failure is logged and that filter is skipped, so
     * there can be fewer animations than filters.
     */
    @NonNull
    private void attachAnimations(TemplateClip clip) {

        if (current.filters == null) {
            clip.trackGroup = null;
            clip.animations = TemplateAnimation.EMPTY_ARRAY;
            return;
        }

        final List<MLTAnimationFilterElement> list = current.filters;

        final NodeFactory factory = ProjectDocumentHelper.createNodeFactory();
        final TrackGroup trackGroup = factory.createNode(TrackGroup.class);
        final ArrayList<TemplateAnimation> animations = new ArrayList<TemplateAnimation>();
        for (MLTAnimationFilterElement filter : list) {
            final String animationID = filter.getAnimationID();
            TemplateAnimation animation;
            try {
                animation = projectRepository.loadTemplate(animationID);
            } catch (Exception ex) {
                LogUtils2.logError("MLT", "failed to load animation: " + animationID, ex);
                continue;
            }

            animations.add(animation);

            final AnimationTrack track = animation.createTrack(factory, filter.getParameters());
            // Filter frames are offset by baseTime, converted to seconds and made relative to the
            // clip. filter.in 25 with baseTime 50 at 25 fps and clipStart 2 gives 75/25 − 2 = 1 s
            // into the clip.
            track.setInPoint((filter.in + current.baseTime)/ frameRate - clip.clipStart);
            track.setOutPoint((filter.out + current.baseTime)/ frameRate - clip.clipStart);
            trackGroup.appendChild(track);
        }

        clip.animations = animations.toArray(TemplateAnimation.EMPTY_ARRAY);
        clip.trackGroup = trackGroup;
    }

    private MLTProducer getParentProducer() {
        // Returns null for the root state, which has no parent.
        return current.parent == null ? null : current.parent.producer;
    }

    @Override
    public void visit(MLTPlaylistElement playlist) {
        final ProducerState parent = current;
        // Entries are laid out back to back. Each one starts at the parent's current end, which
        // grows as every entry's duration is added.
        for (MLTProducer producer: playlist.list) {
            final ProducerState entry = pushState(producer);
            entry.startTime = parent.getEndTime();

            // playlist animation filters take the place of the inherited ones
            final ArrayList<MLTAnimationFilterElement> filters = MLTFilterUtils.filterByTrack(0, MLTAnimationFilterElement.class, playlist.filter);
            // Only track-0 animation filters of the playlist are used. Without them the entry
            // keeps the parent's filters and time base, and with them times count from the
            // parent's start.
            if (filters.isEmpty()) {
                entry.filters = parent.filters;
                entry.baseTime = parent.baseTime;
            } else {
                entry.filters = filters;
                entry.baseTime = parent.startTime;
            }

            producer.accept(this);
            popState();
            // Added after the pop, so a second entry of the playlist starts at frame 100 when the
            // first lasts 100 frames from 0.
            parent.duration += entry.duration;
        }
    }

    @Override
    public void visit(MLTEntryElement producer) {
        // No state is pushed here, so the wrapped producer's duration lands in the current state.
        producer.producer.accept(this);
    }

    @Override
    public void visit(MLTBlankElement producer) {
        // A blank yields no clip. Its duration still becomes a gap that the playlist counts.
        current.duration = producer.duration;
    }

    @Override
    public void visit(MLTTrackElement track) {
        // Swapping in the wrapped producer makes children see it, for example a playlist, as their
        // parent producer.
        current.producer = track.producer;
        track.producer.accept(this);
    }

    @Override
    public void visit(MLTTractorElement tractor) {
        // Tracks run in parallel from the tractor's start. Track i gets the animation filters for
        // index i, timed from the tractor's start.
        final MLTProducer tracks[] = tractor.tracks;
        final MLTFilter[] tractorFilters = tractor.filter;
        final ProducerState parent = current;

        float maxDuration = 0;
        for (int i = 0; i < tracks.length; ++i) {
            final ProducerState track = pushStateInherit(tracks[i], true);
            track.filters = MLTFilterUtils.filterByTrack(i, MLTAnimationFilterElement.class, tractorFilters);
            track.baseTime = parent.startTime;
            tracks[i].accept(this);
            maxDuration = Math.max(maxDuration, track.duration);
            popState();
        }

        // Dispatching each tractor filter to the visitor is how the face and table filters get
        // recorded.
        for (MLTFilter filter : tractorFilters) {
            filter.accept(this);
        }

        // The tractor lasts as long as its longest track, so tracks of 100 and 150 frames give
        // 150. The value replaces the parent's duration and is not added to it.
        parent.duration = maxDuration;
    }
}
