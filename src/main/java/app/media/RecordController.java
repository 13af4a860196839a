/*
 * Maps recording controls onto a DelegatingProvider's generic properties. Mode is written to
 * source and read from label, level to offset and from count, capture state to name and from
 * description, and activity is read from isAvailable.
 */
package app.media;

import com.taobao.taopai.container.edit.comprovider.DelegatingProvider;

public class RecordController implements Refreshable2 {
    private DelegatingProvider provider;
    public static final String MODE_VIDEO = "record_mode_video";
    public static final String MODE_PIC = "record_mode_pic";

    public static final String RECORD_START = "record_cap_start";
    public static final String RECORD_PAUSE = "record_cap_pause";
    public static final String RECORD_COMPLATE = "record_cap_complate";

    public RecordController(DelegatingProvider provider) {
        this.provider = provider;
    }
    public void setMode(String mode) {
        provider.setSource(mode);
    }

    public String getMode() {
        return provider.getLabel();
    }

    /**
     * Compares the provider's label with the mode constants; a label matching neither makes both
     * checks false.
     */
    public boolean isPicMode() {
        return getMode().equals(MODE_PIC);
    }

    public boolean isVideoMode() {
        return getMode().equals(MODE_VIDEO);
    }

    public void setLevel(int level) {
        provider.setOffset(level);
    }

    public int getLevel() {
        return provider.getCount();
    }

    public void setCaptureState(String name) {
        provider.setName(name);
    }

    public String getCaptureState() {
        return provider.getDescription();
    }

    public boolean isCaptureActive() {
        return provider.isAvailable();
    }

    @Override
    public void refresh() {
        //do nothing.
    }
}
