package app.media;

import android.view.View;

/**
 * Converts one view into one element. In ViewElementConverter, a null source throws
 * IllegalArgumentException.
 */
public interface ElementConverter<VIEW extends View, ELEMENT extends Element2> {

    /**
     * 将View转换为Element2对象
     *
     * @param source the view object
     * @return the Element2 object
     */
    ELEMENT convert(VIEW source);

}
