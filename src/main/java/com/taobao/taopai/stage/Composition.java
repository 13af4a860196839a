/*
 * Builds and maintains a scene tree for one composition. The constructor places the backdrop, an
 * overlay group and a track view under rootGroup, beneath sceneRoot. The update methods then
 * replace whole sets of text or image elements in rootGroup from track arrays, keeping lists so
 * they can be removed on the next update. setSize must be called before updateTextTracks, because
 * text bounds are scaled by the stored size only at the moment they are built.
 */
package com.taobao.taopai.stage;

import android.text.TextUtils;

import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.TextTrack;

import java.util.ArrayList;

import app.media.LogFacade;
import app.media.TextBitmapRenderer;

public class Composition {

	/**
	 * Shared renderer passed to every text element this class creates.
	 */
	public final TextBitmapRenderer resources = new TextBitmapRenderer();
	public final ArrayList<TextTextureElement> textElements = new ArrayList<TextTextureElement>();
	public final ArrayList<TextureElement> imageElements = new ArrayList<TextureElement>();

	public final TextureElement backdrop;
	public final NamedElement state = new NamedElement();
	public final SkinBeautifierElement renderState = new SkinBeautifierElement();
	public final FaceShaperElement cache = new FaceShaperElement();

	public final SceneElement sceneRoot = new SceneElement();
	public final GroupElement rootGroup = new GroupElement();
	public final GroupElement overlayGroup;
	public final TrackView timeline;
	/**
	 * Defaults of 1 leave normalized text bounds unscaled until setSize is called.
	 */
	private int width = 1;
	private int height = 1;

	public Composition() {
		sceneRoot.addChild(rootGroup);
		backdrop = new TextureElement();
		backdrop.setAlpha(Float.NaN);
		rootGroup.addChild(backdrop);

		overlayGroup = new GroupElement();
		rootGroup.addChild(overlayGroup);

		timeline = new TrackView();
		rootGroup.addChild(timeline);

		backdrop.setAlpha(Float.NaN);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// Elements that already exist keep their bounds; only later updateTextTracks calls use the
		// new size.
		timeline.setSize(width, height);
	}

	public void updateTextTracks(TextTrack[] textTracks, int mask) {
		// Removing the previous elements first makes repeated calls replace the set rather than
		// grow it; a null array simply clears it.
		for (TextTextureElement overlay : this.textElements) {
			this.rootGroup.removeChild(overlay);
		}
		this.textElements.clear();

		if (null == textTracks) {
			return;
		}

		for (TextTrack track : textTracks) {
			// A track is kept only if its shard mask shares a bit with the given mask; for
			// example, track mask 0b10 with mask 0b01 is skipped.
			if (0 == (track.getShardMask() & mask)) {
				LogFacade.verbose("Composition", "ignored masked TextElement: %s", track.getName());
				continue;
			}
			final TextTextureElement textElement = new TextTextureElement(resources);
			textElement.setText(track.getText());
			textElement.setFontStyle(track.getFontSize(), track.getTextColor(), track.getTypeface());

			this.rootGroup.addChild(textElement);
			textElement.setInPoint(track.getInPoint());
			textElement.setOutPoint(track.getOutPoint());

			final float width = this.width;
			final float height = this.height;
			// Track edges are fractions of the composition size; for example, a left value of 0.25
			// at width 720 gives l = 180.
			final float l = track.getLeftValue() * width;
			final float t = track.getTopValue() * height;
			final float r = track.getRightValue() * width;
			final float b = track.getBottomValue() * height;
			textElement.setBounds(l, t, r, b);

			this.textElements.add(textElement);
		}
	}

	public void updateImageTracks(ImageTrack[] tracks) {
		for (TextureElement overlay : this.imageElements) {
			this.rootGroup.removeChild(overlay);
		}
		this.imageElements.clear();

		if (null == tracks) {
			return;
		}

		for (ImageTrack track : tracks) {
			final String path = track.getPath();

			// Tracks with a null or empty path are skipped and produce no element.
			if (TextUtils.isEmpty(path)) {
				continue;
			}

			final TextureElement binding = new TextureElement();
			this.rootGroup.addChild(binding);
			binding.setBitmapPath(path);
			// Size and position are passed through as given, unlike text bounds, which are scaled.
			binding.setSize(track.getWidth(), track.getHeight());
			binding.setPosition(track.getPositionX(), track.getPositionY());

			this.imageElements.add(binding);
		}
	}

	public void selectTrack(Track track) {
		timeline.setTrack(track);
		// A null track hides the timeline view.
		timeline.setVisible(track != null);
	}

	public void refresh() {
		this.sceneRoot.release();
	}

}
