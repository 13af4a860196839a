/*
 * Static setters that assign the clip sequence, music player manager and record model fields of a
 * SocialRecordVideoFragment from outside the fragment. Each one performs a single field write,
 * replacing any earlier value and accepting null as given.
 */
package com.taobao.taopai.business.record.fragment;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.clip.ClipSequence;

public final class RecordFragmentFields {
    /**
     * When a patch object is present, each setter hands its arguments to it and skips the field
     * write.
     */
    public static transient volatile IpChange $ipChange;

    public static void setClipManager(SocialRecordVideoFragment fragment, ClipSequence clipSequence) {
        final IpChange $ipChange = RecordFragmentFields.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/fragment/SocialRecordVideoFragment;Lcom/taobao/taopai/clip/a;)V", new Object[]{fragment, clipSequence});
            return;
        }
        // No lifecycle or thread checks are made; whatever reads mClipManager afterwards sees this
        // value.
        fragment.mClipManager = clipSequence;
    }

    public static void setMusicManager(SocialRecordVideoFragment fragment, MusicPlayerManager musicPlayerManager) {
        final IpChange $ipChange = RecordFragmentFields.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/fragment/SocialRecordVideoFragment;Lcom/taobao/taopai/business/media/ac;)V", new Object[]{fragment, musicPlayerManager});
            return;
        }
        // Overwrites the fragment's reference without doing anything to the manager it held
        // before.
        fragment.mMusicManager = musicPlayerManager;
    }

    public static void setModelRecorder(SocialRecordVideoFragment fragment, RecordModel modelRecorder) {
        final IpChange $ipChange = RecordFragmentFields.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/fragment/SocialRecordVideoFragment;Lcom/taobao/taopai/business/record/c;)V", new Object[]{fragment, modelRecorder});
            return;
        }
        fragment.modelRecorder = modelRecorder;
    }
}
