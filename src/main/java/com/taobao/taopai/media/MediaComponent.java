package com.taobao.taopai.media;

/**
 * Base for media components that report value, size and completion events, each to a single
 * listener. Setting a listener replaces the previous one, and null clears it. The final notify
 * methods do nothing when no listener is set. Subclasses supply activity, readiness, end and
 * status.
 */
public abstract class MediaComponent {
  private OnValueListener valueListener;
  private OnSizeChangeListener sizeListener;
  private OnCompleteListener completeListener;

  /**
   * Returns 0 unless a subclass overrides it, as does getHeight.
   */
  public int getWidth() {
    return 0;
  }

  public int getHeight() {
    return 0;
  }

  public void setValueListener(OnValueListener listener) {
    this.valueListener = listener;
  }

  public final void notifyValue(int value) {
    if (null != valueListener) {
      valueListener.onValue(this, value);
    }
  }

  public void setSizeListener(OnSizeChangeListener listener) {
    this.sizeListener = listener;
  }

  public final void notifySizeChange(int width, int height) {
    if (null != sizeListener) {
      sizeListener.onSizeChange(this, width, height);
    }
  }


  public void setCompleteListener(OnCompleteListener listener) {
    this.completeListener = listener;
  }

  public final void notifyComplete() {
    if (null != completeListener) {
      completeListener.onComplete(this);
    }
  }


  public abstract void setActive(boolean active);

  public abstract boolean isReady();

  public abstract boolean isEnded();

  public abstract int getStatus();

  public interface OnSizeChangeListener {
    void onSizeChange(MediaComponent component, int width, int height);
  }

  public interface OnValueListener {
    void onValue(MediaComponent component, int value);
  }

  public interface OnCompleteListener {
    void onComplete(MediaComponent component);
  }
}
