/*
 * Holds the query fields for the home location report. They are public strings, so the instance
 * itself serves as the mtop request data object. Instances come only from the nested Builder:
 * callers chain its setters, and build() passes the builder to the private constructor. The
 * constructor reads each value back through the Builder's static getters. The Builder can be
 * reused, because each build() takes a snapshot of its current values.
 */
package com.taobao.android.editionswitcher.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 首页上报 地址Params
 */
public class HomeLocationParams implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    public String userId;         //用户Id
    /**
     * Coordinates are kept as strings, so no numeric format or range is checked here; the caller
     * decides how they are written.
     */
    public String longitude;       //经纬度
    public String latitude;
    public String countryCode;     //国家 编码
    public String provinceCode;    //省份 编码
    public String cityCode;        //城市 编码
    public String areaCode;        //地区 编码
    public String address;         //地址
    public String source;


    /**
     * Private, so build() is the only way in. A field is copied only when the builder holds a
     * non-null value, and because a new object's fields start as null, a skipped copy just leaves
     * null.
     */
    private HomeLocationParams(Builder builder) {
        if (Builder.getUserId(builder) != null)
            userId = Builder.getUserId(builder);

        if (Builder.getLongitude(builder) != null)
            longitude = Builder.getLongitude(builder);

        if (Builder.getLatitude(builder) != null)
            latitude = Builder.getLatitude(builder);

        if (Builder.getCountryCode(builder) != null)
            countryCode = Builder.getCountryCode(builder);

        if (Builder.getProvinceCode(builder) != null)
            provinceCode = Builder.getProvinceCode(builder);

        if (Builder.getCityCode(builder) != null)
            cityCode = Builder.getCityCode(builder);

        if (Builder.getAreaCode(builder) != null)
            areaCode = Builder.getAreaCode(builder);

        if (Builder.getAddress(builder) != null)
            address = Builder.getAddress(builder);

        if (Builder.getSource(builder) != null)
            source = Builder.getSource(builder);
    }

    /**
     * Mutable and not synchronized. Values persist between build() calls, so one builder fed from
     * several threads can mix their fields.
     */
    public static final class Builder {
        public static transient volatile IpChange $ipChange;
        private String userId;         //用户Id
        private String longitude;       //经纬度
        private String latitude;
        private String countryCode;     //国家 编码
        private String provinceCode;    //省份 编码
        private String cityCode;        //城市 编码
        private String areaCode;        //地区 编码
        private String address;         //地址
        private String source;

        /**
         * The static getters take the builder as an argument and return its current value without
         * copying it; the outer constructor relies on them.
         */
        public static String getUserId(Builder builder) {
            return builder.userId;
        }

        public static String getLongitude(Builder builder) {
            return builder.longitude;
        }

        public static String getLatitude(Builder builder) {
            return builder.latitude;
        }

        public static String getCountryCode(Builder builder) {
            return builder.countryCode;
        }

        public static String getProvinceCode(Builder builder) {
            return builder.provinceCode;
        }

        public static String getCityCode(Builder builder) {
            return builder.cityCode;
        }

        public static String getAreaCode(Builder builder) {
            return builder.areaCode;
        }

        public static String getAddress(Builder builder) {
            return builder.address;
        }

        public static String getSource(Builder builder) {
            return builder.source;
        }

        /**
         * Each setter returns this so calls can be chained. When a patch is installed, the patch's
         * return value is passed back and the local field is left unchanged.
         */
        public Builder setUserId(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/editionswitcher/request/HomeLocationParams$a;", new Object[]{this, str});
            }
            this.userId = str;
            return this;
        }

        /**
         * Passing null is allowed and leaves the field null in the built object, since the
         * constructor skips nulls.
         */
        public Builder setLongitude(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/android/editionswitcher/request/HomeLocationParams$a;", new Object[]{this, str});
            }
            this.longitude = str;
            return this;
        }

        /**
         * Latitude and longitude are set independently; nothing checks that both are present
         * before build().
         */
        public Builder setLatitude(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/android/editionswitcher/request/HomeLocationParams$a;", new Object[]{this, str});
            }
            this.latitude = str;
            return this;
        }

        /**
         * The later setters change only their own field and keep any earlier values, so the order
         * of setter calls does not matter.
         */
        public Builder setProvinceCode(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Lcom/taobao/android/editionswitcher/request/HomeLocationParams$a;", new Object[]{this, str});
            }
            this.provinceCode = str;
            return this;
        }

        public Builder setCityCode(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Lcom/taobao/android/editionswitcher/request/HomeLocationParams$a;", new Object[]{this, str});
            }
            this.cityCode = str;
            return this;
        }

        public Builder setAreaCode(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("f.(Ljava/lang/String;)Lcom/taobao/android/editionswitcher/request/HomeLocationParams$a;", new Object[]{this, str});
            }
            this.areaCode = str;
            return this;
        }

        public Builder setAddress(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("g.(Ljava/lang/String;)Lcom/taobao/android/editionswitcher/request/HomeLocationParams$a;", new Object[]{this, str});
            }
            this.address = str;
            return this;
        }

        /**
         * source is set like every other field, and the code puts no limit on its value.
         */
        public Builder setSource(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("h.(Ljava/lang/String;)Lcom/taobao/android/editionswitcher/request/HomeLocationParams$a;", new Object[]{this, str});
            }
            this.source = str;
            return this;
        }

        /**
         * Every call returns a new instance, so later setter calls do not affect objects already
         * built. Without a patch, the result is never null.
         */
        public HomeLocationParams build() {
            IpChange ipChange = $ipChange;
            return (HomeLocationParams) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("a.()Lcom/taobao/android/editionswitcher/request/HomeLocationParams;", new Object[]{this}) : new HomeLocationParams(this));
        }
    }
}
