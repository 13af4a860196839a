package app.media;

import com.alibaba.liquid.model.LSModel;

/**
 * <p>
 * Class: Converter
 */

public interface Converter<D> {

    /**
     * AbstractConverter's implementation returns null instead of throwing on null data.
     */
    LSModel convert(D data);

}
