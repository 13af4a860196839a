package com.taobao.taopai.business.template.mlt;

/**
 * There is one callback per producer kind, and each accept calls exactly its matching method.
 */
public interface MLTProducerVisitor {

    void visitTrack(MLTTrackElement track);

    void visitBasicProducer(MLTBasicProducerElement producer);

    void visitBlankProducer(MLTBlankProducerElement producer);

    void visitOtherProducer(TractorProducer otherProducer);

    void visitEntryProducer(MLTEntryProducerElement producer);

    void visitPlaylist(MLTPlaylistElement playlistElement);
}
