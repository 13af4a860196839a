// Stand-in for the share SDK's long-picture engine (com.taobao.tao.longpic.LongPicEngine): no long picture is drawn here.
package com.taobao.tao.longpic;

import app.media.ILongPicEngine;

public class LongPicEngine implements ILongPicEngine {
}
