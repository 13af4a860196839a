/*
 * Builds a tree of Box containers and BoxItem leaves from a template's fastjson objects.
 * getViewFromTmp reads one node's own keys, then layers the layout and style of the named class
 * found in the body or style tables on top, and recurses into its "sv" children. Each child is
 * either another Box, when its "cs" is "box", or a BoxItem. The four private resolve methods copy
 * short-keyed properties such as "ds", "f", "p", "bc" and "tc" onto the bean. When $ipChange holds
 * an IpChange, every method hands its call to ipc$dispatch instead of running its own body.
 */
package com.taobao.wangxin.inflater.data.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

/**
 *  对tmpl中body字段的解析，将其定义为对象操作
 *
 */
public class TemplateBody {
    /**
     * When this holds an IpChange, each method passes a signature string and its arguments to
     * ipc$dispatch and returns that result, skipping the local code; when it is null the local
     * code runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The constants below are the short keys and enumerated values used in the template JSON; the
     * resolve methods look keys up by exact string, so renaming a value changes which templates
     * parse.
     */
    public static final String BODY = "body";       //模板内容
    public static final String LAYOUT = "layout";   //样式栏
    public static final String STYLE = "style";     //样式类

    //元素语言
    public static final String Z_INDEX = "z-index";     //层叠信息
    public static final String FLEX = "flex";           //是否flex布局
    public static final String ROW = "row";             //是否行布局
    public static final String COLUMN = "column";       //列布局
    public static final String FIX = "fix";             //固定布局

    public static final String STOCK = "stock";     //瀑布流
    public static final String SIDE = "side";       //侧边

    /**
     * getViewFromTmp compares a child's "cs" value to this case-insensitively, so "box" or "BOX"
     * both make the child a nested Box.
     */
    public static final String BOX = "box";         //是否容器
    public static final String CLASS = "cs";        //元素类型

    public static final String LINE = "line";
    public static final String DOT = "dot";

    public static final String TEXT = "text";       //文字内容
    public static final String TITLE = "tt";        //标题内容
    public static final String IMAGE = "img";       //图片元素
    public static final String LABEL = "lbl";       //标签大元素
    public static final String BUTTON = "btn";     //按钮元素

    //弹性布局元素语言
    public static final String FLEX_DIRECTION = "fd";       //弹性布局：垂直row,水平column,水平反向row-reverse
    public static final String JUSTIFY_CONTENT = "jc";       //弹性布局：flex-start向首\flex-end向后端\center对齐\space-around均分边\space-between两边靠拢
    public static final String ALIGN_ITEMS = "ai";           //弹性布局：align-items：flex-start|flex-end|center|baseline|stretch;
    public static final String ALIGN_SELF = "as";
    public static final String FLEX_START = "fs";
    public static final String FLEX_END = "fe";
    /**
     * CENTER and IMAGE_CENTER share the value "ct", so only the key it appears under tells them
     * apart.
     */
    public static final String CENTER = "ct";
    public static final String SPACE_AROUND = "sa";
    public static final String SPACE_BETWEEN = "sb";
    public static final String STRETCH = "st";
    public static final String BACKGROUND_LEFT = "bgl";
    public static final String BACKGROUND_CENTER = "bgc";
    public static final String BACKGROUND_RIGHT = "bgr";

    //文字元素语言
    public static final String TEXT_DECORATION = "td";      //UNDERLINE,_:下划线,LINE_THROUGH:删除线,LINE_UNDERLINE:双下划线
    public static final String UNDERLINE = "ul";            //下划线词语
    public static final String LINE_THROUGH = "lt";         //删除线词语

    /**
     * Its value is one of the size words below ("xs" to "xl") and is stored on the item as given.
     */
    public static final String TEXT_SIZE = "mts";           //文字尺寸
    public static final String SIZE_MINI = "xs";
    public static final String SIZE_SMALL = "s";
    public static final String SIZE_MIDDLE = "m";
    public static final String SIZE_LARGE = "l";
    public static final String SIZE_HUGE = "xl";

    public static final String ID = "id";
    public static final String TEXT_FONT_SIZE = "tfs";       //改进后的文字大小，直接设置，更加准确
    public static final String BOLD = "bold";      //文字加粗

    //局部计算语言
    public static final String SUBVIEWS = "sv";
    public static final String RADIUS = "rds";      //圆角上下左右，用逗号分割；
    public static final String ACTION = "ac";       //动作
    public static final String BACKGROUND_COLOR = "bc";     //背景颜色
    public static final String TEXT_COLOR = "tc";           //文字颜色
    public static final String LINE_COLOR = "lc";           //直线颜色
    public static final String LINE_STYLE = "ls";           //直线样式

    //图片元素语言
    public static final String URL = "url";                 //图片链接
    public static final String LOCAL_IMG = "localImg";      //图片附带簿文件名
    public static final String IAMGE_ASPECT_FIT = "at";          //图片自适应
    public static final String IMAGE_ASPECT_FILL = "al";         //图片不适应，铺满
    public static final String FIT = "FIT";                 //图片适应
    public static final String FROM = "from";
    public static final String IMAGE_RENDER = "ir";         //图片类型
    public static final String IMAGE_FILL = "fill";         //图片不适应，填充
    public static final String IMAGE_CENTER = "ct";         //图片虚拟中心

    //按钮元素语言
    public static final String BUTTON_STYLE = "bs";         //按钮样式
    public static final String BUTTON_NAKED = "bn";         //边框
    public static final String BUTTON_BLUE = "bb";          //蓝色
    public static final String BUTTON_GRAY = "bg";          //灰色
    public static final String BUTTON_THEME = "bt";         //主题

    //模板元素语言
    public static final String DISPLAY = "ds";              //box显示：fix,row-reverse,column-reverse
    /**
     * Expects a four-entry array in the order top, left, down, right; for example [1,2,3,4] sets
     * top 1, left 2, down 3, right 4, and any other length is ignored.
     */
    public static final String PADDING = "p";               //内边距

    //3*3网格布局
    public static final String GRID_FRAME = "f";
    /**
     * Expects two two-entry arrays, a start [x,y] and an end [x,y]; only items read this key.
     */
    public static final String GRID_VECTOR = "v";

    public static final String EM = "em";                   //单位与font相关联

    /**
     * Root of the parsed tree; getViewFromTmp returns its result rather than storing it here, so
     * callers must pass it to setView.
     */
    private Box view = null;        //定义根Box
    /**
     * Only written by setFrom; no method of this class reads it.
     */
    private String from;

    /**
     * 返回根Box元素
     */
    public Box getView() {
        // Same dispatch guard as in every method: with a hook present, the hook's return value is
        // cast to Box and returned.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Box)ipChange.ipc$dispatch("getView.()Lcom/taobao/wangxin/inflater/data/bean/Box;", new Object[]{this});
        }
        return view;
    }

    public void setView(Box view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setView.(Lcom/taobao/wangxin/inflater/data/bean/Box;)V", new Object[]{this, view});
            return;
        }
        this.view = view;
    }

    /**
     * 返回对应的Box元素
     *
     * @param style  对应bodyStyle的格式
     * @param bodyJson   对应body的格式
     * @param viewJson   对应data外层格式
     * @param root       是否为根元素
     */
    public Box getViewFromTmp(JSONObject style, JSONObject bodyJson, JSONObject viewJson, boolean root) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (Box)ipChange.ipc$dispatch("getViewFromTmp.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;Z)Lcom/taobao/wangxin/inflater/data/bean/Box;", new Object[]{this, style, bodyJson, viewJson, new Boolean(root)});
        }
        else {
            // A null node yields null, and the recursive call for a nested box then adds nothing
            // to its parent.
            if (viewJson == null) {
                return null;
            }
            Box result = new Box();         //res保存当前layout的解析结果

            // Only the outermost call should pass true; recursive calls for nested boxes always
            // pass false.
            if (root) {
                result.setRoot(true);
            } else {
                result.setRoot(false);
            }

            // The style name must be set before the second resolve pass, because that pass uses it
            // as the key into the body table.
            if (viewJson.containsKey(STYLE)) {
                result.setStyle(viewJson.getString(STYLE));
            }
            if (viewJson.containsKey(ACTION)) {
                result.setAction(viewJson.getJSONArray(ACTION));
            }

            // First pass treats the node itself as the layout, so inline keys such as "ds" or "bc"
            // on the node apply.
            resolveBoxLayout(viewJson, result, false);
            resolveBoxStyle(viewJson, result, false);

            // Second pass applies the named class from bodyJson and runs after the inline pass, so
            // its values win; for node {"style":"card","bc":"#fff"} and body
            // {"card":{"bc":"#000"}} the box ends with "#000". If the named entry exists but lacks
            // "ds", the type is reset to "fix".
            if (result.getStyle() != null) {
                resolveBoxLayout(bodyJson, result, true);
                resolveBoxStyle(bodyJson, result, true);
            }

            // Children are walked in array order and added in the same order, so the output keeps
            // template order.
            if (viewJson.containsKey(SUBVIEWS)) {
                JSONArray array = viewJson.getJSONArray(SUBVIEWS);      //当前子栏
                for (int i = 0; i < array.size(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    // A child with no "cs" gives null here, which does not match, so it becomes a
                    // BoxItem.
                    if (BOX.equalsIgnoreCase(o.getString(CLASS))) {
                        // Recursion passes the same style and body tables down, so nested boxes
                        // resolve their class names against the same top-level tables.
                        Box k = getViewFromTmp(style, bodyJson, o, false);
                        if (k != null) {
                            result.addItem(k);
                        }
                    } else {
                        // Leaf elements such as text, title, image, label or button are stored as
                        // BoxItem with their "cs" as type.
                        BoxItem item = new BoxItem();
                        if (o.containsKey(STYLE)) {
                            item.setStyle(o.getString(STYLE));
                        }
                        if (o.containsKey(CLASS)) {
                            item.setType(o.getString(CLASS));
                        }
                        // Content takes the first present of "url", "text", "tt"; a node with both
                        // "url" and "text" keeps only the URL.
                        if (o.containsKey(URL)) {
                            item.setContent(o.getString(URL));
                        } else if (o.containsKey(TEXT)) {
                            item.setContent(o.getString(TEXT));
                        } else if (o.containsKey(TITLE)) {
                            item.setContent(o.getString(TITLE));
                        }
                        if (o.containsKey(LOCAL_IMG)) {
                            item.setLocalImg(o.getString(LOCAL_IMG));
                        }
                        if (o.containsKey(ACTION)) {
                            item.setAction(o.getJSONArray(ACTION));
                        }

                        // Inline pass on the item itself, mirroring the box handling above.
                        resolveBoxItemLayout(o, item, false);
                        resolveBoxItemStyle(o, item, false);

                        // Items take their named layout from bodyJson but their named visual style
                        // from the separate style table, unlike boxes, which read both from
                        // bodyJson.
                        if (item.getStyle() != null) {
                            resolveBoxItemLayout(bodyJson, item, true);
                            resolveBoxItemStyle(style, item, true);
                        }
                        // Leaves and nested boxes share one child list on the parent.
                        result.addItem(item);
                    }
                }
            }
            return result;
        }
    }

    //box的布局属性，注意对应为view.getLayout,然后使用
    private void resolveBoxItemStyle(JSONObject styles, BoxItem item, boolean add) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("resolveBoxItemStyle.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/wangxin/inflater/data/bean/BoxItem;Z)V", new Object[]{this, styles, item, new Boolean(add)});
            return;
        }

        // A null table leaves the item unchanged, so passing a null style table simply skips the
        // named-style pass.
        if (styles != null) {
            JSONObject layout = null;
            // With add set, the item's style name selects an entry; a missing name or a non-object
            // value leaves layout null and nothing is applied.
            if (add) {
                if (styles.get(item.getStyle()) instanceof JSONObject) {
                    layout = (JSONObject) styles.get(item.getStyle());      //具体的样式表，如layout或者body子栏
                }
            } else {
                layout = styles;
            }

            if (layout != null) {
                // "tc" takes precedence over "lc" within one table; with {"tc":"red","lc":"blue"}
                // the color becomes red. A later pass that has only "lc" still overwrites an
                // earlier "tc".
                if (layout.containsKey(TEXT_COLOR)) {
                    item.setColor(layout.getString(TEXT_COLOR));
                } else if (layout.containsKey(LINE_COLOR)) {
                    item.setColor(layout.getString(LINE_COLOR));
                }

                if (layout.containsKey(TEXT_DECORATION)) {
                    item.setTextDecoration(layout.getString(TEXT_DECORATION));
                }

                if (layout.containsKey(TEXT_SIZE)) {
                    item.setTextSize(layout.getString(TEXT_SIZE));
                }

                if (layout.containsKey(TEXT_FONT_SIZE)) {
                    item.setTextFontSize(layout.getString(TEXT_FONT_SIZE));
                }
                if (layout.containsKey(RADIUS)) {
                    item.setRadius(layout.getString(RADIUS));
                }
                if (layout.containsKey(IMAGE_RENDER)) {
                    item.setImageRender(layout.getString(IMAGE_RENDER));
                }
                //TODO:btn btn-blue普通动作按钮; btn-gray回答按钮; btn-theme主题按钮; btn-naked按钮边框样式
                if (layout.containsKey(BUTTON_STYLE)) {
                    item.setButtonStyle(layout.getString(BUTTON_STYLE));
                }

                if (layout.containsKey(LINE_STYLE)) {
                    item.setLineStyle(layout.getString(LINE_STYLE));
                }
                if (layout.containsKey(BACKGROUND_COLOR)) {
                    item.setBgColor(layout.getString(BACKGROUND_COLOR));
                }
            }
        }
    }

    /**
     * Copies grid position, z-index, padding and self-alignment from either the item's own JSON or
     * its named entry in the given table.
     */
    private void resolveBoxItemLayout(JSONObject style, BoxItem boxItem, boolean add) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("resolveBoxItemLayout.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/wangxin/inflater/data/bean/BoxItem;Z)V", new Object[]{this, style, boxItem, new Boolean(add)});
            return;
        }

        if (style != null) {
            JSONObject layout = null;
            if (add) {
                // Unlike the other resolvers this uses getJSONObject without an instanceof check;
                // a missing name gives null and the method does nothing.
                layout = style.getJSONObject(boxItem.getStyle());      //具体的样式表，如layout或者body子栏
            } else
                layout = style;

            if (layout != null) {


                // "f" is [x, y, xSpan, ySpan]; for ["0","1","2","1"] the item starts at column 0,
                // row 1 and spans 2 by 1.
                if (layout.containsKey(GRID_FRAME)) {
                    JSONArray grid = layout.getJSONArray(GRID_FRAME);
                    if (grid.size() == 4) {
                        boxItem.setxLocation(grid.getString(0));
                        boxItem.setyLocation(grid.getString(1));
                        boxItem.setxSpan(grid.getString(2));
                        boxItem.setySpan(grid.getString(3));
                    }
                }

                // Processed after "f", so when both are present the start x and y from "v" replace
                // those from "f", while the spans from "f" remain.
                if (layout.containsKey(GRID_VECTOR)) {
                    JSONArray grid = layout.getJSONArray(GRID_VECTOR);

                    if (grid.size() == 2) {
                        JSONArray first = grid.getJSONArray(0);
                        boxItem.setxLocation(first.getString(0));
                        boxItem.setyLocation(first.getString(1));

                        JSONArray second = grid.getJSONArray(1);
                        boxItem.setxLocationEnd(second.getString(0));
                        boxItem.setyLocationEnd(second.getString(1));
                    }
                }

                if (layout.containsKey(Z_INDEX)) {
                    boxItem.setzIndex(layout.getString(Z_INDEX));
                }

                // Same top, left, down, right order as for boxes.
                if (layout.containsKey(PADDING)) {
                    JSONArray grid = layout.getJSONArray(PADDING);
                    if (grid.size() == 4) {
                        String pTop = grid.getString(0);
                        String pLeft = grid.getString(1);
                        String pDown = grid.getString(2);
                        String pRight = grid.getString(3);

                        boxItem.setPaddingTop(pTop);
                        boxItem.setPaddingLeft(pLeft);
                        boxItem.setPaddingDown(pDown);
                        boxItem.setPaddingRight(pRight);
                    }
                }

                // Only items carry self-alignment; boxes instead take "jc" and "ai" for their
                // children.
                if (layout.containsKey(ALIGN_SELF)) {
                    boxItem.setAlign(layout.getString(ALIGN_SELF));
                }
            }
        }
    }

    //box的布局属性，注意对应为view.getLayout,然后使用
    private void resolveBoxLayout(JSONObject layouts, Box view, boolean add) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("resolveBoxLayout.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/wangxin/inflater/data/bean/Box;Z)V", new Object[]{this, layouts, view, new Boolean(add)});
            return;
        }

        // Same lookup rule as the item resolvers: add selects the named entry, otherwise the whole
        // object is the layout.
        if (layouts != null) {
            JSONObject layout = null;
            if (add) {
                if (layouts.get(view.getStyle()) instanceof JSONObject) {
                    layout = (JSONObject) layouts.get(view.getStyle());      //具体的样式表，如layout或者body子栏
                }
            } else {
                layout = layouts;
            }

            if (layout != null) {
                // A present key with a null value and an absent key both give "fix", so every
                // applied layout sets a type.
                if (layout.containsKey(DISPLAY)) {
                    String display = layout.getString(DISPLAY);
                    if (display == null) {
                        display = FIX;
                    }
                    view.setType(display);
                } else {
                    view.setType(FIX);
                }
                // Direction is only touched when "fd" is present; a null value falls back to
                // "column", while an absent key keeps any direction set by an earlier pass.
                if (layout.containsKey(FLEX_DIRECTION)) {
                    String flexDirection = layout.getString(FLEX_DIRECTION);
                    if (flexDirection == null) {
                        flexDirection = COLUMN;
                    }
                    view.setFlexDirection(flexDirection);
                }

                if (layout.containsKey(JUSTIFY_CONTENT)) {
                    view.setJustifyContent(layout.getString(JUSTIFY_CONTENT));
                }

                if (layout.containsKey(ALIGN_ITEMS)) {
                    view.setAlignItems(layout.getString(ALIGN_ITEMS));
                }

                // Boxes accept only the four-entry frame form; "v" is not read for boxes.
                if (layout.containsKey(GRID_FRAME)) {
                    JSONArray grid = layout.getJSONArray(GRID_FRAME);

                    if (grid.size() == 4) {
                        String xLocation = grid.getString(0);
                        String yLocation = grid.getString(1);
                        String xSpan = grid.getString(2);
                        String ySpan = grid.getString(3);

                        view.setxLocation(xLocation);
                        view.setyLocation(yLocation);
                        view.setxSpan(xSpan);
                        view.setySpan(ySpan);
                    }

                }

                if (layout.containsKey(Z_INDEX)) {
                    view.setzIndex(layout.getString(Z_INDEX));
                }

                if (layout.containsKey(PADDING)) {
                    JSONArray grid = layout.getJSONArray(PADDING);
                    if (grid.size() == 4) {
                        String pTop = grid.getString(0);
                        String pLeft = grid.getString(1);
                        String pDown = grid.getString(2);
                        String pRight = grid.getString(3);

                        view.setPaddingTop(pTop);
                        view.setPaddingLeft(pLeft);
                        view.setPaddingDown(pDown);
                        view.setPaddingRight(pRight);
                    }
                }
            }
        }
    }

    /**
     * Applies background color and corner radius, the only visual keys a Box takes; the add flag
     * selects the named entry as in the layout resolver.
     */
    private void resolveBoxStyle(JSONObject styles, Box view, boolean add) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("resolveBoxStyle.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/wangxin/inflater/data/bean/Box;Z)V", new Object[]{this, styles, view, new Boolean(add)});
            return;
        }

        JSONObject element = null;
        if (styles != null) {
            if (add) {
                if (styles.get(view.getStyle()) instanceof JSONObject) {
                    element = (JSONObject) styles.get(view.getStyle());      //具体的样式表，如layout或者body子栏
                }
            } else {
                element = styles;
            }
            // Keys missing from the element leave earlier values intact, so an inline "rds"
            // survives a named style that sets only "bc".
            if (element != null) {
                if (element.containsKey(BACKGROUND_COLOR)) {
                    view.setBgColor(element.getString(BACKGROUND_COLOR));
                }
                if (element.containsKey(RADIUS)) {
                    // Stored as one string; per the constant's note, the corners are
                    // comma-separated inside it.
                    view.setRadius(element.getString(RADIUS));
                }
            }
        }
    }

    /**
     * Stores the value on this instance only; nothing in the parsing path depends on it.
     */
    public void setFrom(String from) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setFrom.(Ljava/lang/String;)V", new Object[]{this, from});
            return;
        }

        this.from = from;
    }


}
