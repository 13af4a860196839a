/*
 * Holds a designer's profile form: fromMap builds it from a nested map, the UI edits its public
 * fields, validate checks it and toJson turns it into a request body. Each of the five sections
 * (work years, introduction, price, service districts, good-at styles) has a display name, its
 * value or values and a required flag, with "" and false as defaults. For styles, fromMap keeps
 * the whole option list and marks each option selected by id, while toJson sends only the selected
 * ids. Except the enum constructor, each method first checks the static $ipChange hook and hands
 * the call to it when it is set.
 */
package com.taobao.homeai.designer.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.designer.DensityUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoGetModel  extends BaseModel2 {

    public static transient volatile IpChange $ipChange;

    /**
     * Result of validate: Success, or the first check that failed; msg holds the message text,
     * which getMsg returns.
     */
    public static enum ErrorType {
        Success("Success"),
        NoWorkYear("工作年限未选择"),
        NoSign("个人签名未填写"),
        NoMin("设计价位最小值未填写"),
        NoMax("设计价位最大值未填写"),
        NoDistrict("服务地区未选择"),
        NoGoodAt("擅长风格未选择"),
        ParseNumberError("价位不是数字"),
        PriceOrderError("价位最小值大于最大值");

        public static transient volatile IpChange $ipChange;

        public final String msg;

        ErrorType(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
                return (String)ipChange.ipc$dispatch("getMsg.()Ljava/lang/String;", new Object[]{this});
            } else {
                return msg;
            }
        }
    }

    public String workYearsName = "";
    public String workYearsValue = "";
    public String workYearsUnit = "";
    public String workYearsPlaceholder = "";
    public String workYearsMaxValue = "";
    public boolean workYearsRequired = false;

    public String introductionName = "";
    public String introduction = "";
    public String introductionPlaceholder = "";
    public boolean introductionRequired = false;

    public String priceName = "";
    public String minPrice = "";
    public String maxPrice = "";
    public String priceUnit = "";
    public boolean priceRequired = false;

    public String serviceDistrictsName = "";
    /**
     * Holds only the chosen districts, each marked selected; toJson sends all of their ids, and
     * validate only requires the list to be non-empty.
     */
    public List<District> serviceDistricts = new ArrayList<>();
    public boolean serviceDistrictsRequired = false;

    public String stylesGoodAtName = "";
    /**
     * Used only inside fromMap to find which style options were chosen; toJson and validate read
     * the selected flags on stylesGoodAt instead.
     */
    private List<District> selectedStyles = new ArrayList<>();
    public List<District> stylesGoodAt = new ArrayList<>();
    public boolean stylesGoodAtRequired = false;

    /**
     * Returns null for a null map; a missing section map leaves that section's defaults. Values
     * are cast to String, so a non-string value such as a Boolean "required" throws
     * ClassCastException.
     */
    public static InfoGetModel fromMap(Map json) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (InfoGetModel)ipChange.ipc$dispatch("a.(Ljava/util/Map;)Lcom/taobao/homeai/designer/model/InfoGetModel;", new Object[]{json});
        } else if (json == null) {
            return null;
        } else {
            InfoGetModel model = new InfoGetModel();
            Map workYears = (Map) json.get("workYears");
            Map introduction = (Map) json.get("introduction");
            Map price = (Map) json.get("price");
            Map serviceDistricts = (Map) json.get("serviceDistricts");
            Map stylesGoodAt = (Map) json.get("stylesGoodAt");
            if (workYears != null) {
                model.workYearsName = nullToEmpty((String) workYears.get("name"));
                model.workYearsValue = nullToEmpty((String) workYears.get("value"));
                model.workYearsUnit = nullToEmpty((String) workYears.get("unit"));
                model.workYearsPlaceholder = nullToEmpty((String) workYears.get("placeholder"));
                model.workYearsMaxValue = nullToEmpty((String) workYears.get("maxValue"));
                model.workYearsRequired = parseBoolean((String) workYears.get("required"));
            }
            if (introduction != null) {
                model.introductionName = nullToEmpty((String) introduction.get("name"));
                model.introduction = nullToEmpty((String) introduction.get("value"));
                model.introductionPlaceholder = nullToEmpty((String) introduction.get("placeholder"));
                model.introductionRequired = parseBoolean((String) introduction.get("required"));
            }
            if (price != null) {
                model.priceName = nullToEmpty((String) price.get("name"));
                model.minPrice = nullToEmpty((String) price.get("minPrice"));
                model.maxPrice = nullToEmpty((String) price.get("maxPrice"));
                model.priceUnit = nullToEmpty((String) price.get("unit"));
                model.priceRequired = parseBoolean((String) price.get("required"));
            }
            if (serviceDistricts != null) {
                model.serviceDistrictsName = nullToEmpty((String) serviceDistricts.get("name"));
                // Chosen districts are copied as they are, each marked selected; a missing
                // selectedList adds nothing.
                addSelectedItems((List) serviceDistricts.get("selectedList"), model.serviceDistricts);
                model.serviceDistrictsRequired = parseBoolean((String) serviceDistricts.get("required"));
            }
            if (stylesGoodAt != null) {
                model.stylesGoodAtName = nullToEmpty((String) stylesGoodAt.get("name"));
                // Selected styles go into the private helper list first, so that the option loop
                // below can mark matches by id.
                addSelectedItems((List) stylesGoodAt.get("selectedList"), model.selectedStyles);
                model.stylesGoodAtRequired = parseBoolean((String) stylesGoodAt.get("required"));
                // Every option becomes a District whose selected flag comes from an id match:
                // selectedList ids ["3"] with options "1" and "3" gives false, then true.
                // optionList is iterated without a null check, so it must be present whenever this
                // section is.
                List styles = (List) stylesGoodAt.get("optionList");
                for (Map style : (List<Map>) styles) {
                    District tmp = new District();
                    tmp.id = nullToEmpty((String) style.get("id"));
                    tmp.name = nullToEmpty((String) style.get("name"));

                    tmp.selected = containsId(tmp.id, model.selectedStyles);
                    model.stylesGoodAt.add(tmp);
                }
            }
            return model;
        }
    }

    /**
     * Linear scan comparing each district.id with id; a null or empty list or a null id gives
     * false.
     */
    private static boolean containsId(String id, List<District> districts) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)Z", new Object[]{id, districts})).booleanValue();
        } else if (districts == null || districts.size() == 0 || id == null) {
            return false;
        } else {
            for (District district : districts) {
                if (district.id.equals(id)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Appends one District per map, all marked selected, and does nothing if either list is null;
     * the hook branch returns explicitly because the body has no else around it.
     */
    private static void addSelectedItems(List list, List<District> target) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/util/List;)V", new Object[]{list, target});
            return;
        }
        if (list == null || target == null) {
            return;
        }
        for (Map item : (List<Map>) list) {
            District tmp = new District();
            tmp.id = nullToEmpty((String) item.get("id"));
            tmp.name = nullToEmpty((String) item.get("name"));
            tmp.selected = true;
            target.add(tmp);
        }
    }

    /**
     * Only the exact spellings "true", "True" and "TRUE" give true; null, "1", "yes" or "tRue"
     * give false.
     */
    private static boolean parseBoolean(String value) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{value})).booleanValue();
        } else if (value == null) {
            return false;
        } else {
            if (value.equals("true") || value.equals("True") || value.equals("TRUE")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 转为json请求参数
     */
    public String toJson() {
        // Numbers that Integer.parseInt rejects, such as "" or "12a", are sent as 0 instead of
        // stopping the build; for example, an empty workYearsValue gives workYears 0.
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        } else {
            Map<String, Object> json = new HashMap<>();

            int workYears = 0;
            try {
                workYears = Integer.parseInt(workYearsValue);
            } catch (NumberFormatException e) {
            }
            int minPrice = 0;
            try {
                minPrice = Integer.parseInt(this.minPrice);
            } catch (NumberFormatException e) {
            }
            int maxPrice = 0;
            try {
                maxPrice = Integer.parseInt(this.maxPrice);
            } catch (NumberFormatException e) {
            }
            json.put("workYears", workYears);
            json.put("introduction", nullToEmpty(introduction));
            json.put("minPrice", minPrice);
            json.put("maxPrice", maxPrice);

            // Every service district id is sent, since that list holds only chosen entries.
            ArrayList serviceDistrictIds = new ArrayList();
            if (serviceDistricts != null) {
                for (District district : serviceDistricts) {
                    serviceDistrictIds.add(nullToEmpty(district.id));
                }
            }
            json.put("serviceDistricts", serviceDistrictIds);

            // Unlike districts, stylesGoodAt holds every option, so only those whose selected flag
            // is set are output.
            ArrayList goodStyles = new ArrayList();
            if (stylesGoodAt != null) {
                for (District charge : stylesGoodAt) {
                    if (charge.selected) { // 只有被选中的才输出
                        goodStyles.add(nullToEmpty(charge.id));
                    }
                }
            }
            json.put("stylesGoodAt", goodStyles);

            // The field map is encoded first; that String then becomes the only value, under
            // "params", of a second map, which is encoded again, so the result nests the first
            // encoding inside the second.
            String params = DensityUtil2.encode(json);
            HashMap<String, Object> finalMap = new HashMap<>();
            finalMap.put("params", params);
            return DensityUtil2.encode(finalMap);
        }
    }

    /**
     * 验证数据
     */
    public ErrorType validate() {
        // Checks run in a fixed order and the first failure is returned; for example, missing work
        // years together with a missing introduction gives NoWorkYear, and NoMin is reported
        // before NoMax.
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (ErrorType)ipChange.ipc$dispatch("b.()Lcom/taobao/homeai/designer/model/InfoGetModel$ErrorType;", new Object[]{this});
        } else if (workYearsRequired && TextUtils.isEmpty(workYearsValue)) {
            return ErrorType.NoWorkYear;
        } else if (introductionRequired && TextUtils.isEmpty(introduction)) {
            return ErrorType.NoSign;
        } else if (priceRequired && TextUtils.isEmpty(minPrice)) {
            return ErrorType.NoMin;
        } else if (priceRequired && TextUtils.isEmpty(maxPrice)) {
            return ErrorType.NoMax;
        } else if (serviceDistrictsRequired && (serviceDistricts == null || serviceDistricts.size() == 0)) {
            return ErrorType.NoDistrict;
        } else if (stylesGoodAtRequired) {
            // When styles are required, at least one option in stylesGoodAt must have selected
            // set.
            boolean hasSelected = false;
            for (District district : stylesGoodAt) {
                if (district.selected) {
                    hasSelected = true;
                    break;
                }
            }
            if (!hasSelected) {
                return ErrorType.NoGoodAt;
            }
        }
        // The price checks run whether or not priceRequired is set, so Success needs both prices
        // to parse as integers; an empty or non-numeric price gives ParseNumberError.
        int minPrice = 0;
        int maxPrice = 0;
        try {
            minPrice = Integer.parseInt(this.minPrice);
            maxPrice = Integer.parseInt(this.maxPrice);
        } catch (NumberFormatException e) {
            return ErrorType.ParseNumberError;
        }
        // Min must be strictly below max: 100 and 100 gives PriceOrderError, while 100 and 101
        // passes.
        if (minPrice >= maxPrice) {
            return ErrorType.PriceOrderError;
        }
        return ErrorType.Success;
    }
}
