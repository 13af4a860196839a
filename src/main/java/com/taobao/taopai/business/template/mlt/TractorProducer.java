/*
 * Models an MLT tractor node that holds child producers and transitions; ID lookups pass the
 * children to the shared base-class search.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName=TractorProducer.TYPE)
public class TractorProducer extends MLTProducer {
  public static final String TYPE = "tractor";

  /**
   * Defaults to the shared empty array so callers can iterate without null checks.
   */
  @NonNull
  public MLTProducer[] children = EMPTY_ARRAY;

  @NonNull
  public MLTTransition[] transitions = MLTTransition.EMPTY_ARRAY;

  @Override
  public void accept(MLTProducerVisitor visitor) {
    // Visitors see tractors through the generic other-producer callback.
    visitor.visitOtherProducer(this);
  }

  @Override
  public MLTProducer getElementByID(String id) {
    return super.getElementByID(id, children);
  }
}
