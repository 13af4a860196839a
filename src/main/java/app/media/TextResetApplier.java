/*
 * Writes text into each listed clip through the MeEditor passed to apply. It either clears the
 * text or restores each record's originText, as chosen by the restoreText flag set at
 * construction.
 */
package app.media;

import com.alibaba.marvel.Editor;
import com.alibaba.marvel.MeEditor;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.camera.marvel.MarvelTextData;

import java.util.List;

public class TextResetApplier extends EffectApplier {
    public static transient volatile IpChange $ipChange;
    private List<MarvelTextData> clips;
    private boolean restoreText;

    public TextResetApplier(List<MarvelTextData> clips, boolean restoreText) {
        this.clips = clips;
        this.restoreText = restoreText;
    }

    @Override // app.media.EffectApplier
    public void apply(Editor editor, MeEditor meEditor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/marvel/Editor;Lcom/alibaba/marvel/MeEditor;)V", new Object[]{this, editor, meEditor});
            return;
        }
        this.editor = editor;
        this.meEditor = meEditor;
        // With restoreText false, every clip gets the empty string; for example, [a, b] leaves
        // both blank.
        if (!this.restoreText) {
            for (MarvelTextData marvelTextData : this.clips) {
                // Calls the parameter directly rather than the inherited setText, so meEditor and
                // clips must be non-null; editor may be null.
                meEditor.setText(marvelTextData.clipId, "");
            }
            return;
        }
        for (MarvelTextData clip : this.clips) {
            // Each clip gets back its record's originText as stored.
            meEditor.setText(clip.clipId, clip.originText);
        }
    }

    public static Object ipc$super(TextResetApplier textResetApplier, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "tb/cru"));
    }
}
