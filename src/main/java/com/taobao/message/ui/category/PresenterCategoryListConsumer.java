/*
 * Adapts a presenter call to the Consumer interface. create captures a PresenterCategoryList, a
 * params map and a start time. Each accept casts its argument to ModelCategory.SectionEvent and
 * forwards it with the three captured values to the static handleSectionEvent.
 */
package com.taobao.message.ui.category;

import java.util.HashMap;

import app.core.Consumer;

public final class PresenterCategoryListConsumer implements Consumer {
  private final PresenterCategoryList presenter;
  private final HashMap                 params;
  private final long                    startTime;

  private PresenterCategoryListConsumer(PresenterCategoryList presenter, HashMap params,
                                        long startTime) {
    this.presenter = presenter;
    this.params = params;
    this.startTime = startTime;
  }

  public static Consumer create(PresenterCategoryList presenter, HashMap params, long startTime) {
    return new PresenterCategoryListConsumer(presenter, params, startTime);
  }

  @Override
  public void accept(Object x) throws Exception {
    // An argument of any other type fails here with ClassCastException, which the throws clause
    // lets propagate to the caller.
    PresenterCategoryList.handleSectionEvent(presenter, params, startTime, (ModelCategory.SectionEvent) x);
  }
}
