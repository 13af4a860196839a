/*
 * Adapts an editor host's compositing player to the VideoProvider interface. Each lifecycle call
 * becomes a notifyContentChanged code, a play or loop call, or a project binding on that player.
 * The constructor caches host.getPlayer() in player, which most methods use, while bindProject
 * asks the host for its player again on every call. Each overridden method first reads the static
 * $ipChange. When it is set, the call and its arguments go to its ipc$dispatch under a fixed
 * signature string and the local body is skipped.
 */
package com.taobao.taopai.container.edit.comprovider;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.api.media.CompositingPlayer;

import app.media.PlayerCallbackHub;

public class PlayerBridge extends VideoProvider {
  /**
   * Shared by every instance; while it is non-null, each overridden method hands its call to it
   * instead of running its own body.
   */
  public static transient volatile IpChange $ipChange;
  private PlayerCallbackHub editorHost;
  private CompositingPlayer player;

  public PlayerBridge(PlayerCallbackHub editorHost) {
    this.editorHost = editorHost;
    // Read once, here; a null host throws NullPointerException. If the host later returns a
    // different player, the methods below keep using this one, while bindProject reaches the new
    // one.
    this.player = this.editorHost.getPlayer();
  }

  @Override
  public void bindProject(Project project) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;)V", new Object[]{this, project});
    } else {
      this.editorHost.getPlayer().setProject(project);
    }
  }

  @Override
  public Object getPayload() {
    IpChange ipChange = $ipChange;
    // Returns the host object itself rather than the cached player.
    return ipChange != null && ipChange instanceof IpChange ? ipChange.ipc$dispatch("u.()Ljava/lang/Object;", new Object[]{this}) : this.editorHost;
  }

  @Override
  public void prepare() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.()V", new Object[]{this});
    } else {
      this.player.notifyContentChanged(16);
    }
  }

  @Override
  public void start() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.()V", new Object[]{this});
    } else {
      this.player.notifyContentChanged(32);
    }
  }

  @Override
  public void stop() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c.()V", new Object[]{this});
    } else {
      // The code is sent first and play() is called after it, on the same cached player.
      this.player.notifyContentChanged(512);
      this.player.play();
    }

  }

  @Override
  public void rewind() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("v.()V", new Object[]{this});
    } else {
      this.player.notifyContentChanged(1);
    }
  }

  @Override
  public void skip() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("w.()V", new Object[]{this});
    } else {
      this.player.notifyContentChanged(128);
    }
  }

  @Override
  public void mute() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("x.()V", new Object[]{this});
    }
  }

  @Override
  public void unmute() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("y.()V", new Object[]{this});
    }
  }

  @Override
  public void reset() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("z.()V", new Object[]{this});
    } else {
      this.player.notifyContentChanged(8);
    }
  }

  @Override
  public void release() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("d.()V", new Object[]{this});
    } else {
      this.player.notifyContentChanged(64);
    }
  }

  @Override
  public int findIndex(int i) {
    IpChange ipChange = $ipChange;
    // The mask keeps only the bits it shares with i. For example, with a mask of 3 (binary 11), i
    // = 10 (binary 1010) gives 2, and i = 7 gives 3.
    return ipChange != null && ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{this, new Integer(i)})).intValue() : i & this.player.getShardMask();
  }

  @Override
  public void setEnabled(boolean b) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(b)});
    } else {
      // play() runs before the loop flag is set, and b only controls looping, so setEnabled(false)
      // still calls play.
      this.player.play();
      this.player.setLoop(b);
    }


  }

  /**
   * Matches no name, so every call throws InstantReloadException with the requested name and its
   * hash code in the message.
   */
  public static Object ipc$super(PlayerBridge bridge, String name, Object... args) throws InstantReloadException {
    name.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
        Integer.valueOf(name.hashCode()), "com/taobao/taopai/container/edit/comprovider/f"));
  }
}
