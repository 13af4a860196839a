/*
 * Copies each record's intensity, position, scale and rotation into its clip, using editor for
 * intensity and meEditor for the rest.
 */
package app.media;

import com.alibaba.marvel.Editor;
import com.alibaba.marvel.MeEditor;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.camera.marvel.MarvelTextData;

import java.util.List;

public class TransformApplier extends EffectApplier {
    public static transient volatile IpChange $ipChange;
    private List<MarvelTextData> clips;

    public TransformApplier(List<MarvelTextData> list) {
        this.clips = list;
    }

    @Override // app.media.EffectApplier
    public void apply(Editor editor, MeEditor meEditor) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.editor = editor;
            this.meEditor = meEditor;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/marvel/Editor;Lcom/alibaba/marvel/MeEditor;)V", new Object[]{this, editor, meEditor});
            return;
        }
        // A null editor skips the loop, but both fields are still replaced. A non-null editor also
        // requires meEditor and clips to be non-null.
        if (editor != null) {
            for (MarvelTextData marvelTextData : this.clips) {
                // Intensity comes from each record, unlike IntensityApplier, which uses one value
                // for every clip.
                setIntensity(marvelTextData.clipId, marvelTextData.intensity);
                setPosition(marvelTextData.clipId, marvelTextData.xOffset, marvelTextData.yOffset);
                // Only xScale is passed as the clip's scale.
                setScale(marvelTextData.clipId, marvelTextData.xScale);
                setRotate(marvelTextData.clipId, marvelTextData.rotate);
            }
        }
    }

    public static Object ipc$super(TransformApplier transformApplier, String str, Object... objArr) throws InstantReloadException {
        // Always throws, with the name and its hash code in the message.
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "tb/crx"));
    }
}
