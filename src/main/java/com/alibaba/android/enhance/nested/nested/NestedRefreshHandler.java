/*
 * Follows the refresh offset of a WXNestedHeader and feeds it into the base class's expression
 * handling. Binding with a(sourceRef, eventType) attaches a new OffsetListener to the header.
 * b(sourceRef, eventType) detaches that listener, and a() clears it. On each offset change the
 * listener negates the value and works out the change since the last call and the distance since
 * the last direction change. When the direction flips it emits "turn" at once, and it then posts a
 * task that passes the values on with refreshType.
 */
package com.alibaba.android.enhance.nested.nested;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.bindingx.core.c;
import com.alibaba.android.bindingx.core.g;
import com.alibaba.android.bindingx.core.h;
import com.alibaba.android.bindingx.core.internal.l;
import com.alibaba.android.bindingx.plugin.weex.i;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.ui.component.WXComponent;

import java.util.List;
import java.util.Map;

public class NestedRefreshHandler extends com.alibaba.android.bindingx.core.internal.a_2 {
  /**
   * Passed as the last argument of every offset update that OffsetListener posts.
   */
  public static String refreshType = "nestRefresh";


  /**
   * Kept so that unbinding can remove the same instance that binding added; it is replaced on each
   * successful bind.
   */
  private WXNestedHeader.OffsetChangeListener offsetListener;

  @Override
  public boolean a(@NonNull String sourceRef, @NonNull String eventType) {
    // The component is looked up with f when f is non-empty, otherwise with e_3; unbinding uses
    // the same choice.
    WXComponent component = i.b(TextUtils.isEmpty(f) ? e_3 : f, sourceRef);
    if (component == null) {
      g.d("[ExpressionScrollHandler]source component not found.");
      return false;
    }
    // Only a WXNestedHeader gets a listener; any other component makes the bind return false.
    if (component instanceof WXNestedHeader) {
      WXNestedHeader comp = (WXNestedHeader) component;
      offsetListener = new OffsetListener();
      comp.addOnRefreshOffsetChangedListener(offsetListener);
      return true;
    }
    return false;
  }

  @Override
  public void a(@NonNull String eventType, @Nullable Map<String, Object> anchor, @Nullable l config, @NonNull List<Map<String, Object>> expressionArgs, @Nullable c.a_2 callback) {
    super.a(eventType, anchor, config, expressionArgs, callback);
  }

  @Override
  public boolean b(@NonNull String sourceRef, @NonNull String eventType) {
    // The base unbind runs before the lookup, so it runs even when the component is not found.
    super.b(sourceRef, eventType);

    WXComponent component = i.b(TextUtils.isEmpty(f) ? e_3 : f, sourceRef);
    if (component == null) {
      g.d("[ExpressionScrollHandler]source component not found.");
      return false;
    }
    if (component instanceof WXNestedHeader) {
      WXNestedHeader comp = (WXNestedHeader) component;
      comp.removeOnRefreshOffsetChangedListener(offsetListener);
      return true;
    }
    return false;
  }

  @Override
  public void a() {
    super.a();
    this.offsetListener = null;
  }

  @Override
  public void b() {
    // Nothing to do.
  }

  @Override
  public void c() {
    // Nothing to do.
  }

  /**
   * Zero matches neither sign, so a first change (lastDelta 0) always counts as a switch.
   */
  private boolean isSameDirection(int current, int last) {
    return (current > 0 && last > 0) || (current < 0 && last < 0);
  }

  public NestedRefreshHandler(Context context, h eventType, Object... args) {
    super(context, eventType, args);
  }

  public class OffsetListener implements WXNestedHeader.OffsetChangeListener {
    /**
     * Per-listener state: the last negated offset, the offset at the last direction change, and
     * the last non-zero delta.
     */
    private int offset = 0;
    private int anchor = 0;
    private int lastDelta = 0;

    private OffsetListener() {
    }

    @Override
    public void onOffsetChanged(int value) {
      // A header value of -40 becomes 40.
      final int refreshOffsetValue = -value;

      // Previous offset 40 and value -55 give 55 - 40 = 15.
      final int delta = refreshOffsetValue - offset;

      offset = refreshOffsetValue;

      // A repeated value emits nothing and keeps lastDelta.
      if (delta == 0) {
        return;
      }

      boolean switchDirection = false;

      if (!isSameDirection(delta, lastDelta)) {
        // Resetting the anchor here makes distance 0 on every turn.
        anchor = offset;
        switchDirection = true;
      }

      // With anchor 40 and offset 55, distance is 15.
      final int distance = offset - anchor;

      lastDelta = delta;

      // "turn" fires on the calling thread before the posted update runs.
      if (switchDirection) {
        NestedRefreshHandler.this.a("turn", NestedRefreshHandler.this.n, offset, 0.0, delta, 0.0,
                distance, new Object[0]);
      }

      // delta, distance and the offset value are all captured now, so the task emits values that
      // belong together.
      WXBridgeManager.getInstance().post(new Runnable() {
        @Override
        public void run() {
          NestedRefreshHandler.this.a(NestedRefreshHandler.this.n, refreshOffsetValue, 0, delta, 0, distance, refreshType);

        }
      }, NestedRefreshHandler.this.e_3);
    }
  }
}
