// Stand-in for the family module's member (com.taobao.family.FamilyMember): one account of the user's family, as the family listeners hand them on.
package com.taobao.family;

public class FamilyMember {
}
