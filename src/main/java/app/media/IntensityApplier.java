/*
 * Applies one intensity value to every clip in a list through EffectApplier.setIntensity. The list
 * and the value are fixed at construction, and apply stores both editors and then loops once over
 * the list.
 */
package app.media;

import com.alibaba.marvel.Editor;
import com.alibaba.marvel.MeEditor;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.camera.marvel.MarvelTextData;

import java.util.List;

public class IntensityApplier extends EffectApplier {
    public static transient volatile IpChange $ipChange;
    private List<MarvelTextData> clips;
    private float intensity = 1.0f;

    public IntensityApplier(List<MarvelTextData> list, float f) {
        this.clips = list;
        this.intensity = f;
    }

    @Override // app.media.EffectApplier
    public void apply(Editor editor, MeEditor meEditor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/marvel/Editor;Lcom/alibaba/marvel/MeEditor;)V", new Object[]{this, editor, meEditor});
        } else if (editor != null && this.clips != null && !this.clips.isEmpty()) {
            this.editor = editor;
            this.meEditor = meEditor;
            for (MarvelTextData marvelTextData : this.clips) {
                // Null entries are skipped. For example, [a, null, b] with 0.5 sets intensity 0.5
                // on clips a and b only.
                if (marvelTextData != null) {
                    setIntensity(marvelTextData.clipId, this.intensity);
                }
            }
        }
    }

    public static Object ipc$super(IntensityApplier intensityApplier, String str, Object... objArr) throws InstantReloadException {
        // Always throws, because no superclass method names are mapped; any name reaches the
        // exception together with its hash code.
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "tb/crv"));
    }
}
