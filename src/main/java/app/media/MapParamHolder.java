/*
 * getParam returns the raw HashMap reference, which the no-argument constructor leaves null and
 * the other constructor assigns without copying.
 */
package app.media;

import java.util.HashMap;

/**
 * 携带param传递的event。
 */
public class MapParamHolder extends BaseEvent {

    public HashMap map;

    public MapParamHolder(){

    }

    public MapParamHolder(HashMap map){
        this.map = map;
    }

    @Override
    public Object getParam() {
        return map;
    }

}
