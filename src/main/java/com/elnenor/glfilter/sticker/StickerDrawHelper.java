/*
 * Process-wide singleton, created lazily with double-checked locking, that holds sticker drawing
 * state. That state includes index fields starting at -1, a count limit of 9, a capacity of 120,
 * aspect-ratio constants and a point table sized 10 by capacity.
 */
package com.elnenor.glfilter.sticker;

public class StickerDrawHelper {
	public boolean initialized;
	private int[][] pointTable;
	/**
	 * Declared volatile so that the double-checked getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile StickerDrawHelper instance;
	private final String placeholder = "bbb";

	/**
	 * 16/9 as a float; the next three fields are 4/3, 1 and 9/16.
	 */
	private final float ratio16x9 = 1.7777778F;
	private final float ratio4x3 = 1.3333334F;
	private final float ratioSquare = 1.0F;
	private final float ratio9x16 = 0.5625F;
	private float defaultRatio = 1.3333334F;

	public int selectedIndex = -1;
	public int maxCount = 9;
	public int capacity = 120;

	public int lastIndex = -1;
	public boolean paused = false;
	public int currentIndex = -1;
	public int previousIndex = -1;

	private StickerDrawHelper() {
	}

	public static StickerDrawHelper getInstance()
	{
		if (instance == null)
		{
			synchronized (StickerDrawHelper.class)
			{
				if (instance == null)
				{
					instance = new StickerDrawHelper();
				}
			}
		}
		return instance;
	}

	public void initPointTable() {
		// Allocates a fresh table on each call and discards any earlier one; with capacity 120
		// that is 10 rows of 120 ints.
		this.pointTable = new int[10][capacity];
		this.initialized = true;
	}
}
