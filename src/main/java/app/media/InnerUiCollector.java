/*
 * Captures a text snapshot of the visible UI. analyze builds a fresh ViewTreeAnalyzer seeded with
 * a meta line for the root's size. It then lets a ViewTreeWalker visit the root and, when one is
 * showing, the top dialog's decor view, with the analyzer receiving views through analysis.
 * collect asks the analyzer for its result and returns it as a single-entry map. analyze must run
 * before collect, since the analyzer field is only set there, and each analyze call discards
 * earlier results.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taobao.monitor.terminator.ui.AnalysisResult;
import com.taobao.monitor.terminator.ui.UiAnalyzer;
import com.taobao.monitor.terminator.ui.ViewTreeWalker;
import com.taobao.monitor.terminator.ui.ViewVisitor;
import com.taobao.monitor.terminator.ui.h5.PageDescription;
import com.taobao.monitor.terminator.ui.h5.PageDescriptionFormatter;
import com.taobao.monitor.terminator.ui.h5.SystemWebViewAnalyzer;
import com.taobao.monitor.terminator.ui.h5.UcWebViewAnalyzer;
import com.taobao.monitor.terminator.ui.h5.H5AnalyzerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 界面访问工具
 */
public class InnerUiCollector implements UiCollector {

    private ViewTreeAnalyzer analyzer;

    @Override
    public void analyze(View view) {
        analyzer = new ViewTreeAnalyzer(view);
        ViewVisitor walker = new ViewTreeWalker(analyzer);

        walker.visit(view);

        // The dialog's views join the same element list after the main tree's views, so one result
        // covers both windows.
        View dialogDecor = TopDialogFinder.getDecorView();

        if (dialogDecor != null) {
            walker.visit(dialogDecor);
        }

    }

    @Override
    public Map<String, Object> collect() {
        Map<String, Object> map = new HashMap<String, Object>();
        AnalysisResult result = analyzer.result();
        // The key is the result title, "InnerUiAnalyzer", and the value is the newline-separated
        // element text.
        map.put(result.getTitle(), result.getDetail());
        return map;
    }

    /**
     * View树分析器
     */
    public static class ViewTreeAnalyzer implements UiAnalyzer {

        /**
         * The first entry is always the meta element for the root. Views follow in the order
         * analysis receives them.
         */
        private List<Element2> elements = new ArrayList<Element2>();
        private final ElementConverter<View, ? extends Element2> converter = new ViewElementConverter();
        /**
         * Only one web snapshot is held, so a later WebView replaces the snapshot taken from an
         * earlier one.
         */
        private H5AnalyzerBase webSnapshot = null;

        private ViewTreeAnalyzer(View view) {
            elements.add(buildElement(view));
        }

        /**
         * 构建View元信息
         *
         * @param root 根视图
         * @return UiElement
         */
        private UiElement buildElement(View root) {
            UiElement.UiElementBuilder builder = new UiElement.UiElementBuilder();
            builder.setWidth(root.getWidth());
            builder.setHeight(root.getHeight());
            builder.setType("width_height");
            UiElement.UiElementInfo data = builder.build();
            // For a 1080x1920 root, this describes itself as "meta width_height <time> 0 0 1080 1920
            // 0 null".
            return new UiElement(data) {
                @Override
                public String getType() {
                    return "meta";
                }

                @Override
                public String getContent() {
                    return null;
                }
            };
        }

        @Override
        public void analysis(View view) {
            collectView(view);
        }

        /**
         * 获取有必要的View信息
         *
         * @param view 目标view
         */
        private void collectView(View view) {
            // Matched by the suffix of the simple class name, so any class whose name ends in
            // TextureView is recorded, even if it is a container.
            if (view.getClass().getSimpleName().endsWith("TextureView")) {
                elements.add(converter.convert(view));
            } else if (view instanceof WebView) {
                collectWebSnapshot(view);
                elements.add(converter.convert(view));
            } else if ((view instanceof com.uc.webview.export.WebView)) {
                collectWebSnapshot(view);
                elements.add(converter.convert(view));
            } else if (view instanceof ViewGroup) {
                // ignore, the sub view's count.
            } else {
                elements.add(converter.convert(view));
            }
        }

        private void collectWebSnapshot(View view) {
            // An analyzer already stored in the view's tag is reused as it is, with no new analyze
            // pass on the view.
            Object tag = view.getTag(com.taobao.homeai.R.id.web_view_snapshot);
            if (tag instanceof H5AnalyzerBase) {
                webSnapshot = (H5AnalyzerBase) tag;
                return;
            }
            if (view instanceof WebView) {
                webSnapshot = new SystemWebViewAnalyzer();
                webSnapshot.analyze(view);
            } else if (view instanceof com.uc.webview.export.WebView) {
                webSnapshot = new UcWebViewAnalyzer();
                webSnapshot.analyze(view);
            }
        }

        @Override
        public AnalysisResult result() {
            StringBuilder builder = new StringBuilder();
            for (Element2 element : elements) {
                builder.append(element.describe());
                builder.append("\n");
            }
            // Page text, if any, goes after the element lines, so the web description is the last
            // block of the output.
            if (webSnapshot != null) {
                PageDescription description = webSnapshot.getResult();
                if (description != null) {
                    String webDesc = new PageDescriptionFormatter().format(description);
                    if (!TextUtils.isEmpty(webDesc)) {
                        builder.append(webDesc);
                    }
                }
            }
            return new AnalysisResult("InnerUiAnalyzer", builder.toString());
        }
    }
}
