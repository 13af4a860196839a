/*
 * Base for the timeline tracks listed in the annotation below. It stores an id, a name, string
 * extras, metadata, in and out points, a start time and a shard mask. These values are reached
 * both through typed getters and setters and through numeric property ids via setFloatProperty and
 * setObjectProperty, which pass unknown ids on to AbstractElement. Each public instance method
 * first reads the static $ipChange and, when it is non-null, forwards the call to ipc$dispatch
 * with a method signature string and boxed arguments; ipc$super lets that handler reach the
 * parent's property setters. The id is set once, through initialize.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.PropertyId;
import com.taobao.tixel.dom.impl.AbstractElement;
import com.taobao.tixel.dom.v1.Track;

import java.io.Serializable;
import java.util.Map;

/**
 * WriteClassName makes fastjson write the concrete type under the "type" key, and seeAlso lists
 * the subclasses it can choose from by that key when reading JSON back.
 */
@JSONType(
    seeAlso = {
        DefaultVideoTrack.class,
        DefaultAudioTrack.class,
        DefaultTrackGroup.class,
        DefaultStickerTrack.class,
        DefaultFilterTrack.class,
        DefaultTextTrack.class,
        DefaultEffectTrack.class,
        DefaultFaceShaperTrack.class,
        DefaultSkinBeautifierTrack.class,
        DefaultImageTrack.class,
        DefaultPasterTrack.class,
        DefaultDrawingTrack.class,
    },
    serialzeFeatures = SerializerFeature.WriteClassName,
    // type field name
    typeKey = AbstractTrack.TYPE_KEY
)
public abstract class AbstractTrack extends AbstractElement implements Track, Serializable {
    // Shared by all instances. While it is null, the instanceof checks below fail and each method
    // runs its own body; once it is set, every public instance method hands its call to it
    // instead.
    public static transient volatile IpChange $ipChange;

    // The annotation's typeKey points here, so JSON output and input both use "type" as the field
    // that names the subclass.
    public static final String TYPE_KEY = "type";

    // Zero means not yet initialized. initialize is the only writer, so once a nonzero id is
    // stored it cannot change.
    private int id;

    public Metadata<? extends com.taobao.tixel.dom.nle.Track> metadata;

    private String name;

    // Stored as passed to setExtras, so the caller and the track share the same map; it is null
    // until set.
    private Map<String, String> extras;

    // inPoint, outPoint and startTime are written both by their setters and by setFloatProperty
    // (ids 16, 15 and 20), and nothing here checks them against each other.
    private float inPoint;

    private float outPoint;

    private float startTime;

    // Starts at -1 and is exposed as the shard mask; setShardMask accepts any int.
    private int shard = -1;

    @Override
    public Metadata<? extends com.taobao.tixel.dom.nle.Track> getMetadata() {
        // With a handler installed, the call is forwarded with this as the first argument, and the
        // handler's result is returned in place of the field.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Metadata<? extends com.taobao.tixel.dom.nle.Track>) ipChange.ipc$dispatch("getMetadata.()Lcom/taobao/tixel/dom/Metadata;", new Object[]{this});
        }

        return metadata;
    }

    @Override
    public void setMetadata(Metadata<? extends com.taobao.tixel.dom.nle.Track> metadata) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMetadata.(Lcom/taobao/tixel/dom/Metadata;)V", new Object[]{this, metadata});
            return;
        }

        this.metadata = metadata;
    }

    public int getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The handler returns a boxed value, so numeric results are cast to Number and
            // unboxed.
            return ((Number) ipChange.ipc$dispatch("getId.()I", new Object[]{this})).intValue();
        }

        return id;
    }

    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }

        return name;
    }

    @Override
    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }

        this.name = name;
    }

    @Override
    public Map<String, String> getExtras() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map<String, String>) ipChange.ipc$dispatch("getExtras.()Ljava/util/Map;", new Object[]{this});
        }

        return extras;
    }

    @Override
    public void setExtras(Map<String, String> extras) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExtras.(Ljava/util/Map;)V", new Object[]{this, extras});
            return;
        }

        this.extras = extras;
    }

    @Override
    public float getInPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getInPoint.()F", new Object[]{this})).floatValue();
        }

        return inPoint;
    }

    @Override
    public void setInPoint(float inPoint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Primitive arguments are boxed before they go into the argument array handed to the
            // handler.
            ipChange.ipc$dispatch("setInPoint.(F)V", new Object[]{this, new Float(inPoint)});
            return;
        }

        this.inPoint = inPoint;
    }

    @Override
    public float getOutPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getOutPoint.()F", new Object[]{this})).floatValue();
        }

        return outPoint;
    }

    @Override
    public void setOutPoint(float outPoint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOutPoint.(F)V", new Object[]{this, new Float(outPoint)});
            return;
        }

        this.outPoint = outPoint;
    }

    // Final, so every subclass reports the stored value, which changes only through setStartTime
    // or property id 20.
    @Override
    public final float getStartTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getStartTime.()F", new Object[]{this})).floatValue();
        }

        return startTime;
    }

    @Override
    public void setStartTime(float startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStartTime.(F)V", new Object[]{this, new Float(startTime)});
            return;
        }

        this.startTime = startTime;
    }

    @Override
    public int getShardMask() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getShardMask.()I", new Object[]{this})).intValue();
        }

        return shard;
    }

    @Override
    public void setShardMask(int shardMask) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShardMask.(I)V", new Object[]{this, new Integer(shardMask)});
            return;
        }

        this.shard = shardMask;
    }

    // Sets the id once. Example: on a fresh track, initialize(5) stores 5 and a second
    // initialize(7) throws IllegalStateException. Calling initialize(0) stores 0, so the track
    // still counts as uninitialized and a later call succeeds.
    public void initialize(int id) throws IllegalStateException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initialize.(I)V", new Object[]{this, new Integer(id)});
            return;
        }

        if (this.id == 0) {
            this.id = id;
        } else {
            throw new IllegalStateException("already initialized");
        }
    }

    @Override
    public boolean setFloatProperty(@PropertyId int propertyId, float value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("setFloatProperty.(IF)Z", new Object[]{this, new Integer(propertyId), new Float(value)});
        }

        // Ids 15, 16 and 20 set outPoint, inPoint and startTime and return true; any other id goes
        // to AbstractElement, whose answer is returned as is. Example: setFloatProperty(20, 2.5f)
        // stores a startTime of 2.5 and returns true.
        switch (propertyId) {
            case 15:
                outPoint = value;
                break;
            case 16:
                inPoint = value;
                break;
            case 20:
                startTime = value;
                break;
            default:
                return super.setFloatProperty(propertyId, value);
        }

        return true;
    }

    @Override
    public boolean setObjectProperty(int propertyId, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("setObjectProperty.(ILjava/lang/Object;)Z", new Object[]{this, new Integer(propertyId), value});
        }

        // Only id 25 is handled here. The value is cast to String for the name, so a non-String
        // value throws ClassCastException; other ids fall through to the parent.
        switch (propertyId) {
            case 25:
                this.name = (String) value;
                break;
            default:
                return super.setObjectProperty(propertyId, value);
        }

        return true;
    }

    // Lets an installed handler run the parent implementations. It switches on the hash code of
    // the method name: one value calls super$setFloatProperty and the other calls
    // super$setObjectProperty, each with unboxed arguments, and a name matching neither throws
    // InstantReloadException.
    public static Object ipc$super(AbstractTrack track, String methodName, Object... args) {
        try {
            int hashCode = methodName.hashCode();
            if (hashCode != -1072007241) {
                if (hashCode != 298395718) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/tixel/dom/nle/impl/AbstractTrack"));
                }
                boolean setObjectProperty = track.super$setObjectProperty(((Number) args[0]).intValue(), args[1]);
                return new Boolean(setObjectProperty);
            }
            boolean setFloatProperty = track.super$setFloatProperty(((Number) args[0]).intValue(),
                    ((Number) args[1]).floatValue());
            return new Boolean(setFloatProperty);
        } catch (Throwable throwable) {
            // Any failure, checked or not, leaves through rethrow$ unwrapped.
            throw rethrow$(throwable);
        }
    }

    /**
     * Accepts the type key during deserialization; the value is not stored.
     *
     * @param type
     */
    public final void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
            return;
        }

        // don't throw exception here
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so this throws the original throwable unchanged. The
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    // These helpers give the static ipc$super a way to call AbstractElement's setters on a given
    // track, which super syntax allows only inside an instance method.
    private boolean super$setObjectProperty(int propertyId, Object value) {
        return super.setObjectProperty(propertyId, value);
    }

    private boolean super$setFloatProperty(int propertyId, float value) {
        return super.setFloatProperty(propertyId, value);
    }
}
