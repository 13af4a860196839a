// Stand-in for the mini-app kernel's embed-view entry (com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo): a view a manifest embeds in pages by type name; no manifest in the files hands one.
package com.alibaba.ariver.kernel.api.extension.registry;

public class EmbedViewMetaInfo {
}
