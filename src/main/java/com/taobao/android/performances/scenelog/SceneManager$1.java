/*
 * Declares an empty class implementing Nav's navigation lifecycle interface.
 */
package com.taobao.android.performances.scenelog;

import com.taobao.android.nav.Nav;

class SceneManager$1 implements Nav.NavLifecycle {
}
