/*
 * Visitor over the producer element kinds, with one visit overload per kind; the compiler picks
 * the overload from the argument's static type.
 */
package com.taobao.taopai.business.template.mlt;

public interface MLTProducerVisitor {

    void visit(MLTTrackElement track);

    void visit(MLTBasicProducerElement producer);

    void visit(MLTBlankElement producer);

    void visit(MLTTractorElement otherProducer);

    void visit(MLTEntryElement producer);

    void visit(MLTPlaylistElement playlistElement);
}
