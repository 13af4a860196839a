/*
 * Keeps an insertion-ordered set of scan code types and answers whether one type, or every type of
 * another filter, is in that set. The static block fills two shared instances: a broad default and
 * one holding only QR and GEN3. Every method first checks the static $ipChange hook and, when it
 * is set, passes its call and arguments to it instead of running the local body.
 */
package com.taobao.taobao.scancode.gateway.object;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.scancode.common.object.ScancodeType;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class ScancodeFilter {

  public static transient volatile IpChange $ipChange;
  /**
   * These shared instances can be changed: addTypes or removeTypes on them affects every caller
   * that uses them.
   */
  public static ScancodeFilter DEFAULT_FILTER = new ScancodeFilter();
  public static ScancodeFilter QR_FILTER = new ScancodeFilter();
  /**
   * Insertion order is kept and duplicate types are stored once.
   */
  private Set<ScancodeType> types = new LinkedHashSet();

  static {
    DEFAULT_FILTER.addTypes(new ScancodeType[]{ScancodeType.PRODUCT, ScancodeType.QR, ScancodeType.ANTI_FAKE, ScancodeType.EXPRESS, ScancodeType.MEDICINE, ScancodeType.TB_4G, ScancodeType.GEN3});
    QR_FILTER.addTypes(new ScancodeType[]{ScancodeType.QR, ScancodeType.GEN3});
  }

  public void addTypes(ScancodeType... newTypes) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("b.([Lcom/taobao/android/scancode/common/object/ScancodeType;)V", new Object[]{this, newTypes});
    } else {
      if (newTypes != null && newTypes.length > 0) {
        Collections.addAll(this.types, newTypes);
      }

    }
  }

  public void addTypesByName(String... names) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a.([Ljava/lang/String;)V", new Object[]{this, names});
    } else {
      if (names != null && names.length > 0) {
        int length = names.length;

        for(int i = 0; i < length; ++i) {
          String name = names[i];

          ScancodeType type;
          try {
            // Names are upper-cased before lookup, so "qr" matches QR.
            type = ScancodeType.valueOf(name.toUpperCase());
          } catch (IllegalArgumentException e) {
            // unknown names are skipped
            continue;
          }

          this.types.add(type);
        }
      }

    }
  }

  public Set<ScancodeType> getTypes() {
    IpChange change = $ipChange;
    // Returns the live set, so changes made by a caller reach this filter.
    return change != null ? (Set)change.ipc$dispatch("a.()Ljava/util/Set;", new Object[]{this}) : this.types;
  }

  public void removeTypes(ScancodeType... removed) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a.([Lcom/taobao/android/scancode/common/object/ScancodeType;)V", new Object[]{this, removed});
    } else {
      if (removed != null && removed.length > 0) {
        LinkedHashSet removedSet = new LinkedHashSet();
        Collections.addAll(removedSet, removed);
        this.types.removeAll(removedSet);
      }

    }
  }

  public boolean supports(ScancodeType type) {
    IpChange change = $ipChange;
    // A null type gives false.
    return change != null ? (Boolean)change.ipc$dispatch("a.(Lcom/taobao/android/scancode/common/object/ScancodeType;)Z", new Object[]{this, type}) : type != null && this.types.contains(type);
  }

  public boolean supportsAll(ScancodeFilter other) {
    IpChange change = $ipChange;
    if (change != null) {
      return (Boolean)change.ipc$dispatch("a.(Lcom/taobao/taobao/scancode/gateway/object/a;)Z", new Object[]{this, other});
    } else if (other != null && other.getTypes().size() != 0) {
      Iterator iterator = other.getTypes().iterator();

      ScancodeType type;
      // Returns false at the first type this filter lacks; DEFAULT_FILTER.supportsAll(QR_FILTER)
      // is true, while the reverse stops at PRODUCT.
      do {
        if (!iterator.hasNext()) {
          return true;
        }

        type = (ScancodeType)iterator.next();
      } while(this.supports(type));

      return false;
    } else {
      return false;
    }
  }
}
