/*
 * Gives typed access to an object property selected by an integer property id.
 */
package app.media;

import android.support.annotation.Nullable;

import com.taobao.tixel.dom.PropertyId;

public interface PathProperty {
    @Nullable
    <T> T getObjectProperty(@PropertyId int propertyId);
}
