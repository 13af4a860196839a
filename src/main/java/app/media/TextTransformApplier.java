/*
 * Pushes each text record's position, scale, rotation and text into the editor through the
 * EffectApplier helpers. apply stores both editors first and then loops over the list once per
 * call.
 */
package app.media;

import com.alibaba.marvel.Editor;
import com.alibaba.marvel.MeEditor;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.camera.marvel.MarvelTextData;

import java.util.List;

public class TextTransformApplier extends EffectApplier {
    public static transient volatile IpChange $ipChange;
    private List<MarvelTextData> clips;

    public TextTransformApplier(List<MarvelTextData> list) {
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
        // Only editor is checked here, but the helpers go through meEditor, so meEditor must also
        // be non-null; clips must be non-null too.
        if (editor != null) {
            for (MarvelTextData marvelTextData : this.clips) {
                // Offsets go straight to setPosition with no unit conversion.
                setPosition(marvelTextData.clipId, marvelTextData.xOffset, marvelTextData.yOffset);
                // Only xScale is passed, as the single scale value for the clip.
                setScale(marvelTextData.clipId, marvelTextData.xScale);
                setRotate(marvelTextData.clipId, marvelTextData.rotate);
                // Text is set last, after the transform. Intensity is not applied here, unlike in
                // TransformApplier.
                setText(marvelTextData.clipId, marvelTextData.text);
                // Debug descriptions, built but never used
                String str = "clipId->" + marvelTextData.clipId;
                String str2 = "text->" + marvelTextData.text;
                String str3 = "xOffset->" + marvelTextData.xOffset;
                String str4 = "yOffset->" + marvelTextData.yOffset;
                String str5 = "xScale->" + marvelTextData.xScale;
                String str6 = "xScale->" + marvelTextData.xScale;
                String str7 = "rotate->" + marvelTextData.rotate;
                String str8 = "intensity->" + marvelTextData.intensity;
            }
        }
    }

    /**
     * Always throws, with the name and its hash code in the message.
     */
    public static Object ipc$super(TextTransformApplier textTransformApplier, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "tb/cry"));
    }
}
