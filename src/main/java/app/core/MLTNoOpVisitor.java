/*
 * Provides an abstract base that implements both MLTFilterVisitor and MLTProducerVisitor with
 * callbacks that do nothing. A subclass overrides only the element kinds it cares about, and the
 * rest are ignored during a visit. Each of the seven callbacks checks the static $ipChange hook
 * first: when it is set, the callback passes this and the element to ipc$dispatch; otherwise the
 * callback has no effect. None of the callbacks descends into child elements, so an override that
 * needs nested tracks, playlists or producers must walk them itself.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.template.mlt.MLTBasicProducerElement;
import com.taobao.taopai.business.template.mlt.MLTBlankProducerElement;
import com.taobao.taopai.business.template.mlt.MLTEntryProducerElement;
import com.taobao.taopai.business.template.mlt.MLTFilterVisitor;
import com.taobao.taopai.business.template.mlt.MLTGLFaceFilterElement;
import com.taobao.taopai.business.template.mlt.MLTPlaylistElement;
import com.taobao.taopai.business.template.mlt.MLTProducerVisitor;
import com.taobao.taopai.business.template.mlt.MLTTrackElement;
import com.taobao.taopai.business.template.mlt.TractorProducer;

public abstract class MLTNoOpVisitor implements MLTFilterVisitor, MLTProducerVisitor {
    /**
     * Stays null unless a hook is installed; each callback reads it once into a local, so a
     * concurrent change cannot swap it partway through a call.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void visitFaceFilter(MLTGLFaceFilterElement element) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTGLFaceFilterElement;)V", new Object[]{this, element});
        }
    }

    @Override
    public void visitTrack(MLTTrackElement element) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTTrackElement;)V", new Object[]{this, element});
        }
    }

    @Override
    public void visitBasicProducer(MLTBasicProducerElement element) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTBasicProducerElement;)V", new Object[]{this, element});
        }
    }

    @Override
    public void visitOtherProducer(TractorProducer element) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/e;)V", new Object[]{this, element});
        }
    }

    @Override
    public void visitPlaylist(MLTPlaylistElement element) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTPlaylistElement;)V", new Object[]{this, element});
        }
    }

    @Override
    public void visitBlankProducer(MLTBlankProducerElement element) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/a;)V", new Object[]{this, element});
        }
    }

    @Override
    public void visitEntryProducer(MLTEntryProducerElement element) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/c;)V", new Object[]{this, element});
        }
    }
}
