/*
 * Carries the data for one evaluation: a value that stays settable, plus a name, a view and two
 * extra objects that are fixed once built. Instances come only from Builder, whose build passes
 * its fields through the private constructor.
 */
package app.media;

import com.taobao.android.dinamic.view.b;

public class EvalContext {

  private Object value;

  /**
   * Stays "default" unless the builder's setName is called.
   */
  private String name="default";

  private Object first,second;

  private b view;

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public b getView() {
    return view;
  }

  public Object getFirst() {
    return first;
  }

  public Object getSecond() {
    return second;
  }

  private EvalContext(Builder builder) {
    this.name = builder.name;
    this.value = builder.value;
    this.first = builder.first;
    this.second = builder.second;
    this.view = builder.view;
  }

  public static final class Builder {
    private Object value;
    private String name="default";
    private b view;
    private Object first,second;

    public Builder() {
    }

    public Builder setName(String val) {
      name = val;
      return this;
    }

    public Builder setView(b val) {
      view = val;
      return this;
    }

    public Builder setFirst(Object val) {
      first = val;
      return this;
    }

    public Builder setSecond(Object val) {
      second = val;
      return this;
    }

    public Builder setValue(Object val) {
      value = val;
      return this;
    }

    /**
     * Each call makes a new context from the builder's current fields, so one builder can yield
     * several contexts.
     */
    public EvalContext build() {
      return new EvalContext(this);
    }
  }
}
