/*
 * Scene animation spec filled from JSON; SceneConverter reads its easing plus the inherited name,
 * key times and key values, and accept works only through $ipChange.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.scene.drawing.Animation2;
import com.taobao.taopai.scene.drawing.AnimationVisitor;

/**
 * animation specification
 */
public class AnimationSpec extends Animation2 {
    /**
     * When set, each method hands its call and arguments to ipc$dispatch instead of running its
     * own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * SceneConverter.convertAnimation accepts only "linear" and "quart_easeinout"; any other value
     * throws, and null fails in its string switch.
     */
    public String easing;

    @Override
    public <R> R accept(AnimationVisitor<R> visitor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (R) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/b;)Ljava/lang/Object;", new Object[]{this, visitor});
        }

        throw new UnsupportedOperationException();
    }
}
