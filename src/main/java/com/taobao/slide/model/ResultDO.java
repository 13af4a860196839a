package com.taobao.slide.model;

/** One configuration result the slide SDK hands its subscriber: the config's name and version. */
public class ResultDO {
    public String name;
    public String version;

    @Override
    public String toString() {
        return "ResultDO{name='" + name + "', version='" + version + "'}";
    }
}
