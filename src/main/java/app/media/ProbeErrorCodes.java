/*
 * Integer error codes for the probe's node tree and its element records, plus a lookup that turns
 * a code back into its constant's name for logging. Codes fall in three bands: 1001–1017 for node
 * operations, 2001–2006 for combined elements and 3001–3004 for independent elements.
 * ProbeMonitorInfos tests 2001 and 3001 directly when it builds monitor info. The name lookup is
 * stateless and needs no call order.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ProbeErrorCodes {

    /**
     * Every method in these files first reads its class's $ipChange. When it is non-null, the
     * arguments go to its ipc$dispatch with a signature string, and that result replaces the
     * method's own body; while it is null, the code below runs.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Node-level codes run from 1001 to 1017 with no gaps. A new code must also get a case in
     * getErrorName, or it will map to the empty string.
     */
    public static final int NODE_ERROR_CREATE_ROOTNODE_REPEAT = 1001;
    public static final int NODE_ERROR_CREATE_BRANCHNODE_THE_ROOTNODE_NULL = 1002;
    public static final int NODE_ERROR_CREATE_LEAFNODE_THE_BRANCHNODE_NULL = 1003;
    public static final int NODE_ERROR_CREATE_LEAFNODE_THE_ROOTNODE_NULL = 1004;
    public static final int NODE_ERROR_GET_ROOTNODE_NULL = 1005;
    public static final int NODE_ERROR_REMOVE_ROOTNODE_FAIL = 1006;
    public static final int NODE_ERROR_SET_CURRENT_ROOTNODE_NULL = 1007;
    public static final int NODE_ERROR_GET_CURRENT_ROOTNODE_NULL = 1008;
    public static final int NODE_ERROR_SET_BRANCHNODE_REPEAT = 1009;
    public static final int NODE_ERROR_GET_BRANCHNODE_NULL = 1010;
    public static final int NODE_ERROR_SET_LEAFNODE_REPEAT = 1011;
    public static final int NODE_ERROR_GET_LEAFNODE_NULL = 1012;
    public static final int NODE_ERROR_RECORD_INDEPENDENT_ELEMENT_REPEAT = 1013;
    public static final int NODE_ERROR_REMOVE_INDEPENDENT_ELEMENT_FAIL = 1014;
    public static final int NODE_ERROR_GET_INDEPENDENT_ELEMENT_NULL = 1015;
    public static final int NODE_ERROR_REMOVE_COMBINED_ELEMENT_FAIL = 1016;
    public static final int NODE_ERROR_GET_COMBINED_ELEMENT_NULL = 1017;
    /**
     * Combined-element codes 2001–2006. 2001 is the one that ProbeMonitorInfos turns into monitor
     * info without a converter.
     */
    public static final int ELEMENT_COMBINED_ERROR_LINK = 2001;
    public static final int ELEMENT_COMBINED_ERROR_RECORD_ELEMENTSTATETYPE = 2002;
    public static final int ELEMENT_COMBINED_ERROR_RECORD_ELEMENTTYPE = 2003;
    public static final int ELEMENT_COMBINED_ERROR_RECORD_ROOTPOINT = 2004;
    public static final int ELEMENT_COMBINED_ERROR_RECORD_ELEMENTCOMBINEDTYPE_FIRST = 2005;
    public static final int ELEMENT_COMBINED_ERROR_RECORD_ELEMENTCOMBINEDTYPE_ORDER = 2006;
    /**
     * Independent-element codes 3001–3004 mirror the first four combined codes; there are no
     * independent counterparts of 2005 and 2006.
     */
    public static final int ELEMENT_INDEPENDENT_ERROR_LINK = 3001;
    public static final int ELEMENT_INDEPENDENT_ERROR_RECORD_ELEMENTSTATETYPE = 3002;
    public static final int ELEMENT_INDEPENDENT_ERROR_RECORD_ELEMENTTYPE = 3003;
    public static final int ELEMENT_INDEPENDENT_ERROR_RECORD_ROOTPOINT = 3004;

    /**
     * Maps a code to the exact text of its constant's name, e.g. getErrorName(1009) returns
     * "NODE_ERROR_SET_BRANCHNODE_REPEAT". The strings match the identifiers character for
     * character, so renaming a constant without editing its string makes the logged name drift.
     */
    public static String getErrorName(int code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{Integer.valueOf(code)});
        }
        // Case order doesn't matter in a switch on int constants. Each of the 27 constants above
        // has exactly one case.
        switch (code) {
            case ELEMENT_COMBINED_ERROR_RECORD_ELEMENTSTATETYPE /*2002*/:
                return "ELEMENT_COMBINED_ERROR_RECORD_ELEMENTSTATETYPE";
            case ELEMENT_COMBINED_ERROR_RECORD_ELEMENTTYPE /*2003*/:
                return "ELEMENT_COMBINED_ERROR_RECORD_ELEMENTTYPE";
            case ELEMENT_COMBINED_ERROR_RECORD_ROOTPOINT /*2004*/:
                return "ELEMENT_COMBINED_ERROR_RECORD_ROOTPOINT";
            case ELEMENT_COMBINED_ERROR_RECORD_ELEMENTCOMBINEDTYPE_FIRST /*2005*/:
                return "ELEMENT_COMBINED_ERROR_RECORD_ELEMENTCOMBINEDTYPE_FIRST";
            case ELEMENT_COMBINED_ERROR_RECORD_ELEMENTCOMBINEDTYPE_ORDER /*2006*/:
                return "ELEMENT_COMBINED_ERROR_RECORD_ELEMENTCOMBINEDTYPE_ORDER";
            case NODE_ERROR_CREATE_ROOTNODE_REPEAT /*1001*/:
                return "NODE_ERROR_CREATE_ROOTNODE_REPEAT";
            case NODE_ERROR_CREATE_BRANCHNODE_THE_ROOTNODE_NULL /*1002*/:
                return "NODE_ERROR_CREATE_BRANCHNODE_THE_ROOTNODE_NULL";
            case NODE_ERROR_CREATE_LEAFNODE_THE_BRANCHNODE_NULL /*1003*/:
                return "NODE_ERROR_CREATE_LEAFNODE_THE_BRANCHNODE_NULL";
            case NODE_ERROR_CREATE_LEAFNODE_THE_ROOTNODE_NULL /*1004*/:
                return "NODE_ERROR_CREATE_LEAFNODE_THE_ROOTNODE_NULL";
            case NODE_ERROR_GET_ROOTNODE_NULL /*1005*/:
                return "NODE_ERROR_GET_ROOTNODE_NULL";
            case NODE_ERROR_REMOVE_ROOTNODE_FAIL /*1006*/:
                return "NODE_ERROR_REMOVE_ROOTNODE_FAIL";
            case NODE_ERROR_SET_CURRENT_ROOTNODE_NULL /*1007*/:
                return "NODE_ERROR_SET_CURRENT_ROOTNODE_NULL";
            case NODE_ERROR_GET_CURRENT_ROOTNODE_NULL /*1008*/:
                return "NODE_ERROR_GET_CURRENT_ROOTNODE_NULL";
            case NODE_ERROR_SET_BRANCHNODE_REPEAT /*1009*/:
                return "NODE_ERROR_SET_BRANCHNODE_REPEAT";
            case NODE_ERROR_GET_BRANCHNODE_NULL /*1010*/:
                return "NODE_ERROR_GET_BRANCHNODE_NULL";
            case NODE_ERROR_SET_LEAFNODE_REPEAT /*1011*/:
                return "NODE_ERROR_SET_LEAFNODE_REPEAT";
            case NODE_ERROR_GET_LEAFNODE_NULL /*1012*/:
                return "NODE_ERROR_GET_LEAFNODE_NULL";
            case NODE_ERROR_RECORD_INDEPENDENT_ELEMENT_REPEAT /*1013*/:
                return "NODE_ERROR_RECORD_INDEPENDENT_ELEMENT_REPEAT";
            case NODE_ERROR_REMOVE_INDEPENDENT_ELEMENT_FAIL /*1014*/:
                return "NODE_ERROR_REMOVE_INDEPENDENT_ELEMENT_FAIL";
            case NODE_ERROR_GET_INDEPENDENT_ELEMENT_NULL /*1015*/:
                return "NODE_ERROR_GET_INDEPENDENT_ELEMENT_NULL";
            case NODE_ERROR_REMOVE_COMBINED_ELEMENT_FAIL /*1016*/:
                return "NODE_ERROR_REMOVE_COMBINED_ELEMENT_FAIL";
            case NODE_ERROR_GET_COMBINED_ELEMENT_NULL /*1017*/:
                return "NODE_ERROR_GET_COMBINED_ELEMENT_NULL";
            case ELEMENT_COMBINED_ERROR_LINK /*2001*/:
                return "ELEMENT_COMBINED_ERROR_LINK";
            case ELEMENT_INDEPENDENT_ERROR_LINK /*3001*/:
                return "ELEMENT_INDEPENDENT_ERROR_LINK";
            case ELEMENT_INDEPENDENT_ERROR_RECORD_ELEMENTSTATETYPE /*3002*/:
                return "ELEMENT_INDEPENDENT_ERROR_RECORD_ELEMENTSTATETYPE";
            case ELEMENT_INDEPENDENT_ERROR_RECORD_ELEMENTTYPE /*3003*/:
                return "ELEMENT_INDEPENDENT_ERROR_RECORD_ELEMENTTYPE";
            case ELEMENT_INDEPENDENT_ERROR_RECORD_ROOTPOINT /*3004*/:
                return "ELEMENT_INDEPENDENT_ERROR_RECORD_ROOTPOINT";
            // Any other value, such as 0, 1018 or 2007, yields the empty string rather than null,
            // so the result can be concatenated without a null check.
            default:
                return "";
        }
    }

}
