package app.media;

import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * What a component holder hands its component to when the holder is bound (the web view layout
 * that fills it, in DefaultComponentAdapter).
 */
public interface ComponentListener {
    void bindData(IDMComponent component);
}
