/*
 * A drawing track that also carries a source URI and an untyped parameter array. Single entries
 * are read and written by index, the array is sized by setParameterCount, and it is exchanged
 * whole through getParameters and setParameters, which map an empty array to null and back. As in
 * its parent, each public instance method first forwards to $ipChange when a handler is installed.
 */
package com.taobao.tixel.dom.nle.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.nle.AnimationTrack;

import java.util.Arrays;

@JSONType(
    serialzeFeatures = SerializerFeature.WriteClassName,
    typeName = DefaultAnimationTrack.TYPE_NAME
)
public class DefaultAnimationTrack extends DefaultDrawingTrack implements AnimationTrack {
    public static transient volatile IpChange $ipChange;

    public static final String TYPE_NAME = "animation";

    /**
     * Shared by every instance that has no parameters. At length 0 any index is out of range, so
     * setParameter cannot write into it.
     */
    private static final Object[] EMPTY_PARAMETER_ARRAY = new Object[] {};

    private String sourceUri;

    @NonNull
    private Object[] parameterArray = EMPTY_PARAMETER_ARRAY;

    @Override
    public void setSourceUri(String sourceUri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSourceUri.(Ljava/lang/String;)V", new Object[]{this, sourceUri});
            return;
        }

        this.sourceUri = sourceUri;
    }

    @Override
    public String getSourceUri() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSourceUri.()Ljava/lang/String;", new Object[]{this});
        }

        return sourceUri;
    }

    @Override
    public Object getParameter(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getParameter.(I)Ljava/lang/Object;", new Object[]{this, new Integer(index)});
        }

        // There is no bounds check of its own, so index must be below the count last set;
        // otherwise ArrayIndexOutOfBoundsException is thrown.
        return parameterArray[index];
    }

    @Override
    public void setParameter(int index, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParameter.(ILjava/lang/Object;)V", new Object[]{this, new Integer(index), value});
            return;
        }

        parameterArray[index] = value;
    }

    @Override
    public void setParameterCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParameterCount.(I)V", new Object[]{this, new Integer(count)});
            return;
        }

        // Resizes only when the count differs, by copying into a new array: growing pads with null
        // and shrinking drops the tail. Example: [a, b] with setParameterCount(4) becomes [a, b,
        // null, null]. A negative count throws NegativeArraySizeException.
        if (parameterArray.length != count) {
            parameterArray = Arrays.copyOf(parameterArray, count);
        }
    }

    @Nullable
    public Object[] getParameters() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Object[]) ipChange.ipc$dispatch("getParameters.()[Ljava/lang/Object;", new Object[]{this});
        }

        // Returns null instead of an empty array; otherwise it returns the stored array itself, so
        // writes into the result change the track.
        return parameterArray.length == 0 ? null : parameterArray;
    }

    public void setParameters( @Nullable Object[] arguments) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParameters.([Ljava/lang/Object;)V", new Object[]{this, arguments});
            return;
        }

        // Null restores the shared empty array, so passing getParameters' null result back in
        // keeps an empty track empty. A non-null array is stored as given.
        this.parameterArray = arguments == null ? EMPTY_PARAMETER_ARRAY : arguments;
    }

    public static Object ipc$super(DefaultAnimationTrack track, String methodName, Object... args) throws InstantReloadException {
        // No parent method is routed through this class's handler, so every name ends in
        // InstantReloadException.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/tixel/dom/nle/impl/DefaultAnimationTrack"));
    }
}
