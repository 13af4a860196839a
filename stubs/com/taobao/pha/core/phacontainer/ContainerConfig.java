// Stand-in for com.taobao.pha.core.phacontainer.ContainerConfig, an interface that the first commit uses and holds in no file of its package, written from its callers: The container settings of a PHA environment that the host gives them.
package com.taobao.pha.core.phacontainer;

import android.support.annotation.NonNull;

import com.taobao.pha.core.controller.PageController;

import app.media.JsonResponseParser;
import app.media.Marker4;

/**
 * The container settings of a PHA environment that the host gives them.
 */
public interface ContainerConfig {

    /** The parser of prefetched data of the type a page names; null for a type it does not parse. */
    JsonResponseParser a(String dataType);

    /** The marker the container puts on the page's controller under the name; null for none. */
    Marker4 a(@NonNull PageController pageController, String name);
}
