/*
 * Scan result that carries, beside the type and text handed to MaResult2, where the code lies: x
 * and y point arrays, row and column counts, and cell size.
 */
package com.taobao.taobao.scancode.v2.result;

/**
 * 用来传递扫码条码的位置资料
 */
public class MaBoundsResult extends MaResult2  {

	public int[] xPoints;
	public int[] yPoints;
	public int rows;
	public int columns;
	public int cellWidth;
	public int cellHeight;
	
	public MaBoundsResult(MaType type, String text) {
		super(type, text);
	}

	public MaBoundsResult(MaType type, String text, int[] xPoints, int[] yPoints,
                          int rows, int columns, int cellWidth,
                          int cellHeight) {
		this(type, text);
		// The arrays are stored by reference, not copied.
		this.xPoints = xPoints;
		this.yPoints = yPoints;
		this.rows = rows;
		this.columns = columns;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}

}
