package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

public class Quantity {
        private JSONObject data;

        /**
         * Rejecting null here lets every accessor use data without a null check.
         */
        public Quantity(JSONObject data) {
            if (data == null) {
                throw new IllegalStateException();
            }
            this.data = data;
        }

        /**
         * A missing "value" key reads as 0.
         */
        public int getValue() {
            return data.getIntValue("value");
        }

        /**
         * Writes into the wrapped JSON object, so anyone else holding that object sees the change.
         */
        public void setValue(int value) {
            data.put("value", value);
        }

        @Override
        public String toString() {
            return "Quantity [value=" + getValue() + "]";
        }

        /** The count bought: the "quantity" key, else "value". */
        public long getCount() {
            return data.containsKey("quantity") ? data.getLongValue("quantity") : getValue();
        }

        public int getQuantity() {
            return (int) getCount();
        }

        /** The most that may be bought; 0 when the answer sets none. */
        public long getMax() {
            return data.getLongValue("max");
        }

        /** The least that may be bought, 1 when the answer sets none. */
        public int getMin() {
            Integer min = data.getInteger("min");
            return min != null ? min : 1;
        }

        /** The step the count moves in, 1 when the answer sets none. */
        public int getMultiple() {
            Integer multiple = data.getInteger("multiple");
            return multiple != null && multiple > 0 ? multiple : 1;
        }

        public String getUnit() {
            return data.getString("unit");
        }

        /** Whether the count may be changed in the cart: "editable", true when unset. */
        public boolean isEditable() {
            Boolean editable = data.getBoolean("editable");
            return editable == null || editable;
        }

        public void setQuantity(long count) {
            data.put("quantity", count);
        }
    }
