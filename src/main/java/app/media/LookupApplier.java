/*
 * Adds, retargets or removes lookup clips for a list of clip records. The operation is chosen from
 * two pieces of state: the resolvePaths flag and whether lookupPath is empty. setClips can replace
 * the list and the flag between calls to apply, so one instance can first add clips and later
 * remove them.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.marvel.Editor;
import com.alibaba.marvel.MeEditor;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.camera.marvel.MarvelTextData;

import java.util.List;

public class LookupApplier extends EffectApplier {
    public static transient volatile IpChange $ipChange;
    private List<MarvelTextData> clips;
    private String lookupPath;
    private boolean resolvePaths;

    public LookupApplier(List<MarvelTextData> clips, String lookupPath, boolean resolvePaths) {
        this.clips = clips;
        this.lookupPath = lookupPath;
        this.resolvePaths = resolvePaths;
    }

    public void setClips(List<MarvelTextData> clips, boolean resolvePaths) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Z)V", new Object[]{this, clips, new Boolean(resolvePaths)});
            return;
        }
        this.resolvePaths = resolvePaths;
        this.clips = clips;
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
        // With resolvePaths false, each record leads to a removal: removeLookup with lookupPath
        // when it is set, otherwise deleteClip with the record's clip id.
        if (!this.resolvePaths) {
            // clips must be non-null; an empty list does nothing.
            for (MarvelTextData marvelTextData : this.clips) {
                if (!TextUtils.isEmpty(this.lookupPath)) {
                    removeLookup(this.lookupPath);
                } else {
                    deleteClip(marvelTextData.clipId);
                }
            }
            return;
        }
        for (MarvelTextData clip : this.clips) {
            if (!TextUtils.isEmpty(this.lookupPath)) {
                // The resource path is dirPath, a slash and resPath; for example, "/sdcard/lut"
                // and "warm.png" give "/sdcard/lut/warm.png".
                setLookupPath(this.lookupPath, clip.dirPath + "/" + clip.resPath);
            } else {
                String addLookupClip = addLookupClip(clip.dirPath + "/" + clip.resPath, clip.startTimeUs, clip.stopTimeUs);
                // The id returned by the editor is written back into the record, so a later
                // removal pass can delete the clip by that id. An empty or null id leaves the old
                // id in place.
                if (addLookupClip != null && !addLookupClip.isEmpty()) {
                    clip.clipId = addLookupClip;
                }
            }
        }
    }

    public static Object ipc$super(LookupApplier lookupApplier, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "tb/crt"));
    }
}
