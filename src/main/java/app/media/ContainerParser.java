/*
 * Parses container JSON into Card objects, letting an optional ParserConfig2 rename the keys for
 * container type, cell type, items and component info, with fixed defaults when it is absent.
 * parseComponent fills a card's identify, header, items and footer through parseSingleComponent.
 * parseComponentInfos builds the component map and registers each entry with the ComponentStore3
 * singleton. bindCell copies a cell's JSON fields onto a BaseCell.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContainerParser extends ComponentParserBase {

    @NonNull
    @Override
    public List<Card> parseChildren(@Nullable JSONArray cellJsonArray, @NonNull ParseContext parseContext) {
        return super.parseChildren(cellJsonArray, parseContext);
    }

    @NonNull
    @Override
    public Card parseCell(@Nullable JSONObject cellJson, @NonNull ParseContext parseContext) {

        // A cell's layoutInfo object is copied under the style key before delegating, replacing
        // any existing style value.
        if (cellJson != null && cellJson.containsKey("layoutInfo")){
            JSONObject layoutInfo = cellJson.getJSONObject("layoutInfo");
            cellJson.put("style", layoutInfo);
        }

        return super.parseCell(cellJson, parseContext);
    }

    @Override
    public void bindCell(BaseCell cell, JSONObject json) {
        // With null JSON only l is set, to an empty object, and the other fields keep their
        // values.
        if(json != null) {
            cell.l = json;
            cell.e = json.getString("cellId");
            // e falls back to the id key when cellId is missing or empty.
            if (TextUtils.isEmpty(cell.e) && json.containsKey("id")) {
                cell.e = json.getString("id");
            }

            cell.b = getCellType(json);
            cell.i = json.getString("typeKey");

            String reuseId = json.getString("reuseId");
            // A non-empty reuseId replaces the typeKey value in i.
            if(TextUtils.isEmpty(reuseId) == false) {
                cell.i = reuseId;
            }

            // g is set only when position is stored as an Integer, so a string position or another
            // numeric type leaves g unchanged.
            if(json.get("position") instanceof Integer) {
                Integer position = json.getInteger("position");
                cell.g = (position==null) ? -1 : position;
            }

            JSONObject style = json.getJSONObject("style");
            StyleContext styleContext = new StyleContext();
            cell.h = parseStyle(styleContext, style);
        } else {
            cell.l = new JSONObject();
        }
    }

    @Override
    public void parseComponent(Card card, JSONObject containerJson, ParseContext parseContext, Map<String, ComponentInfo3> componentInfos) {
        card.identify = containerJson.getString("identify");
        if (card.identify == null) {
            card.identify = "";
        }

        JSONObject header = containerJson.getJSONObject("header");
        // Header and footer are read even when absent, so parseSingleComponent may receive null
        // for them.
        setHeader(parseSingleComponent(header, card, parseContext, componentInfos), card);

        String key;
        if(config == null) {
            key = "items";
        } else {
            key = config.getItemsKey();
        }
        JSONArray children = containerJson.getJSONArray(key);
        if (children != null) {
            int size = children.size();
            // Entries that are not JSON objects, or whose cell type is null or empty, are skipped;
            // kept children are parsed with the card's own parseContext, while header and footer
            // use the parseContext argument.
            for (int i = 0; i < size; i++) {
                Object cellJson = children.get(i);
                if (cellJson instanceof JSONObject) {
                    JSONObject child = children.getJSONObject(i);
                    String type = getCellType(child);
                    if (!TextUtils.isEmpty(type)) {
                        parseSingleComponent(child, card, card.parseContext, componentInfos);
                    }
                }
            }
        }

        JSONObject footer = containerJson.getJSONObject("footer");
        setFooter(parseSingleComponent(footer, card, parseContext, componentInfos), card);
    }

    @Override
    public Map<String, ComponentInfo3> parseComponentInfos(JSONObject json) {
        String key;
        if(config == null) {
            key = "componentInfo";
        } else {
            key = config.getComponentInfoKey();
        }

        // Returns null when the JSON is null, lacks the key, or holds null there; an empty array
        // gives an empty map.
        if (json != null && json.containsKey(key)) {
            JSONArray jsonArray = json.getJSONArray(key);
            if (jsonArray == null) {
                return null;
            }
            Map<String, ComponentInfo3> map = new HashMap<>(128);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ComponentInfo3 componentInfo;
                if(config != null) {
                    // A config may reject an entry by returning null, in which case it is neither
                    // mapped nor registered.
                    componentInfo = config.parseComponentInfo(jsonObject);
                    if(componentInfo == null){
                        continue;
                    }
                } else {
                    componentInfo = new ComponentInfo3(jsonObject);
                }

                // Entries without a type default to DinamicX.
                if(TextUtils.isEmpty(componentInfo.getType())) {
                    componentInfo.setType("DinamicX");
                }
                // Entries sharing an id overwrite earlier ones in the map, though every entry is
                // still passed to register.
                map.put(componentInfo.getId(), componentInfo);
                ComponentStore3.getInstance().register(componentInfo);
            }
            return map;
        }

        return null;

    }

    @Override
    public boolean isSupportedType(String type) {
        return false;
    }

    @Override
    public String getContainerType(JSONObject containerJson) {
        if(config != null){
            String type = containerJson.getString(config.getContainerKey());
            if (type == null) {
                return super.getContainerType(containerJson);
            }

            // Known short names gain the container prefix, for example doubleColumn becomes
            // container-twoColumn; any other value is returned as read.
            switch (type) {
                case "oneColumn":
                    type = "container-oneColumn";
                    break;
                case "doubleColumn":
                    type = "container-twoColumn";
                    break;
                case "threeColumn":
                    type = "container-threeColumn";
                    break;
                case "waterfall":
                    type = "container-waterfall";
                    break;
                default:
                    break;
            }
            return type;
        } else {
            return super.getContainerType(containerJson);
        }
    }

    @Override
    public String getCellType(JSONObject cellJson) {
        // With a config the type is read only from its key, with no fallback to the base lookup
        // when that key is absent.
        if(config != null) {
            return cellJson.getString(config.getCellTypeKey());
        } else {
            return super.getCellType(cellJson);
        }
    }

    private ParserConfig2 config;
    private LiquidTag cellFactory;

    public ContainerParser(ParserConfig2 config, LiquidTag cellFactory) {
        this.config = config;
        this.cellFactory = cellFactory;
    }

    /**
     * Supplies the JSON key names and the conversion of JSON into TrackInfo and ComponentInfo3
     * objects used by this parser and ExposureTracker.
     */
    public interface ParserConfig2 {
        String getContainerKey();
        String getCellTypeKey();
        String getItemsKey();
        String getComponentInfoKey();
        TrackInfo parseTrackInfo(JSONObject jsonObject);
        ComponentInfo3 parseComponentInfo(JSONObject object);
    }

}
