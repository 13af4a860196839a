/*
 * Fills process-wide static registries when the class is first initialized: parserRegistry gets
 * expression and component parsers, widgetBuilderRegistry gets widget node builders and
 * eventRegistry gets one tap handler, each keyed by a long id. Before registering, the static
 * block hands TaskExecutor a Runnable that constructs a set of widget nodes and native views and
 * keeps none of them, so what remains is the effect of constructing them. Both stages catch any
 * Throwable and report it to DXAppMonitor under component Engine and code Engine_InitEnv, with
 * 30009 for preloading and 30010 for registration, so neither stage makes class initialization
 * fail. getWidgetFactory returns the static factory unless the $ipChange hook redirects the call.
 */
package com.taobao.android.dinamicx;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.exception.DXExceptionUtil;
import com.taobao.android.dinamicx.monitor.DXAppMonitor;
import com.taobao.android.dinamicx.template.download.TemplateDownloader;
import com.taobao.android.dinamicx.view.DXNativeFrameLayout;
import com.taobao.android.dinamicx.view.DXNativeLinearLayout;
import com.taobao.android.dinamicx.view.DXNativeTextView;
import com.taobao.android.dinamicx.widget.AutoScrollViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.DivContainerWidgetNode;
import com.taobao.android.dinamicx.widget.FrameLayoutWidgetNode;
import com.taobao.android.dinamicx.widget.GridLayoutWidgetNode;
import com.taobao.android.dinamicx.widget.GridViewWidgetNode;
import com.taobao.android.dinamicx.widget.HorizontalScrollViewWidgetNode;
import com.taobao.android.dinamicx.widget.IViewWidgetNode;
import com.taobao.android.dinamicx.widget.ImageViewWidgetNode;
import com.taobao.android.dinamicx.widget.LinearLayoutWidgetNode;
import com.taobao.android.dinamicx.widget.ListCellWidgetNode;
import com.taobao.android.dinamicx.widget.ListTemplateViewWidgetNode;
import com.taobao.android.dinamicx.widget.ScrollTemplateViewWidgetNode;
import com.taobao.android.dinamicx.widget.ScrollViewWidgetNode;
import com.taobao.android.dinamicx.widget.SpecialTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.StackLayoutWidgetNode;
import com.taobao.android.dinamicx.widget.SwitchViewWidgetNode;
import com.taobao.android.dinamicx.widget.WidgetFactory;
import com.taobao.android.dinamicx.widget.WidgetNodeBuilder;

import app.media.AbsParser;
import app.media.AddParser;
import app.media.AndParser;
import app.media.Callback2;
import app.media.ComponentParser;
import app.media.ConcatParser;
import app.media.ContainsParser;
import app.media.DivContainerParser;
import app.media.DivListCellParser;
import app.media.DivParser;
import app.media.DivideParser;
import app.media.EqualParser;
import app.media.FirstParser;
import app.media.GetPropertyParser;
import app.media.GetValueParser;
import app.media.GreaterEqualParser;
import app.media.GreaterThanParser;
import app.media.HasPropertyParser;
import app.media.HasValueParser;
import app.media.IfParser;
import app.media.IndexOfParser;
import app.media.IsDarkModeParser;
import app.media.IsDefinedParser;
import app.media.IsEmptyParser;
import app.media.IsMissingParser;
import app.media.IsRtlParser;
import app.media.LenParser;
import app.media.LengthParser;
import app.media.LessEqualParser;
import app.media.LowerCaseParser;
import app.media.MultiplyParser;
import app.media.NotParser;
import app.media.OrParser;
import app.media.RemainderParser;
import app.media.RoundParser;
import app.media.SliceParser;
import app.media.StringFormatParser;
import app.media.SubtractParser;
import app.media.TapEventHandler;
import app.media.TaskExecutor;
import app.media.ToArrayParser;
import app.media.ToDimensionParser;
import app.media.ToDoubleParser;
import app.media.ToLongParser;
import app.media.ToLowerCaseParser;
import app.media.ToStringParser;
import app.media.ToUpperCaseParser;
import app.media.TrimParser;
import app.media.UpperCaseParser;

public final class DinamicXRegistry {
    public static transient volatile IpChange $ipChange;
    /**
     * Neither field is assigned anywhere in this class, so both stay null unless other code writes
     * them. As a result, getWidgetFactory can return null.
     */
    public static TemplateDownloader templateDownloader;
    public static WidgetFactory widgetFactory;
    /**
     * Initialized at declaration, which Java runs before the static block below because it appears
     * earlier in the text. The put calls there depend on these objects already existing.
     */
    public static Callback2<ComponentParser> parserRegistry = new Callback2<>();
    public static Callback2<EventHandler> eventRegistry = new Callback2<>();
    public static Callback2<WidgetNodeBuilder> widgetBuilderRegistry = new Callback2<>();

    static {
        // The Runnable catches its own Throwables, so whichever thread TaskExecutor runs it on, a
        // preload failure is reported rather than propagated. The registration below does not
        // depend on its outcome.
        TaskExecutor.execute(new Runnable() {
            // The anonymous class has its own hook, separate from DinamicXRegistry.$ipChange. When
            // that hook is set, run() dispatches and skips the preload entirely.
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // All constructions share one try, so the first one that throws skips every later
                // one. The three native views are built with whatever DXEnvironment.getContext()
                // returns at the moment run() executes.
                try {
                    // Preload core widget and view classes.
                    new DXWidgetNode();
                    new SpecialTextViewWidgetNode();
                    new IViewWidgetNode();
                    new DivContainerWidgetNode();
                    new ImageViewWidgetNode();
                    new ScrollViewWidgetNode();
                    new SwitchViewWidgetNode();
                    new HorizontalScrollViewWidgetNode();
                    new DXNativeTextView(DXEnvironment.getContext());
                    new DXNativeFrameLayout(DXEnvironment.getContext());
                    new DXNativeLinearLayout(DXEnvironment.getContext());
                    new FrameLayoutWidgetNode();
                    new LinearLayoutWidgetNode();
                } catch (Throwable throwable) {
                    // Reporting is wrapped in its own try, so a failure while building or sending
                    // the report is swallowed. The stack trace of the preload failure becomes the
                    // error reason.
                    try {
                        DXExpandData expandData = new DXExpandData("dinamicx");
                        DXExpandData.ErrorInfo errorInfo = new DXExpandData.ErrorInfo("Engine", "Engine_InitEnv", 30009);
                        errorInfo.reason = DXExceptionUtil.getStackTrace(throwable);
                        expandData.errorInfos.add(errorInfo);
                        DXAppMonitor.report(expandData);
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
        // One try covers every registration, so an exception aborts all that follow. For example,
        // if AbsParser's constructor threw, the parsers after it, all widget builders and the tap
        // handler would stay unregistered, and only code 30010 would be reported.
        try {
            parserRegistry.put(33556442494L, new DivParser());
            parserRegistry.put(17177078638764L, new DivContainerParser());
            parserRegistry.put(5326177973899923051L, new DivListCellParser());
            parserRegistry.put(10152737943856105L, new LengthParser());
            parserRegistry.put(2104823241333621454L, new GetValueParser());
            parserRegistry.put(-2766900241128002095L, new IsMissingParser());
            parserRegistry.put(8985048662794750L, new ToArrayParser());
            parserRegistry.put(38192572096L, new IfParser());
            parserRegistry.put(522748242L, new AndParser());
            parserRegistry.put(17466137112765L, new EqualParser());
            parserRegistry.put(516230118L, new RemainderParser());
            parserRegistry.put(803695L, new GreaterThanParser());
            parserRegistry.put(523960308L, new AddParser());
            parserRegistry.put(10224770040602390L, new UpperCaseParser());
            parserRegistry.put(795925L, new NotParser());
            parserRegistry.put(33857357437L, new OrParser());
            // LenParser is registered twice, under two different keys and with its own instance
            // each time, so a lookup under either id finds a LenParser.
            parserRegistry.put(2311459087270464967L, new LenParser());
            parserRegistry.put(2043810233379508043L, new LenParser());
            parserRegistry.put(-1423751599996947415L, new GetPropertyParser());
            parserRegistry.put(3521945216952772436L, new LessEqualParser());
            parserRegistry.put(18043027130931L, new SubtractParser());
            parserRegistry.put(5581002430686265197L, new ToDimensionParser());
            parserRegistry.put(516206988L, new AbsParser());
            parserRegistry.put(526946229L, new ToStringParser());
            parserRegistry.put(523379673L, new IndexOfParser());
            parserRegistry.put(518002038L, new ConcatParser());
            parserRegistry.put(523365723L, new HasPropertyParser());
            parserRegistry.put(4879709990790354033L, new GreaterEqualParser());
            parserRegistry.put(3589495604776427758L, new LowerCaseParser());
            parserRegistry.put(35869474411L, new TrimParser());
            parserRegistry.put(-3782449189476988232L, new ToLongParser());
            parserRegistry.put(4995563293267863121L, new MultiplyParser());
            parserRegistry.put(6762231815649095238L, new HasValueParser());
            parserRegistry.put(10223887357506745L, new IsEmptyParser());
            parserRegistry.put(19624365692481L, new SliceParser());
            parserRegistry.put(33272317873L, new IsDefinedParser());
            parserRegistry.put(17607284869383L, new ContainsParser());
            parserRegistry.put(19336516701645L, new FirstParser());
            parserRegistry.put(516202497L, new RoundParser());
            parserRegistry.put(5808997026297879479L, new ToDoubleParser());
            parserRegistry.put(6677129169796262308L, new ToLowerCaseParser());
            parserRegistry.put(8991544260901901805L, new ToUpperCaseParser());
            parserRegistry.put(1756245084560162885L, new StringFormatParser());
            parserRegistry.put(1583580654108865350L, new DivideParser());
            parserRegistry.put(3078873525629101857L, new IsRtlParser());
            parserRegistry.put(87712825513562832L, new IsDarkModeParser());
            // Each builder is a fresh nested Builder instance of its widget class. The ListCell,
            // ListTemplateView, AutoScrollView, ScrollTemplateView, StackLayout, GridLayout and
            // GridView builders are registered here even though those nodes are not among the
            // classes preloaded above.
            widgetBuilderRegistry.put(29525406863L, new DXWidgetNode.Builder());
            widgetBuilderRegistry.put(7821310614898040L, new DivContainerWidgetNode.Builder());
            widgetBuilderRegistry.put(-7675176749284896753L, new ListCellWidgetNode.Builder());
            widgetBuilderRegistry.put(4596163952226405054L, new ListTemplateViewWidgetNode.Builder());
            widgetBuilderRegistry.put(-2672364288628517304L, new ImageViewWidgetNode.Builder());
            widgetBuilderRegistry.put(-3496644918488563383L, new ScrollViewWidgetNode.Builder());
            widgetBuilderRegistry.put(7700670404894374791L, new HorizontalScrollViewWidgetNode.Builder());
            widgetBuilderRegistry.put(6637736565700605658L, new AutoScrollViewWidgetNode.Builder());
            widgetBuilderRegistry.put(8095935013984139892L, new SpecialTextViewWidgetNode.Builder());
            widgetBuilderRegistry.put(5971992526290704869L, new IViewWidgetNode.Builder());
            widgetBuilderRegistry.put(2372426597927978788L, new SwitchViewWidgetNode.Builder());
            widgetBuilderRegistry.put(-7401881896881775333L, new ScrollTemplateViewWidgetNode.Builder());
            widgetBuilderRegistry.put(5192418215958133202L, new FrameLayoutWidgetNode.Builder());
            widgetBuilderRegistry.put(7645421793448373229L, new LinearLayoutWidgetNode.Builder());
            widgetBuilderRegistry.put(-4649639459667590873L, new StackLayoutWidgetNode.Builder());
            widgetBuilderRegistry.put(4185989886676328692L, new GridLayoutWidgetNode.Builder());
            widgetBuilderRegistry.put(7789579202915247118L, new GridViewWidgetNode.Builder());
            // TapEventHandler is the only entry placed in eventRegistry here, and it is registered
            // last, so any earlier registration failure leaves eventRegistry empty.
            eventRegistry.put(1454898448112604731L, new TapEventHandler());
        } catch (Throwable throwable) {
            // Same reporting shape as the preload handler, but code 30010 tells a registration
            // failure apart from a preload failure.
            try {
                DXExpandData expandData = new DXExpandData("dinamicx");
                DXExpandData.ErrorInfo errorInfo = new DXExpandData.ErrorInfo("Engine", "Engine_InitEnv", 30010);
                errorInfo.reason = DXExceptionUtil.getStackTrace(throwable);
                expandData.errorInfos.add(errorInfo);
                DXAppMonitor.report(expandData);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Reads the static field on each call, so a value assigned after class initialization is
     * returned. The hook check is inverted relative to the Runnable's but has the same effect.
     */
    public static WidgetFactory getWidgetFactory() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return widgetFactory;
        }
        return (WidgetFactory) ipChange.ipc$dispatch("a.()Lcom/taobao/android/dinamicx/widget/u;", new Object[0]);
    }
}
