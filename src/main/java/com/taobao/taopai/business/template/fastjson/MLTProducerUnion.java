/*
 * Turns a parsed, loosely typed producer node into a concrete MLT element chosen by its type
 * string, recursing into playlist lists and tractor multitracks. The static resolve walks an array
 * of nodes and registers each built element in a ProducerRegistry under its uid. A track or entry
 * whose referenced producer is not registered yet returns the union itself, and its array slot is
 * handed to the registry as deferred. ProducerRegistry.resolveAll has to run after the top-level
 * resolve so those slots get filled once their referents exist. Each node kind reads only its own
 * fields, e.g. length for blank, and in/out plus property for producer.
 */
package com.taobao.taopai.business.template.fastjson;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.template.mlt.MLTBasicProducerElement;
import com.taobao.taopai.business.template.mlt.MLTBlankElement;
import com.taobao.taopai.business.template.mlt.MLTEntryElement;
import com.taobao.taopai.business.template.mlt.MLTFilter;
import com.taobao.taopai.business.template.mlt.MLTMediaType;
import com.taobao.taopai.business.template.mlt.MLTPlaylistElement;
import com.taobao.taopai.business.template.mlt.MLTProducer;
import com.taobao.taopai.business.template.mlt.MLTProducerVisitor;
import com.taobao.taopai.business.template.mlt.MLTTrackElement;
import com.taobao.taopai.business.template.mlt.MLTTractorElement;

@Keep
public class MLTProducerUnion extends MLTProducer {

	/**
	 * When set, each method here hands its call and arguments to this hook and returns its result
	 * instead of running the body below.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * Selects what resolve builds: producer, playlist, tractor, blank, track or entry; any other
	 * value throws UnsupportedOperationException.
	 */
	public String type;

	/**
	 * The infinite defaults stand when the data gives no in or out point; they are copied
	 * unchanged onto basic producers and entries.
	 */
	public float in = Float.NEGATIVE_INFINITY;

	public float out = Float.POSITIVE_INFINITY;

	/**
	 * Child nodes of a tractor, resolved into its tracks array.
	 */
	public MLTProducerUnion[] multitrack;

	/**
	 * Child nodes of a playlist, resolved into its list array.
	 */
	public MLTProducerUnion[] list;

	/**
	 * Uid of the referenced producer, looked up in the registry by track and entry nodes.
	 */
	public String producer;

	public MLTTransitionUnion[] transition;

	public MLTFilterUnion[] filter;

	public PropertyUnion property;

	/**
	 * Read only by blank nodes, where it becomes the duration.
	 */
	public int length;

	@Keep
	public static class PropertyUnion {
		public static transient volatile IpChange $ipChange;
		public MLTMediaType type;
		public String resource;
	}

	/**
	 * Without a hook, visiting this parsed form always throws UnsupportedOperationException;
	 * resolve must first turn it into a concrete element.
	 */
	@Override
	public void accept(MLTProducerVisitor visitor) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("accept.(Lcom/taobao/taopai/business/template/mlt/d;)V", new Object[]{this, visitor});
			return;
		}
		throw new UnsupportedOperationException();
	}

	/**
	 * Producers that cannot be resolved yet are deferred to the registry;
	 * resolved ones are registered by their uid.
	 */
	public static MLTProducer[] resolve(final ProducerRegistry registry, final MLTProducerUnion[] producers) throws Exception {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MLTProducer[])ipChange.ipc$dispatch("resolve.(Lcom/taobao/taopai/business/template/fastjson/a;[Lcom/taobao/taopai/business/template/fastjson/MLTProducerUnion;)[Lcom/taobao/taopai/business/template/mlt/MLTProducer;", new Object[]{registry, producers});
		}
		// The result array is what the parent stores (playlist list or tractor tracks), so
		// deferred slots pointing into it complete the parent in place.
		MLTProducer[] result = new MLTProducer[producers.length];
		for (int i = 0; i < producers.length; i++) {
            result[i] = producers[i].resolve(registry);
            // Identity test: only track and entry nodes return this, when their referent is
            // missing. Example: multitrack [producer uid p1, track pointing at p2 not yet seen]
            // gives result[0] registered as p1 and result[1] left as the union, deferred at index
            // 1.
            if (result[i] == producers[i]) {
				registry.defer(result, i);
            } else {
				registry.register(result[i]);
            }
		}
		return result;
	}

	public MLTProducer resolve(final ProducerRegistry registry) throws Exception {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MLTProducer)ipChange.ipc$dispatch("resolve.(Lcom/taobao/taopai/business/template/fastjson/a;)Lcom/taobao/taopai/business/template/mlt/MLTProducer;", new Object[]{this, registry});
		}
		// A node with no type makes this switch throw NullPointerException.
		switch (this.type) {
			case "producer":
				return this.createBasicProducer();
			case "playlist":
				return this.createPlaylist(registry);
			case "tractor":
				return this.createTractor(registry);
			case "blank":
				return this.createBlank();
			case "track":
				return this.createTrack(registry);
			case "entry":
				return this.createPlaylistEntry(registry);
			default:
				throw new UnsupportedOperationException("unsupported type: " + this.type);
		}
	}

	/**
	 * Copies only the shared uid and attr; each create method sets its own kind-specific fields
	 * afterwards.
	 */
	private void copyTo(MLTProducer producer) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("copyTo.(Lcom/taobao/taopai/business/template/mlt/MLTProducer;)V", new Object[]{this, producer});
			return;
		}
		producer.uid = this.uid;
		producer.attr = this.attr;
	}

	private MLTBlankElement createBlank() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MLTBlankElement)ipChange.ipc$dispatch("createBlank.()Lcom/taobao/taopai/business/template/mlt/a;", new Object[]{this});
		}
		MLTBlankElement producer = new MLTBlankElement();
		copyTo(producer);
		producer.duration = this.length;
		return producer;
	}

	private MLTBasicProducerElement createBasicProducer() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MLTBasicProducerElement)ipChange.ipc$dispatch("createBasicProducer.()Lcom/taobao/taopai/business/template/mlt/MLTBasicProducerElement;", new Object[]{this});
		}
		MLTBasicProducerElement producer = new MLTBasicProducerElement();
		copyTo(producer);
		producer.inPoint = this.in;
		producer.outPoint = this.out;
		producer.property = this.createBasicProducerProperty();
		return producer;
	}

	/**
	 * A missing property block still yields an empty Property, so a basic producer built here
	 * never carries a null property.
	 */
	private MLTBasicProducerElement.Property createBasicProducerProperty() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MLTBasicProducerElement.Property)ipChange.ipc$dispatch("createBasicProducerProperty.()Lcom/taobao/taopai/business/template/mlt/MLTBasicProducerElement$Property;", new Object[]{this});
		}
		MLTBasicProducerElement.Property property = new MLTBasicProducerElement.Property();
		if (this.property != null) {
			property.type = this.property.type;
			property.resource = this.property.resource;
		}
		return property;
	}

	private MLTPlaylistElement createPlaylist(ProducerRegistry registry) throws Exception {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MLTPlaylistElement)ipChange.ipc$dispatch("createPlaylist.(Lcom/taobao/taopai/business/template/fastjson/a;)Lcom/taobao/taopai/business/template/mlt/MLTPlaylistElement;", new Object[]{this, registry});
		}
		MLTPlaylistElement producer = new MLTPlaylistElement();
		copyTo(producer); 
		// A null list is skipped instead of being treated as an empty array.
		if (this.list != null) {
			producer.list = MLTProducerUnion.resolve(registry, this.list);
		}
		return producer;
	}

	private MLTTractorElement createTractor(ProducerRegistry registry) throws Exception {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MLTTractorElement)ipChange.ipc$dispatch("createTractor.(Lcom/taobao/taopai/business/template/fastjson/a;)Lcom/taobao/taopai/business/template/mlt/e;", new Object[]{this, registry});
		}
		MLTTractorElement producer = new MLTTractorElement();
		copyTo(producer);
		// Deferred slots for these children point into producer.tracks, so resolveAll writes
		// straight into this tractor.
		producer.tracks = MLTProducerUnion.resolve(registry, this.multitrack); 
		// Filters are resolved at once through MLTFilterUnion.resolve and take no part in the
		// registry or deferral.
		if (this.filter != null) {
			producer.filter = this.createFilter();
		}
		return producer;
	}

	private MLTFilter[] createFilter() throws Exception {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MLTFilter[])ipChange.ipc$dispatch("createFilter.()[Lcom/taobao/taopai/business/template/mlt/MLTFilter;", new Object[]{this});
		}
		// One resolved filter per parsed filter, in the same order.
		MLTFilter[] filters = new MLTFilter[this.filter.length];
		for (int i = 0; i < filters.length; i++) {
			filters[i] = this.filter[i].resolve();
		}

		return filters;
	}

	private MLTProducer createTrack(ProducerRegistry registry) throws Exception {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MLTProducer)ipChange.ipc$dispatch("createTrack.(Lcom/taobao/taopai/business/template/fastjson/a;)Lcom/taobao/taopai/business/template/mlt/MLTProducer;", new Object[]{this, registry});
		}

		// On a miss, find records this uid so resolveAll can name it if resolution stalls.
		MLTProducer referent = registry.find(this.producer);
		if (referent == null) {
			return this; // unresolved
		}

		MLTTrackElement track = new MLTTrackElement();
		copyTo(track);
		track.producer = referent;

		// The track is registered under its copied uid as soon as it is built, so other tracks can
		// refer to it.
		registry.register(track);

		return track;
	}

	private MLTProducer createPlaylistEntry(ProducerRegistry registry) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (MLTProducer)ipChange.ipc$dispatch("createPlaylistEntry.(Lcom/taobao/taopai/business/template/fastjson/a;)Lcom/taobao/taopai/business/template/mlt/MLTProducer;", new Object[]{this, registry});
		}
		MLTProducer referent = registry.find(this.producer);
		if (referent == null) {
			return this; // unresolved
		}
		// An entry takes its in/out window from this node and points at the referent; copyTo is
		// not called here.
		MLTEntryElement entry = new MLTEntryElement();
		entry.inPoint = this.in;
		entry.outPoint = this.out;
		entry.producer = referent;
		return entry;
	}
}
