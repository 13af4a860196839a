/*
 * Sticker compositing filter. On construction it optionally builds an AREffectFilter, fetches the
 * shared StickerDrawHelper and sizes an int buffer from the helper's capacity. a(Context) loads
 * the composite program natively. a() runs the inherited setup, then looks up the uMVPMatrix,
 * uTexMatrix and uTexture uniforms on field d and makes sure the type cache exists.
 */
package com.elnenor.glfilter.sticker;

import android.content.Context;
import android.opengl.GLES20;

import cn.garmevio.pgles.PGLNativeIpl;

import com.elnenor.glfilter.base.AbstractFilter;

import java.util.HashMap;

public class StickerFilter extends AbstractFilter
{
	private final String tag = "bbb";
	private boolean enabled = true;
	private int playState = 0;
	
	private int trackIndex = -1;
	private int lostIndex = -2;
	private int currentTrack = -1;
	
	private int mvpMatrixLocation;
	private int texMatrixLocation;
	private int textureLocation;
	private int[] buffer;
	private int bufferPos;
	private HashMap<String, Integer> typeCache;
	
	private AREffectFilter arFilter;
	private StickerDrawHelper drawHelper;

	public StickerFilter(Context context)
	{
		this(context, true);
	}

	public StickerFilter(Context context, boolean isEnable)
	{
		super(context);
		if (isEnable)
		{
			try
			{
				// A construction failure is caught and leaves arFilter null, so the sticker filter
				// still builds without AR effects.
				this.arFilter = new AREffectFilter(context);
			}
			catch (Throwable th)
			{
				th.printStackTrace();
				this.arFilter = null;
			}
		}
		this.ensureDrawHelper(true);
		if (this.drawHelper != null)
		{
			this.drawHelper.initPointTable();
		}
		this.allocateBuffer();
	}

	private void ensureDrawHelper(boolean initTable)
	{
		if (this.drawHelper == null)
		{
			this.drawHelper = StickerDrawHelper.getInstance();
		}
		if (initTable)
		{
			this.drawHelper.initPointTable();
		}
	}

	private void ensureTypeCache()
	{
		// This also rebuilds the point table on the shared singleton, replacing it for every user
		// of StickerDrawHelper.
		this.ensureDrawHelper(true);
		if (this.typeCache == null) {
			this.typeCache = new HashMap<String, Integer>();
		}
	}
	
	private void allocateBuffer()
	{
		// Holds capacity times 10 ints, 1200 with the default capacity of 120. drawHelper must
		// already be set, which the constructor does before calling this.
		this.buffer = new int[this.drawHelper.capacity * 10];
		this.bufferPos = 0;
	}
	
	@Override
	protected int a(Context context)
	{
		return PGLNativeIpl.loadStikerCompositeProgramV2();
	}
	
	@Override
	protected void a()
	{
		super.a();
		this.mvpMatrixLocation = GLES20.glGetUniformLocation(this.d, "uMVPMatrix");
		this.texMatrixLocation = GLES20.glGetUniformLocation(this.d, "uTexMatrix");
		this.textureLocation = GLES20.glGetUniformLocation(this.d, "uTexture");
		this.ensureTypeCache();
	}

}
