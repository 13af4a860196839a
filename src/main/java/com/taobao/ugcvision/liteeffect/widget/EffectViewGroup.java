/*
 * Frame layout that wraps every added child in a chain of effect view groups. registerEffect
 * records one GPUViewGroup class per effect type. addView then builds one instance of each class
 * by reflection, nests the child inside them and stores each instance by type. This lets the
 * blur-level setters reach the groups made for the most recently added child.
 */
package com.taobao.ugcvision.liteeffect.widget;

import android.util.ArrayMap;

import com.taobao.gpuviewx.support.gaussian.GaussianBlurViewGroup;
import com.taobao.gpuviewx.support.radial.RadialBlurViewGroup;
import com.taobao.gpuviewx.view.GPUFrameLayout;
import com.taobao.gpuviewx.view.GPUView;
import com.taobao.gpuviewx.view.GPUViewGroup;
import com.taobao.ugcvision.liteeffect.script.ae.effect.Effect;

import java.lang.reflect.InvocationTargetException;

public class EffectViewGroup extends GPUFrameLayout {

    private final ArrayMap<Effect.EffectType, Class<? extends GPUViewGroup>>
        mEffectRegister = new ArrayMap<>();

    private final ArrayMap<Effect.EffectType, GPUViewGroup> mEffectViewGroup = new ArrayMap<>();

    public EffectViewGroup() {
        super();
    }

    public EffectViewGroup(boolean complexity) {
        super(complexity);
    }

    /**
     * Only the exact EffectViewGroup class is rejected, because the check compares classes with
     * ==; registering a type again replaces its class.
     */
    public void registerEffect(Effect.EffectType type, Class<? extends GPUViewGroup> clazz) {
        if (clazz == this.getClass()) {
            throw new IllegalStateException("You can not register EffectViewGroup as an effect " +
                    "ViewGroup");
        }
        mEffectRegister.put(type, clazz);
    }

    public void setGaussianBlurLevel(float level) {
        // instanceof is false both when no group of this type has been built yet and when the
        // registered class is not GaussianBlurViewGroup, so in either case the call does nothing.
        if (mEffectViewGroup.get(Effect.EffectType.GaussianBlur2) instanceof
                GaussianBlurViewGroup) {
            ((GaussianBlurViewGroup)
                mEffectViewGroup.get(Effect.EffectType.GaussianBlur2))
                .setGaussianBlurLevel(level);
        }
    }

    public void setRadialBlurLevel(int level) {
        if (mEffectViewGroup.get(Effect.EffectType.RadialBlur) instanceof RadialBlurViewGroup) {
            ((RadialBlurViewGroup) mEffectViewGroup.get(Effect.EffectType.RadialBlur))
                .setRadialBlurLevel(level);
        }
    }

    // Wraps the child in one instance of every registered effect group, innermost first.
    @Override
    public void addView(GPUView child, GPUViewGroup.LayoutParams params, int index) {
        GPUView view = child;
        // ArrayMap iterates in key hash order, not registration order, so the nesting order
        // follows the effect types' hashes.
        for (ArrayMap.Entry<Effect.EffectType, Class<? extends GPUViewGroup>> effectTypeClass :
            mEffectRegister.entrySet()) {
            try {
                // Each registered class needs a public constructor taking one boolean. If
                // reflection fails, the stack trace is printed and that effect is skipped, leaving
                // the child wrapped by the remaining effects.
                GPUViewGroup viewGroup =
                    effectTypeClass.getValue().getConstructor(boolean.class).newInstance(true);
                viewGroup.addView(view, new LayoutParams(-1, -1));
                view = viewGroup;
                mEffectViewGroup.put(effectTypeClass.getKey(), viewGroup);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        super.addView(view, params, index);
    }

    @Override
    public void addView(GPUView child, GPUViewGroup.LayoutParams params) {
        addView(child, params, -1);
    }
}
