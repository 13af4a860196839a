/*
 * Serializable base type shared by the room view models.
 */
package com.taobao.homeai.totalk.modules.room.viewmodel;

import java.io.Serializable;

public class BaseViewModel implements Serializable {

    public BaseViewModel() {
    }
}
