/*
 * Gives each MLT filter and producer element kind listed here a do-nothing visit, so a subclass
 * such as TimelineBuilder overrides only the kinds it handles, and every other kind in a template
 * tree is passed over without error. Each method reads the static $ipChange hook once into a
 * local. When a hook is installed, the call is handed to its ipc$dispatch with a signature string
 * and the arguments; otherwise the method returns at once. No state is kept between calls.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.template.mlt.MLTBasicProducerElement;
import com.taobao.taopai.business.template.mlt.MLTBlankElement;
import com.taobao.taopai.business.template.mlt.MLTEntryElement;
import com.taobao.taopai.business.template.mlt.MLTFilterVisitor;
import com.taobao.taopai.business.template.mlt.MLTGLFaceFilterElement;
import com.taobao.taopai.business.template.mlt.MLTPlaylistElement;
import com.taobao.taopai.business.template.mlt.MLTProducerVisitor;
import com.taobao.taopai.business.template.mlt.MLTTractorElement;
import com.taobao.taopai.business.template.mlt.MLTTrackElement;

public abstract class AbstractMltVisitor implements MLTFilterVisitor, MLTProducerVisitor {
    /**
     * Hook shared by all instances; while it is null, every visit here is an empty method. A
     * subclass that declares its own static $ipChange hides this field, so setting one does not
     * redirect the other's methods.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void visit(MLTBasicProducerElement element) {
        // The volatile field is read once into a local so that the null check and the dispatch use
        // the same hook, even if the field is replaced in between.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTBasicProducerElement;)V", new Object[]{this, element});
        }
    }

    @Override
    public void visit(MLTGLFaceFilterElement faceFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTGLFaceFilterElement;)V", new Object[]{this, faceFilter});
        }
    }

    @Override
    public void visit(MLTPlaylistElement playlist) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTPlaylistElement;)V", new Object[]{this, playlist});
        }
    }

    @Override
    public void visit(MLTTrackElement track) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTTrackElement;)V", new Object[]{this, track});
        }
    }

    @Override
    public void visit(MLTBlankElement blank) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/a;)V", new Object[]{this, blank});
        }
    }

    @Override
    public void visit(MLTEntryElement entry) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/c;)V", new Object[]{this, entry});
        }
    }

    @Override
    public void visit(MLTTractorElement tractor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/e;)V", new Object[]{this, tractor});
        }
    }
}
