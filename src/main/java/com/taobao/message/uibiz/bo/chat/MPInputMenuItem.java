/*
 * Describes one Serializable input menu entry whose fields are public, so code may read and write
 * them directly and bypass the accessors. Each accessor, and also equals and hashCode, first
 * checks the static $ipChange hook and forwards the call to ipc$dispatch when it is set. Without a
 * hook, equals compares only shouldNotify, title, action and iconUrl, and hashCode hashes exactly
 * those four, so items that are equal also share a hash code, while id, type, owner and clickNum
 * do not affect either.
 */
package com.taobao.message.uibiz.bo.chat;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Entity of input menu item
 *
 */
public class MPInputMenuItem implements Serializable{
  public static transient volatile IpChange $ipChange;
  public String id;
  public String title;
  public String action;
  public String type;
  public String owner;
  /**
   * Explicit zero and false match the field defaults, so the initializers change nothing.
   */
  public int clickNum = 0;
  public boolean shouldNotify = false;
  public String iconUrl;

  public String getId() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[] {this}) : id;
  }

  public void setId(String id) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[] {this, id});
      return;
    }
    this.id = id;
  }

  public String getTitle() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[] {this}) : title;
  }

  public void setTitle(String title) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[] {this, title});
      return;
    }
    this.title = title;
  }

  public String getAction() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getAction.()Ljava/lang/String;", new Object[] {this}) : action;
  }

  public void setAction(String action) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setAction.(Ljava/lang/String;)V", new Object[] {this, action});
      return;
    }
    this.action = action;
  }

  public String getType() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[] {this}) : type;
  }

  public void setType(String type) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[] {this, type});
      return;
    }
    this.type = type;
  }

  public String getOwner() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getOwner.()Ljava/lang/String;", new Object[] {this}) : owner;
  }

  public void setOwner(String owner) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setOwner.(Ljava/lang/String;)V", new Object[] {this, owner});
      return;
    }
    this.owner = owner;
  }

  public int getClickNum() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? ((Number)ipChange.ipc$dispatch("getClickNum.()I", new Object[] {this})).intValue() : clickNum;
  }

  public void setClickNum(int clickNum) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setClickNum.(I)V", new Object[] {this, clickNum});
      return;
    }
    this.clickNum = clickNum;
  }

  public boolean isShouldNotify() {
    IpChange ipChange = $ipChange;
    // The hook result is cast to Boolean and unboxed; a null result would throw
    // NullPointerException.
    return ipChange != null ? (Boolean)ipChange.ipc$dispatch("isShouldNotify.()Z", new Object[] {this}) : shouldNotify;
  }

  public void setShouldNotify(boolean shouldNotify) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setShouldNotify.(Z)V", new Object[] {this, shouldNotify});
      return;
    }
    this.shouldNotify = shouldNotify;
  }

  public String getIconUrl() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getIconUrl.()Ljava/lang/String;", new Object[] {this}) : iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setIconUrl.(Ljava/lang/String;)V", new Object[] {this, iconUrl});
      return;
    }
    this.iconUrl = iconUrl;
  }

  /** Compares shouldNotify, title, action and iconUrl only. */
  @Override
  public boolean equals(Object o) {
    IpChange ipChange = $ipChange;
    boolean result;
    if (ipChange != null) {
      // When the hook is set, its answer alone decides equality and none of the field checks below
      // run.
      result = ((Boolean)ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[] {this, o})).booleanValue();
    } else if (this == o) {
      result = true;
    } else if (o != null && this.getClass() == o.getClass()) {
      MPInputMenuItem item = (MPInputMenuItem)o;
      if (this.shouldNotify != item.shouldNotify) {
        result = false;
      } else {
        // Null-safe comparison: two null titles pass, while one null and one non-null fail, e.g.
        // null versus "a" makes this.title == null true and returns false.
        if (this.title != null || item.title != null) {
          if (this.title == null || !this.title.equals(item.title)) {
            result = false;
            // Returning early skips the remaining field checks once one field differs.
            return result;
          }
        }

        if (this.action != null || item.action != null) {
          if (this.action == null || !this.action.equals(item.action)) {
            result = false;
            return result;
          }
        }

        // With shouldNotify, title and action already matching, two null icon URLs make the items
        // equal.
        if (this.iconUrl == null) {
          if (item.iconUrl == null) {
            return true;
          }
        }

        boolean iconUrlEquals;
        // A null own iconUrl against a non-null other fails; a non-null own iconUrl uses
        // String.equals, which also yields false when the other is null.
        if (this.iconUrl == null) {
          iconUrlEquals = false;
        } else {
          iconUrlEquals = this.iconUrl.equals(item.iconUrl);
        }

        result = iconUrlEquals;
      }
    } else {
      result = false;
    }

    return result;
  }

  @Override
  public int hashCode() {
    IpChange ipChange = $ipChange;
    // Arrays.hashCode boxes shouldNotify and counts a null element as 0, so items with all four
    // fields null still hash consistently; two items differing only in id, type, owner or clickNum
    // get the same hash.
    return ipChange != null ? ((Number)ipChange.ipc$dispatch("hashCode.()I", new Object[] {this})).intValue() : Arrays.hashCode(new Object[]{this.title, this.action, this.shouldNotify, this.iconUrl});
  }
}
