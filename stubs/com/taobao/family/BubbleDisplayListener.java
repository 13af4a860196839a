// Stand-in for the family module's listener (com.taobao.family.BubbleDisplayListener): told when the family bubble shows and when the user's family changes.
package com.taobao.family;

import java.util.List;

public interface BubbleDisplayListener {

    void onBubbleDisplay(List<FamilyMember> members);

    void onRelationshipChanged(List<FamilyMember> members);
}
