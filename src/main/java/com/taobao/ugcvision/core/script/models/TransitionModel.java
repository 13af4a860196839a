/*
 * Named transition with an integer duration; its id field hides BaseModel.id.
 */
package com.taobao.ugcvision.core.script.models;

import java.io.Serializable;

public class TransitionModel extends BaseModel  implements Serializable {
    public String id;
    public int duration;
    public String typeName;
}
