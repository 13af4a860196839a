/*
 * Holds one shared weak-network flag, set by NetworkMonitor's speed listener and reached through
 * the Holder singleton.
 */
package app.media;

/**
 * 弱网状态记录器
 */
public class WeakNetState {

  private boolean weakNet = false;

  public static WeakNetState getInstance() {
    return Holder.getInstance();
  }

  public boolean getWeakNet() {
    return weakNet;
  }

  public void setWeakNet(boolean weakNet) {
    this.weakNet = weakNet;
  }

  public static final class Holder {
    private static final WeakNetState INSTANCE = new WeakNetState();

    public static WeakNetState getInstance() {
      return INSTANCE;
    }
  }

}
