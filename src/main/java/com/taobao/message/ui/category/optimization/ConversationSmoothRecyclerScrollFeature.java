package com.taobao.message.ui.category.optimization;

import com.taobao.uikit.extend.feature.features.SmoothRecyclerScrollFeature;

/**
 * The conversation list's smooth-scroll feature, added instead of the plain one while the head
 * optimization is open.
 */
public class ConversationSmoothRecyclerScrollFeature extends SmoothRecyclerScrollFeature {
}
