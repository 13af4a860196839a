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

    }
