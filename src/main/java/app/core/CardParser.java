package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Card parser whose JSON key names come from an optional ParserConfig2. With a null config it
 * falls back to the superclass or to fixed keys such as "items" and "componentInfo".
 */
public class CardParser extends BaseCardParser {

    public static transient volatile IpChange $ipChange;

    private ParserConfig2 config;

    private ExposeGate exposeGate;

    public CardParser(ParserConfig2 config, ExposeGate exposeGate) {
        this.config = config;
        this.exposeGate = exposeGate;
    }

    @NonNull
    @Override
    public List<Card2> parseCards(@Nullable JSONArray jsonArray, @NonNull ParseContext parseContext) {
        // Every method here first checks $ipChange; when it is set, the call goes to it and the
        // local body is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;Ltb/evv;)Ljava/util/List;", new Object[]{this, jsonArray, parseContext});
        } else {
            return super.parseCards(jsonArray, parseContext);
        }
    }

    @NonNull
    @Override
    public Card2 parseCard(@Nullable JSONObject cardData, @NonNull ParseContext parseContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Card2) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ltb/evv;)Ltb/ewc;", new Object[]{this, cardData, parseContext});
        } else {
            // When layoutInfo is present it overwrites style, so a card carrying both ends up with
            // layoutInfo as its style.
            if (cardData != null && cardData.containsKey("layoutInfo")) {
                cardData.put("style", cardData.getJSONObject("layoutInfo"));
            }
            return super.parseCard(cardData, parseContext);
        }
    }

    @Override
    public void bindCell(BaseCell cell, JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, cell, data});
        } else {
            if (data != null) {
                cell.l = data;
                cell.e = data.getString("bizId");
                // bizId wins; id is read only when bizId is null or empty.
                if (TextUtils.isEmpty(cell.e) && data.containsKey("id")) {
                    cell.e = data.getString("id");
                }
                cell.b = getCardId(data);
                cell.i = data.getString("typeKey");
                // A non-empty reuseId replaces typeKey.
                String reuseId = data.getString("reuseId");
                if (!TextUtils.isEmpty(reuseId)) {
                    cell.i = reuseId;
                }
                // position is taken only when stored as an Integer; a value like "3" stored as a
                // string leaves the field unchanged.
                if (data.get("position") instanceof Integer) {
                    Integer position = data.getInteger("position");
                    cell.g = position == null ? -1 : position;
                }

                // A missing style yields null here, and parseStyle still runs with it.
                JSONObject cellStyle = data.getJSONObject("style");
                cell.h = parseStyle(new CardStyle(), cellStyle);
            } else {
                cell.l = new JSONObject();
            }
        }
    }

    @Override
    public String getContainerType(JSONObject cardData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)Ljava/lang/String;", new Object[]{this, cardData});
        } else {
            // With a config, the type key comes from it and some layout names map to container
            // names, e.g. "doubleColumn" becomes "container-twoColumn". Without a config the
            // superclass decides.
            if (config != null) {
                String layoutType = cardData.getString(config.getTypeKey());
                if (layoutType == null) {
                    return super.getContainerType(cardData);
                }
                // Unknown layout types are passed through unchanged
                switch (layoutType) {
                    case "oneColumn":
                        return "container-oneColumn";
                    case "doubleColumn":
                        return "container-twoColumn";
                    case "threeColumn":
                        return "container-threeColumn";
                    case "waterfall":
                        return "container-waterfall";
                    default:
                        return layoutType;
                }
            }
            return super.getContainerType(cardData);
        }
    }

    @Override
    public String getCardId(JSONObject cardData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.(Lcom/alibaba/fastjson/JSONObject;)Ljava/lang/String;", new Object[]{this, cardData});
        } else {
            // With a config the id key is configurable; fillCard relies on this to skip items
            // whose id is empty.
            return config != null ? cardData.getString(config.getIdKey()) : super.getCardId(cardData);

        }
    }

    @Override
    public boolean isSupportedType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, type});
        } else {
            // Always false, so this parser reports no type as supported.
            return false;
        }
    }

    @Override
    public void fillCard(Card2 card, JSONObject cardData, ParseContext parseContext, Map<String, ComponentInfo2> componentMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/ewc;Lcom/alibaba/fastjson/JSONObject;Ltb/evv;Ljava/util/Map;)V", new Object[]{this, card, cardData, parseContext, componentMap});
        } else {
            // A missing identify becomes an empty string, never null.
            card.identifier = cardData.getString("identify");
            if (card.identifier == null) {
                card.identifier = "";
            }

            // Sections are parsed in order: header, then items, then footer.
            JSONObject headerData = cardData.getJSONObject("header");
            BaseCell header = parseSection(headerData, card, parseContext, componentMap);
            this.setHeader(header, card);
            // The items key defaults to "items" when there is no config.
            String key = config == null ? "items" : config.getItemsKey();
            JSONArray cellsData = cardData.getJSONArray(key);
            if (cellsData != null) {
                int length = cellsData.size();

                for (int i = 0; i < length; i++) {
                    Object itemObj = cellsData.get(i);
                    // Entries that are not JSON objects, or whose id is null or empty, are skipped
                    // silently.
                    if (itemObj instanceof JSONObject) {
                        JSONObject li = cellsData.getJSONObject(i);
                        if (!TextUtils.isEmpty(this.getCardId(li))) {
                            parseItem(li, card, card.cells, componentMap);
                        }
                    }
                }
            }

            JSONObject footerData = cardData.getJSONObject("footer");
            BaseCell footer = parseSection(footerData, card, parseContext, componentMap);
            this.setFooter(footer, card);
        }
    }

    @Override
    public Map<String, ComponentInfo2> parseComponents(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/Map;", new Object[]{this, data});
        } else {
            // Returns null when data is null, the key is absent or its value is null; otherwise
            // returns a map keyed by component id.
            String componentsKey = config == null ? "componentInfo" : config.getComponentsKey();
            if (data != null && data.containsKey(componentsKey)) {
                JSONArray components = data.getJSONArray(componentsKey);
                Map componentData;
                if (components == null) {
                    componentData = null;
                } else {
                    // 128 only presizes the map; more components still fit.
                    componentData = new HashMap(128);

                    for (int i = 0; i < components.size(); i++) {
                        JSONObject component = components.getJSONObject(i);
                        ComponentInfo2 componentInfo2;
                        if (config != null) {
                            componentInfo2 = config.parseComponent(component);
                            // A config may reject a component by returning null, and it is then
                            // skipped.
                            if (componentInfo2 == null) {
                                continue;
                            }
                        } else {
                            componentInfo2 = new ComponentInfo2(component);
                        }

                        // Components without a type default to "DinamicX".
                        if (TextUtils.isEmpty(componentInfo2.getType())) {
                            componentInfo2.setType("DinamicX");
                        }
                        // On a duplicate id the later component replaces the earlier one in the
                        // map, but both are passed to register.
                        componentData.put(componentInfo2.getId(), componentInfo2);
                        ComponentRegistry.getInstance().register(componentInfo2);
                    }
                }

                return componentData;
            } else {
                return null;
            }
        }
    }

    // Routes patched code to the superclass implementations
    public static Object ipc$super(CardParser instance, String name, Object... args) throws InstantReloadException {
        Object result;
        // Cases are hashCodes of method name strings. A name not listed throws
        // InstantReloadException carrying the name and its hash.
        switch (name.hashCode()) {
            case 519550306:
                result = instance.super$parseCard((JSONObject) args[0], (ParseContext) args[1]);
                break;
            case 549457132:
                result = instance.super$parseCards((JSONArray) args[0], (ParseContext) args[1]);
                break;
            case 1058852697:
                result = instance.super$getContainerType((JSONObject) args[0]);
                break;
            case 1752245402:
                result = instance.super$getCardId((JSONObject) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/csh"));
        }
        return result;
    }

    /**
     * Supplies JSON key names and item parsers; used by both CardParser and TrackingViewListener.
     */
    public interface ParserConfig2 {

        String getTypeKey();

        String getItemsKey();

        String getIdKey();

        String getComponentsKey();

        TrackParams parseTrackParams(JSONObject cellData);

        ComponentInfo2 parseComponent(JSONObject data);
    }

    /**
     * These bridges let the static ipc$super reach superclass code, since a static method cannot
     * call super itself.
     */
    private Card2 super$parseCard(JSONObject cardData, ParseContext parseContext) {
        return super.parseCard(cardData, parseContext);
    }

    private List super$parseCards(JSONArray jsonArray, ParseContext parseContext) {
        return super.parseCards(jsonArray, parseContext);
    }

    private String super$getContainerType(JSONObject cardData) {
        return super.getContainerType(cardData);
    }

    private String super$getCardId(JSONObject cardData) {
        return super.getCardId(cardData);
    }
}
