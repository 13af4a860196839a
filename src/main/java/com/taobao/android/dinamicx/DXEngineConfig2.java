/*
 * Collects engine settings in a mutable Builder and copies a snapshot of them into a config object
 * whose public fields are then read directly. The caller chains setters on Builder, then calls
 * build(), which passes the builder to the private constructor. The constructor pulls each private
 * builder field through a static accessor, except debugMode, which it reads straight off the
 * public builder field. Every Builder method first checks the static $ipChange hook and, when it
 * is set, returns the result of ipc$dispatch instead of running its own body. The Builder has
 * setters for only four of its private fields, so on the local path the other accessors return
 * null, 0 or false.
 */
package com.taobao.android.dinamicx;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.Callback2;
import app.media.ComponentParser;
import app.media.ExpressionEngine;

public final class DXEngineConfig2 {
    public static transient volatile IpChange $ipChange = null;

    /**
     * Orientation codes for the orientation field. The Builder never assigns its own orientation,
     * so a config built on the local path carries 0, which is none of these three.
     */
    public static final int ORIENTATION_AUTO = 3;
    public static final int ORIENTATION_LANDSCAPE = 2;
    public static final int ORIENTATION_PORTRAIT = 1;
    /**
     * These fields are public and non-final, so any code holding the config may overwrite them
     * after build(). They hold the same references the builder held: replacing a builder field
     * later leaves a built config unchanged, while changes made inside a shared registry object
     * are seen by both.
     */
    public Callback2<EventHandler> functionRegistry;
    public boolean enabled;
    public ExpressionEngine expressionEngine;
    /**
     * This initializer is always overwritten by the constructor with the builder's debugMode.
     */
    public boolean debugMode = false;
    public Callback2<ComponentParser> parserRegistry;
    public com.taobao.android.dinamicx.monitor.MonitorAdapter monitor;
    public int orientation;
    public com.taobao.android.dinamicx.monitor.MonitorListener monitorListener;
    public com.taobao.android.dinamicx.template.download.TemplateDownloader templateDownloader;
    public TemplateProvider templateProvider;
    public Callback2<com.taobao.android.dinamicx.widget.WidgetNodeBuilder> widgetBuilderRegistry;
    public com.taobao.android.dinamicx.widget.WidgetFactory widgetFactory;

    /**
     * Private, so build() is the only way in. Reading through the static accessors rather than the
     * fields means that when Builder.$ipChange is set, each value comes from the dispatch result,
     * not from what the setters stored. Only debugMode skips that path.
     */
    private DXEngineConfig2(Builder builder) {
        this.functionRegistry = Builder.getFunctionRegistry(builder);
        this.parserRegistry = Builder.getParserRegistry(builder);
        this.widgetBuilderRegistry = Builder.getWidgetBuilderRegistry(builder);
        this.templateDownloader = Builder.getTemplateDownloader(builder);
        this.monitor = Builder.getMonitor(builder);
        this.expressionEngine = Builder.getExpressionEngine(builder);
        this.widgetFactory = Builder.getWidgetFactory(builder);
        this.templateProvider = Builder.getTemplateProvider(builder);
        this.enabled = Builder.isEnabled(builder);
        this.debugMode = builder.debugMode;
        this.orientation = Builder.getOrientation(builder);
        this.monitorListener = Builder.getMonitorListener(builder);
    }

    public static final class Builder {
        /**
         * When non-null, every Builder method, setters and build() included, returns the dispatch
         * result and skips its own body, so a setter on that path does not write its field.
         */
        public static transient volatile IpChange $ipChange;
        /**
         * Public and with no setter, this is the only builder value that callers assign directly.
         */
        public boolean debugMode = false;
        private TemplateProvider templateProvider;
        private Callback2<EventHandler> functionRegistry;
        private Callback2<ComponentParser> parserRegistry;
        private Callback2<com.taobao.android.dinamicx.widget.WidgetNodeBuilder> widgetBuilderRegistry;
        private com.taobao.android.dinamicx.template.download.TemplateDownloader templateDownloader;
        private com.taobao.android.dinamicx.monitor.MonitorAdapter monitor;
        private ExpressionEngine expressionEngine;
        private com.taobao.android.dinamicx.widget.WidgetFactory widgetFactory;
        private boolean enabled;
        private int orientation;
        private com.taobao.android.dinamicx.monitor.MonitorListener monitorListener;

        /**
         * These static accessors take the builder as an argument so the private constructor can
         * read each field through a path the hook can redirect. The Callback2 accessors return the
         * raw type, so assigning the result to the generic field is unchecked, and a dispatch
         * result holding the wrong element type is not caught here.
         */
        public static Callback2 getFunctionRegistry(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Callback2) ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/g$a;)Ltb/cjn;", new Object[]{builder});
            }
            return builder.functionRegistry;
        }

        public static Callback2 getParserRegistry(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Callback2) ipChange.ipc$dispatch("b.(Lcom/taobao/android/dinamicx/g$a;)Ltb/cjn;", new Object[]{builder});
            }
            return builder.parserRegistry;
        }

        public static Callback2 getWidgetBuilderRegistry(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Callback2) ipChange.ipc$dispatch("c.(Lcom/taobao/android/dinamicx/g$a;)Ltb/cjn;", new Object[]{builder});
            }
            return builder.widgetBuilderRegistry;
        }

        public static com.taobao.android.dinamicx.template.download.TemplateDownloader getTemplateDownloader(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (com.taobao.android.dinamicx.template.download.TemplateDownloader) ipChange.ipc$dispatch("d.(Lcom/taobao/android/dinamicx/g$a;)Lcom/taobao/android/dinamicx/template/download/i;", new Object[]{builder});
            }
            return builder.templateDownloader;
        }

        public static com.taobao.android.dinamicx.monitor.MonitorAdapter getMonitor(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (com.taobao.android.dinamicx.monitor.MonitorAdapter) ipChange.ipc$dispatch("e.(Lcom/taobao/android/dinamicx/g$a;)Lcom/taobao/android/dinamicx/monitor/e;", new Object[]{builder});
            }
            return builder.monitor;
        }

        public static ExpressionEngine getExpressionEngine(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (ExpressionEngine) ipChange.ipc$dispatch("f.(Lcom/taobao/android/dinamicx/g$a;)Ltb/cjl;", new Object[]{builder});
            }
            return builder.expressionEngine;
        }

        public static com.taobao.android.dinamicx.widget.WidgetFactory getWidgetFactory(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (com.taobao.android.dinamicx.widget.WidgetFactory) ipChange.ipc$dispatch("g.(Lcom/taobao/android/dinamicx/g$a;)Lcom/taobao/android/dinamicx/widget/u;", new Object[]{builder});
            }
            return builder.widgetFactory;
        }

        public static TemplateProvider getTemplateProvider(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (TemplateProvider) ipChange.ipc$dispatch("h.(Lcom/taobao/android/dinamicx/g$a;)Lcom/taobao/android/dinamicx/z;", new Object[]{builder});
            }
            return builder.templateProvider;
        }

        /**
         * The dispatch result is cast to Boolean and unboxed, so a null result throws
         * NullPointerException instead of yielding false.
         */
        public static boolean isEnabled(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("i.(Lcom/taobao/android/dinamicx/g$a;)Z", new Object[]{builder})).booleanValue();
            }
            return builder.enabled;
        }

        /**
         * Accepts any Number from dispatch and narrows it with intValue. For example, a Long 2
         * becomes 2, which matches ORIENTATION_LANDSCAPE.
         */
        public static int getOrientation(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("j.(Lcom/taobao/android/dinamicx/g$a;)I", new Object[]{builder})).intValue();
            }
            return builder.orientation;
        }

        public static com.taobao.android.dinamicx.monitor.MonitorListener getMonitorListener(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (com.taobao.android.dinamicx.monitor.MonitorListener) ipChange.ipc$dispatch("k.(Lcom/taobao/android/dinamicx/g$a;)Lcom/taobao/android/dinamicx/monitor/a;", new Object[]{builder});
            }
            return builder.monitorListener;
        }

        /**
         * On the local path, setters return this for chaining. On the dispatch path they return
         * whatever ipc$dispatch returns, and the chain continues on that object.
         */
        public Builder setParserRegistry(Callback2<ComponentParser> parserRegistry) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/cjn;)Lcom/taobao/android/dinamicx/g$a;", new Object[]{this, parserRegistry});
            }
            this.parserRegistry = parserRegistry;
            return this;
        }

        public Builder setWidgetBuilderRegistry(Callback2<com.taobao.android.dinamicx.widget.WidgetNodeBuilder> widgetBuilderRegistry) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("b.(Ltb/cjn;)Lcom/taobao/android/dinamicx/g$a;", new Object[]{this, widgetBuilderRegistry});
            }
            this.widgetBuilderRegistry = widgetBuilderRegistry;
            return this;
        }

        public Builder setWidgetFactory(com.taobao.android.dinamicx.widget.WidgetFactory widgetFactory) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/widget/u;)Lcom/taobao/android/dinamicx/g$a;", new Object[]{this, widgetFactory});
            }
            this.widgetFactory = widgetFactory;
            return this;
        }

        /**
         * The flag is boxed before it is passed to dispatch, because the argument array holds
         * objects.
         */
        public Builder setEnabled(boolean enabled) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Builder) ipChange.ipc$dispatch("a.(Z)Lcom/taobao/android/dinamicx/g$a;", new Object[]{this, new Boolean(enabled)});
            }
            this.enabled = enabled;
            return this;
        }

        /**
         * The hook test is written inverted compared with the other methods but has the same
         * effect. Each call creates a new config from the builder's current values, so one builder
         * can produce several configs, and later setter calls do not reach configs already built.
         */
        public DXEngineConfig2 build() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new DXEngineConfig2(this);
            }
            return (DXEngineConfig2) ipChange.ipc$dispatch("a.()Lcom/taobao/android/dinamicx/g;", new Object[]{this});
        }
    }
}
