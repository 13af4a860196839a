/*
 * Scan result with an optional extra string, which stays null unless the three-argument
 * constructor sets it.
 */
package com.taobao.taobao.scancode.v2.result;

public class MaTextResult extends MaResult2  {
	private String extra;
	
	public MaTextResult(MaType type, String text) {
		super(type, text);
	}

	public MaTextResult(MaType type, String text, String extra) {
		this(type, text);
		this.extra = extra;
	}


    public String getExtra() {
        return extra;
    }


}
