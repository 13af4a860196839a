/*
 * Wraps a fastjson installment-picker payload in typed getters. initOriginalData must run first:
 * it keeps the JSON and builds one InstallmentPickerDetail per "details" entry, each holding
 * InstallmentPickerOptions for its "options" entries. All wrappers read and write the JSON objects
 * they were given, so setSelectedNumList writes straight into the detail data. The amount methods
 * take one selected count per detail, in details order, and sum into two-decimal strings.
 */
package com.taobao.android.purchase.ext.event.panel.installment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.TextFormatUtils;

public class InstallmentPickerComponent implements Serializable{
	public JSONObject data;

	/**
	 * Stays null when "details" is missing or empty; index i here matches index i of every
	 * selected-number list.
	 */
	public List<InstallmentPickerDetail> details;

	/**
	 * Null input is rejected before any state changes; a later call replaces data, but replaces
	 * details only when the new array is non-empty.
	 */
	public void initOriginalData(JSONObject data) {
		if (data == null) {
			throw new IllegalArgumentException();
		}

		this.data = data;

		// details
		JSONArray detailsArray = data.getJSONArray("details");
		if (detailsArray != null && detailsArray.size() > 0) {
			details = new ArrayList<>(detailsArray.size());
			for (Object obj : detailsArray) {
				// Each detail keeps the whole component JSON as parent; any entry that is not a
				// JSON object fails the cast.
				details.add(new InstallmentPickerDetail(data, (JSONObject) obj));
			}
			for (InstallmentPickerDetail detail : details) {
				JSONArray optionsArray = detail.data.getJSONArray("options");
				// A detail with no options keeps options null; later details are still parsed.
				if (optionsArray != null && optionsArray.size() > 0) {
					detail.options = new ArrayList<>(optionsArray.size());
					for (Object obj : optionsArray) {
						detail.options.add(new InstallmentPickerOptions(detail.data, (JSONObject) obj));
					}
				}
			}
		}
	}

	/******************************************** global ********************************************/

	public String getCurrencySymbol() {
		String str = data.getString("currencySymbol");
		if (TextUtils.isEmpty(str)) {
			// An empty or absent currencySymbol falls back to the yuan sign.
			str = "￥";
		}
		return str;
	}

	public String getTotalPayTitle() {
		return data.getString("totalPayTitle");
	}

	public String getTitle() {
		return data.getString("title");
	}

	public String getCreditTip() {
		return data.getString("creditTip");
	}

	public String getPageTitle() {
		return data.getString("pageTitle");
	}

	public String getPoundageTitle() {
		return data.getString("poundageTitle");
	}

	public String getMemo() {
		return data.getString("memo");
	}

	/**
	 * Returns a new map, empty when "interestFree" is absent or empty. A key or value that does
	 * not parse as an int is printed and skipped, keeping the other entries. The value is looked
	 * up under the parsed number's string, so key "06" is read as "6".
	 */
	public HashMap<Integer, Integer> getInterestFreeMap() {
		JSONObject jo = data.getJSONObject("interestFree");
		HashMap<Integer, Integer> map = new HashMap<>();
		if (jo != null && jo.size() > 0) {
			for (String key : jo.keySet()) {
				try {
					int num = Integer.parseInt(key);
					int value = Integer.parseInt(jo.getString(String.valueOf(num)));
					map.put(num, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}

	/**
	 * Adds orderPrice for each detail whose options contain its selected count. Prices 100 and 50
	 * with selections [3, 6], where only the first offers 3, give "100.00". A list whose length
	 * differs from details gives "0.00"; details must be non-null.
	 */
	public String getTotalPayBySelectedNumArray(List<Integer> array) {
		if (array.size() != details.size()) {
			return "0.00";
		}

		double sum = 0.00;
		for (int i = 0, l = details.size(); i < l; i++) {
			InstallmentPickerDetail detail = details.get(i);
			if (detail.options != null && detail.options.size() > 0) {
				for (InstallmentPickerOptions option : detail.options) {
					if (array.get(i) == option.getNum()) {
						sum += detail.getOrderPrice();
						break;
					}
				}
			}
		}
		return TextFormatUtils.formatDecimal("%.2f", sum);
	}

	/**
	 * Same matching as the total, but adds the first matching option's poundage.
	 */
	public String getPoundageBySelectedNumArray(List<Integer> array) {
		if (array.size() != details.size()) {
			return "0.00";
		}

		double sum = 0.00;
		for (int i = 0, l = details.size(); i < l; i++) {
			InstallmentPickerDetail detail = details.get(i);
			if (detail.options != null && detail.options.size() > 0) {
				for (InstallmentPickerOptions option : detail.options) {
					if (array.get(i) == option.getNum()) {
						sum += option.getPoundage();
						break;
					}
				}
			}
		}
		return TextFormatUtils.formatDecimal("%.2f", sum);
	}

	/******************************************** global ********************************************/

	/******************************************** details ********************************************/

	public List<Integer> getSelectedNumList() {
		// A detail without a readable selectedNum contributes 0.
		List<Integer> ret = new ArrayList<>(details.size());
		for (InstallmentPickerDetail detail : details) {
			ret.add(detail.getSelectedNum());
		}
		return ret;
	}

	/**
	 * Ignored unless both lists exist with equal length, so a partial update never happens.
	 */
	public void setSelectedNumList(List<Integer> array) {
		if (array == null || details == null || array.size() != details.size()) {
			return;
		}

		for (int i = 0, l = array.size(); i < l; i++) {
			String num = String.valueOf(array.get(i));
			details.get(i).setSelectedNum(num);
		}
	}

	/******************************************** details ********************************************/

	public static class InstallmentPickerDetail implements Serializable{
		public JSONObject parent;
		public JSONObject data;

		public List<InstallmentPickerOptions> options;

		public InstallmentPickerDetail(JSONObject parent, JSONObject data) {
			this.parent = parent;
			this.data = data;
		}

		public String getShopName() {
			return data.getString("shopName");
		}

		public String getShopIcon() {
			return data.getString("shopIcon");
		}

		/**
		 * A missing or unreadable orderPrice yields 0.00 instead of throwing.
		 */
		public double getOrderPrice() {
			double ret = 0.00;
			try {
				ret = data.getDoubleValue("orderPrice");
			} catch (Throwable e) {
			}
			return ret;
		}

		/**
		 * First option whose num equals the count, or null if none match or there are no options.
		 */
		public InstallmentPickerOptions getOptionBySelectedNum(int num) {
			if (options != null && options.size() > 0) {
				for (InstallmentPickerOptions option : options) {
					if (option.getNum() == num) {
						return option;
					}
				}
			}
			return null;
		}

		/////////////////////// 额外的 ///////////////////////
		public String getOrderPriceText() {
			// Zero or negative prices show the literal "0.00".
			String ret = "0.00";
			double value = getOrderPrice();
			if (value > 0) {
				ret = TextFormatUtils.formatDecimal("%.2f", value);
			}
			return ret;
		}

		/******************************************** details ********************************************/

		public void setSelectedNum(String num) {
			// Stored as a string; getSelectedNum parses it back.
			data.put("selectedNum", num);
		}

		/**
		 * 0 when selectedNum is absent or not readable as an int.
		 */
		public int getSelectedNum() {
			int ret = 0;
			try {
				ret = data.getIntValue("selectedNum");
			} catch (Throwable e) {
			}
			return ret;
		}

		/******************************************** details ********************************************/
	}

	public static class InstallmentPickerOptions implements Serializable {
		public JSONObject parent;
		public JSONObject data;

		public InstallmentPickerOptions(JSONObject parent, JSONObject data) {
			this.parent = parent;
			this.data = data;
		}

		public String getDisplay() {
			return data.getString("display");
		}

		public String getSubtitle() {
			return data.getString("subtitle");
		}

		public String getTip() {
			return data.getString("tip");
		}

		/**
		 * 0 when num is absent or unreadable, so such options match a selection of 0.
		 */
		public int getNum() {
			int ret = 0;
			try {
				ret = data.getIntValue("num");
			} catch (Throwable e) {
			}
			return ret;
		}

		public double getPoundage() {
			double ret = 0.00;
			try {
                ret = data.getDoubleValue("poundage");
            } catch (Throwable e) {

            }
			return ret;
		}

		/////////////////////// 额外的 ///////////////////////
		public String getPoundageText() {
			// Only positive fees are formatted; others show "0.00".
			String ret = "0.00";
			double value = getPoundage();
			if (value > 0) {
				ret = TextFormatUtils.formatDecimal("%.2f", value);
			}
			return ret;
		}
	}
}
