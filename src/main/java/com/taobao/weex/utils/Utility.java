/*
 * Hands out Android view resource ids from a fixed pool of 1000 entries, each paired with its
 * string name, and maps such a name back to its id. A static initializer fills a descending id
 * array once. nextID walks that array with a shared cursor that wraps around. getNativeID turns
 * the numeric suffix of a name into an array index using the same arithmetic. Both public methods
 * first check the static $ipChange hook and, when it is set, return whatever its dispatch call
 * yields instead of running their own body. Names produced by nextID are in the form getNativeID
 * parses, so a pair's name resolves back to the same pair's id.
 */
package com.taobao.weex.utils;

import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * All members are static. nextIndex is the only mutable state, so every caller in the process
 * draws names from one shared sequence rather than from a per-instance one.
 */
public class Utility {

    /**
     * When non-null, this hook takes over both public methods. Each passes a JVM method descriptor
     * string naming itself, plus its arguments as an Object array, and casts the returned Object
     * to its own return type. Because the field is volatile, a value written by one thread is seen
     * by later reads in other threads.
     */
    public static transient volatile IpChange $ipChange;
    // Resource ids in descending order: index i holds weex_testid_(count - 1 - i)
    private static final int[] nativeIds;
    /**
     * Length of nativeIds, which is 1000 once the static block has run. It is the modulus for the
     * cursor in nextID. It is also the base of the count - 1 - x conversion between a name suffix
     * and an array position, which maps 0 to 999 and 999 to 0 in both directions.
     */
    private static final int nativeIdCount;
    /**
     * Position in nativeIds that the next nextID call will use. It stays within 0..nativeIdCount-1
     * because nextID only ever advances it modulo the count. It starts at 0, so the first name
     * issued after class load is weex_testid_999, not weex_testid_0.
     */
    private static int nextIndex = 0;

    static {
        // Listed from 999 down to 0, so position i holds suffix 999 - i. The order must stay
        // strictly descending and without gaps. If an entry is dropped, duplicated or moved,
        // nextID pairs names with the wrong ids and getNativeID resolves names to the wrong ids.
        // Both methods trust the position rather than looking the name up.
        int[] rawIds = {
            R.id.weex_testid_999, R.id.weex_testid_998, R.id.weex_testid_997, R.id.weex_testid_996, R.id.weex_testid_995,
            R.id.weex_testid_994, R.id.weex_testid_993, R.id.weex_testid_992, R.id.weex_testid_991, R.id.weex_testid_990,
            R.id.weex_testid_989, R.id.weex_testid_988, R.id.weex_testid_987, R.id.weex_testid_986, R.id.weex_testid_985,
            R.id.weex_testid_984, R.id.weex_testid_983, R.id.weex_testid_982, R.id.weex_testid_981, R.id.weex_testid_980,
            R.id.weex_testid_979, R.id.weex_testid_978, R.id.weex_testid_977, R.id.weex_testid_976, R.id.weex_testid_975,
            R.id.weex_testid_974, R.id.weex_testid_973, R.id.weex_testid_972, R.id.weex_testid_971, R.id.weex_testid_970,
            R.id.weex_testid_969, R.id.weex_testid_968, R.id.weex_testid_967, R.id.weex_testid_966, R.id.weex_testid_965,
            R.id.weex_testid_964, R.id.weex_testid_963, R.id.weex_testid_962, R.id.weex_testid_961, R.id.weex_testid_960,
            R.id.weex_testid_959, R.id.weex_testid_958, R.id.weex_testid_957, R.id.weex_testid_956, R.id.weex_testid_955,
            R.id.weex_testid_954, R.id.weex_testid_953, R.id.weex_testid_952, R.id.weex_testid_951, R.id.weex_testid_950,
            R.id.weex_testid_949, R.id.weex_testid_948, R.id.weex_testid_947, R.id.weex_testid_946, R.id.weex_testid_945,
            R.id.weex_testid_944, R.id.weex_testid_943, R.id.weex_testid_942, R.id.weex_testid_941, R.id.weex_testid_940,
            R.id.weex_testid_939, R.id.weex_testid_938, R.id.weex_testid_937, R.id.weex_testid_936, R.id.weex_testid_935,
            R.id.weex_testid_934, R.id.weex_testid_933, R.id.weex_testid_932, R.id.weex_testid_931, R.id.weex_testid_930,
            R.id.weex_testid_929, R.id.weex_testid_928, R.id.weex_testid_927, R.id.weex_testid_926, R.id.weex_testid_925,
            R.id.weex_testid_924, R.id.weex_testid_923, R.id.weex_testid_922, R.id.weex_testid_921, R.id.weex_testid_920,
            R.id.weex_testid_919, R.id.weex_testid_918, R.id.weex_testid_917, R.id.weex_testid_916, R.id.weex_testid_915,
            R.id.weex_testid_914, R.id.weex_testid_913, R.id.weex_testid_912, R.id.weex_testid_911, R.id.weex_testid_910,
            R.id.weex_testid_909, R.id.weex_testid_908, R.id.weex_testid_907, R.id.weex_testid_906, R.id.weex_testid_905,
            R.id.weex_testid_904, R.id.weex_testid_903, R.id.weex_testid_902, R.id.weex_testid_901, R.id.weex_testid_900,
            R.id.weex_testid_899, R.id.weex_testid_898, R.id.weex_testid_897, R.id.weex_testid_896, R.id.weex_testid_895,
            R.id.weex_testid_894, R.id.weex_testid_893, R.id.weex_testid_892, R.id.weex_testid_891, R.id.weex_testid_890,
            R.id.weex_testid_889, R.id.weex_testid_888, R.id.weex_testid_887, R.id.weex_testid_886, R.id.weex_testid_885,
            R.id.weex_testid_884, R.id.weex_testid_883, R.id.weex_testid_882, R.id.weex_testid_881, R.id.weex_testid_880,
            R.id.weex_testid_879, R.id.weex_testid_878, R.id.weex_testid_877, R.id.weex_testid_876, R.id.weex_testid_875,
            R.id.weex_testid_874, R.id.weex_testid_873, R.id.weex_testid_872, R.id.weex_testid_871, R.id.weex_testid_870,
            R.id.weex_testid_869, R.id.weex_testid_868, R.id.weex_testid_867, R.id.weex_testid_866, R.id.weex_testid_865,
            R.id.weex_testid_864, R.id.weex_testid_863, R.id.weex_testid_862, R.id.weex_testid_861, R.id.weex_testid_860,
            R.id.weex_testid_859, R.id.weex_testid_858, R.id.weex_testid_857, R.id.weex_testid_856, R.id.weex_testid_855,
            R.id.weex_testid_854, R.id.weex_testid_853, R.id.weex_testid_852, R.id.weex_testid_851, R.id.weex_testid_850,
            R.id.weex_testid_849, R.id.weex_testid_848, R.id.weex_testid_847, R.id.weex_testid_846, R.id.weex_testid_845,
            R.id.weex_testid_844, R.id.weex_testid_843, R.id.weex_testid_842, R.id.weex_testid_841, R.id.weex_testid_840,
            R.id.weex_testid_839, R.id.weex_testid_838, R.id.weex_testid_837, R.id.weex_testid_836, R.id.weex_testid_835,
            R.id.weex_testid_834, R.id.weex_testid_833, R.id.weex_testid_832, R.id.weex_testid_831, R.id.weex_testid_830,
            R.id.weex_testid_829, R.id.weex_testid_828, R.id.weex_testid_827, R.id.weex_testid_826, R.id.weex_testid_825,
            R.id.weex_testid_824, R.id.weex_testid_823, R.id.weex_testid_822, R.id.weex_testid_821, R.id.weex_testid_820,
            R.id.weex_testid_819, R.id.weex_testid_818, R.id.weex_testid_817, R.id.weex_testid_816, R.id.weex_testid_815,
            R.id.weex_testid_814, R.id.weex_testid_813, R.id.weex_testid_812, R.id.weex_testid_811, R.id.weex_testid_810,
            R.id.weex_testid_809, R.id.weex_testid_808, R.id.weex_testid_807, R.id.weex_testid_806, R.id.weex_testid_805,
            R.id.weex_testid_804, R.id.weex_testid_803, R.id.weex_testid_802, R.id.weex_testid_801, R.id.weex_testid_800,
            R.id.weex_testid_799, R.id.weex_testid_798, R.id.weex_testid_797, R.id.weex_testid_796, R.id.weex_testid_795,
            R.id.weex_testid_794, R.id.weex_testid_793, R.id.weex_testid_792, R.id.weex_testid_791, R.id.weex_testid_790,
            R.id.weex_testid_789, R.id.weex_testid_788, R.id.weex_testid_787, R.id.weex_testid_786, R.id.weex_testid_785,
            R.id.weex_testid_784, R.id.weex_testid_783, R.id.weex_testid_782, R.id.weex_testid_781, R.id.weex_testid_780,
            R.id.weex_testid_779, R.id.weex_testid_778, R.id.weex_testid_777, R.id.weex_testid_776, R.id.weex_testid_775,
            R.id.weex_testid_774, R.id.weex_testid_773, R.id.weex_testid_772, R.id.weex_testid_771, R.id.weex_testid_770,
            R.id.weex_testid_769, R.id.weex_testid_768, R.id.weex_testid_767, R.id.weex_testid_766, R.id.weex_testid_765,
            R.id.weex_testid_764, R.id.weex_testid_763, R.id.weex_testid_762, R.id.weex_testid_761, R.id.weex_testid_760,
            R.id.weex_testid_759, R.id.weex_testid_758, R.id.weex_testid_757, R.id.weex_testid_756, R.id.weex_testid_755,
            R.id.weex_testid_754, R.id.weex_testid_753, R.id.weex_testid_752, R.id.weex_testid_751, R.id.weex_testid_750,
            R.id.weex_testid_749, R.id.weex_testid_748, R.id.weex_testid_747, R.id.weex_testid_746, R.id.weex_testid_745,
            R.id.weex_testid_744, R.id.weex_testid_743, R.id.weex_testid_742, R.id.weex_testid_741, R.id.weex_testid_740,
            R.id.weex_testid_739, R.id.weex_testid_738, R.id.weex_testid_737, R.id.weex_testid_736, R.id.weex_testid_735,
            R.id.weex_testid_734, R.id.weex_testid_733, R.id.weex_testid_732, R.id.weex_testid_731, R.id.weex_testid_730,
            R.id.weex_testid_729, R.id.weex_testid_728, R.id.weex_testid_727, R.id.weex_testid_726, R.id.weex_testid_725,
            R.id.weex_testid_724, R.id.weex_testid_723, R.id.weex_testid_722, R.id.weex_testid_721, R.id.weex_testid_720,
            R.id.weex_testid_719, R.id.weex_testid_718, R.id.weex_testid_717, R.id.weex_testid_716, R.id.weex_testid_715,
            R.id.weex_testid_714, R.id.weex_testid_713, R.id.weex_testid_712, R.id.weex_testid_711, R.id.weex_testid_710,
            R.id.weex_testid_709, R.id.weex_testid_708, R.id.weex_testid_707, R.id.weex_testid_706, R.id.weex_testid_705,
            R.id.weex_testid_704, R.id.weex_testid_703, R.id.weex_testid_702, R.id.weex_testid_701, R.id.weex_testid_700,
            R.id.weex_testid_699, R.id.weex_testid_698, R.id.weex_testid_697, R.id.weex_testid_696, R.id.weex_testid_695,
            R.id.weex_testid_694, R.id.weex_testid_693, R.id.weex_testid_692, R.id.weex_testid_691, R.id.weex_testid_690,
            R.id.weex_testid_689, R.id.weex_testid_688, R.id.weex_testid_687, R.id.weex_testid_686, R.id.weex_testid_685,
            R.id.weex_testid_684, R.id.weex_testid_683, R.id.weex_testid_682, R.id.weex_testid_681, R.id.weex_testid_680,
            R.id.weex_testid_679, R.id.weex_testid_678, R.id.weex_testid_677, R.id.weex_testid_676, R.id.weex_testid_675,
            R.id.weex_testid_674, R.id.weex_testid_673, R.id.weex_testid_672, R.id.weex_testid_671, R.id.weex_testid_670,
            R.id.weex_testid_669, R.id.weex_testid_668, R.id.weex_testid_667, R.id.weex_testid_666, R.id.weex_testid_665,
            R.id.weex_testid_664, R.id.weex_testid_663, R.id.weex_testid_662, R.id.weex_testid_661, R.id.weex_testid_660,
            R.id.weex_testid_659, R.id.weex_testid_658, R.id.weex_testid_657, R.id.weex_testid_656, R.id.weex_testid_655,
            R.id.weex_testid_654, R.id.weex_testid_653, R.id.weex_testid_652, R.id.weex_testid_651, R.id.weex_testid_650,
            R.id.weex_testid_649, R.id.weex_testid_648, R.id.weex_testid_647, R.id.weex_testid_646, R.id.weex_testid_645,
            R.id.weex_testid_644, R.id.weex_testid_643, R.id.weex_testid_642, R.id.weex_testid_641, R.id.weex_testid_640,
            R.id.weex_testid_639, R.id.weex_testid_638, R.id.weex_testid_637, R.id.weex_testid_636, R.id.weex_testid_635,
            R.id.weex_testid_634, R.id.weex_testid_633, R.id.weex_testid_632, R.id.weex_testid_631, R.id.weex_testid_630,
            R.id.weex_testid_629, R.id.weex_testid_628, R.id.weex_testid_627, R.id.weex_testid_626, R.id.weex_testid_625,
            R.id.weex_testid_624, R.id.weex_testid_623, R.id.weex_testid_622, R.id.weex_testid_621, R.id.weex_testid_620,
            R.id.weex_testid_619, R.id.weex_testid_618, R.id.weex_testid_617, R.id.weex_testid_616, R.id.weex_testid_615,
            R.id.weex_testid_614, R.id.weex_testid_613, R.id.weex_testid_612, R.id.weex_testid_611, R.id.weex_testid_610,
            R.id.weex_testid_609, R.id.weex_testid_608, R.id.weex_testid_607, R.id.weex_testid_606, R.id.weex_testid_605,
            R.id.weex_testid_604, R.id.weex_testid_603, R.id.weex_testid_602, R.id.weex_testid_601, R.id.weex_testid_600,
            R.id.weex_testid_599, R.id.weex_testid_598, R.id.weex_testid_597, R.id.weex_testid_596, R.id.weex_testid_595,
            R.id.weex_testid_594, R.id.weex_testid_593, R.id.weex_testid_592, R.id.weex_testid_591, R.id.weex_testid_590,
            R.id.weex_testid_589, R.id.weex_testid_588, R.id.weex_testid_587, R.id.weex_testid_586, R.id.weex_testid_585,
            R.id.weex_testid_584, R.id.weex_testid_583, R.id.weex_testid_582, R.id.weex_testid_581, R.id.weex_testid_580,
            R.id.weex_testid_579, R.id.weex_testid_578, R.id.weex_testid_577, R.id.weex_testid_576, R.id.weex_testid_575,
            R.id.weex_testid_574, R.id.weex_testid_573, R.id.weex_testid_572, R.id.weex_testid_571, R.id.weex_testid_570,
            R.id.weex_testid_569, R.id.weex_testid_568, R.id.weex_testid_567, R.id.weex_testid_566, R.id.weex_testid_565,
            R.id.weex_testid_564, R.id.weex_testid_563, R.id.weex_testid_562, R.id.weex_testid_561, R.id.weex_testid_560,
            R.id.weex_testid_559, R.id.weex_testid_558, R.id.weex_testid_557, R.id.weex_testid_556, R.id.weex_testid_555,
            R.id.weex_testid_554, R.id.weex_testid_553, R.id.weex_testid_552, R.id.weex_testid_551, R.id.weex_testid_550,
            R.id.weex_testid_549, R.id.weex_testid_548, R.id.weex_testid_547, R.id.weex_testid_546, R.id.weex_testid_545,
            R.id.weex_testid_544, R.id.weex_testid_543, R.id.weex_testid_542, R.id.weex_testid_541, R.id.weex_testid_540,
            R.id.weex_testid_539, R.id.weex_testid_538, R.id.weex_testid_537, R.id.weex_testid_536, R.id.weex_testid_535,
            R.id.weex_testid_534, R.id.weex_testid_533, R.id.weex_testid_532, R.id.weex_testid_531, R.id.weex_testid_530,
            R.id.weex_testid_529, R.id.weex_testid_528, R.id.weex_testid_527, R.id.weex_testid_526, R.id.weex_testid_525,
            R.id.weex_testid_524, R.id.weex_testid_523, R.id.weex_testid_522, R.id.weex_testid_521, R.id.weex_testid_520,
            R.id.weex_testid_519, R.id.weex_testid_518, R.id.weex_testid_517, R.id.weex_testid_516, R.id.weex_testid_515,
            R.id.weex_testid_514, R.id.weex_testid_513, R.id.weex_testid_512, R.id.weex_testid_511, R.id.weex_testid_510,
            R.id.weex_testid_509, R.id.weex_testid_508, R.id.weex_testid_507, R.id.weex_testid_506, R.id.weex_testid_505,
            R.id.weex_testid_504, R.id.weex_testid_503, R.id.weex_testid_502, R.id.weex_testid_501, R.id.weex_testid_500,
            R.id.weex_testid_499, R.id.weex_testid_498, R.id.weex_testid_497, R.id.weex_testid_496, R.id.weex_testid_495,
            R.id.weex_testid_494, R.id.weex_testid_493, R.id.weex_testid_492, R.id.weex_testid_491, R.id.weex_testid_490,
            R.id.weex_testid_489, R.id.weex_testid_488, R.id.weex_testid_487, R.id.weex_testid_486, R.id.weex_testid_485,
            R.id.weex_testid_484, R.id.weex_testid_483, R.id.weex_testid_482, R.id.weex_testid_481, R.id.weex_testid_480,
            R.id.weex_testid_479, R.id.weex_testid_478, R.id.weex_testid_477, R.id.weex_testid_476, R.id.weex_testid_475,
            R.id.weex_testid_474, R.id.weex_testid_473, R.id.weex_testid_472, R.id.weex_testid_471, R.id.weex_testid_470,
            R.id.weex_testid_469, R.id.weex_testid_468, R.id.weex_testid_467, R.id.weex_testid_466, R.id.weex_testid_465,
            R.id.weex_testid_464, R.id.weex_testid_463, R.id.weex_testid_462, R.id.weex_testid_461, R.id.weex_testid_460,
            R.id.weex_testid_459, R.id.weex_testid_458, R.id.weex_testid_457, R.id.weex_testid_456, R.id.weex_testid_455,
            R.id.weex_testid_454, R.id.weex_testid_453, R.id.weex_testid_452, R.id.weex_testid_451, R.id.weex_testid_450,
            R.id.weex_testid_449, R.id.weex_testid_448, R.id.weex_testid_447, R.id.weex_testid_446, R.id.weex_testid_445,
            R.id.weex_testid_444, R.id.weex_testid_443, R.id.weex_testid_442, R.id.weex_testid_441, R.id.weex_testid_440,
            R.id.weex_testid_439, R.id.weex_testid_438, R.id.weex_testid_437, R.id.weex_testid_436, R.id.weex_testid_435,
            R.id.weex_testid_434, R.id.weex_testid_433, R.id.weex_testid_432, R.id.weex_testid_431, R.id.weex_testid_430,
            R.id.weex_testid_429, R.id.weex_testid_428, R.id.weex_testid_427, R.id.weex_testid_426, R.id.weex_testid_425,
            R.id.weex_testid_424, R.id.weex_testid_423, R.id.weex_testid_422, R.id.weex_testid_421, R.id.weex_testid_420,
            R.id.weex_testid_419, R.id.weex_testid_418, R.id.weex_testid_417, R.id.weex_testid_416, R.id.weex_testid_415,
            R.id.weex_testid_414, R.id.weex_testid_413, R.id.weex_testid_412, R.id.weex_testid_411, R.id.weex_testid_410,
            R.id.weex_testid_409, R.id.weex_testid_408, R.id.weex_testid_407, R.id.weex_testid_406, R.id.weex_testid_405,
            R.id.weex_testid_404, R.id.weex_testid_403, R.id.weex_testid_402, R.id.weex_testid_401, R.id.weex_testid_400,
            R.id.weex_testid_399, R.id.weex_testid_398, R.id.weex_testid_397, R.id.weex_testid_396, R.id.weex_testid_395,
            R.id.weex_testid_394, R.id.weex_testid_393, R.id.weex_testid_392, R.id.weex_testid_391, R.id.weex_testid_390,
            R.id.weex_testid_389, R.id.weex_testid_388, R.id.weex_testid_387, R.id.weex_testid_386, R.id.weex_testid_385,
            R.id.weex_testid_384, R.id.weex_testid_383, R.id.weex_testid_382, R.id.weex_testid_381, R.id.weex_testid_380,
            R.id.weex_testid_379, R.id.weex_testid_378, R.id.weex_testid_377, R.id.weex_testid_376, R.id.weex_testid_375,
            R.id.weex_testid_374, R.id.weex_testid_373, R.id.weex_testid_372, R.id.weex_testid_371, R.id.weex_testid_370,
            R.id.weex_testid_369, R.id.weex_testid_368, R.id.weex_testid_367, R.id.weex_testid_366, R.id.weex_testid_365,
            R.id.weex_testid_364, R.id.weex_testid_363, R.id.weex_testid_362, R.id.weex_testid_361, R.id.weex_testid_360,
            R.id.weex_testid_359, R.id.weex_testid_358, R.id.weex_testid_357, R.id.weex_testid_356, R.id.weex_testid_355,
            R.id.weex_testid_354, R.id.weex_testid_353, R.id.weex_testid_352, R.id.weex_testid_351, R.id.weex_testid_350,
            R.id.weex_testid_349, R.id.weex_testid_348, R.id.weex_testid_347, R.id.weex_testid_346, R.id.weex_testid_345,
            R.id.weex_testid_344, R.id.weex_testid_343, R.id.weex_testid_342, R.id.weex_testid_341, R.id.weex_testid_340,
            R.id.weex_testid_339, R.id.weex_testid_338, R.id.weex_testid_337, R.id.weex_testid_336, R.id.weex_testid_335,
            R.id.weex_testid_334, R.id.weex_testid_333, R.id.weex_testid_332, R.id.weex_testid_331, R.id.weex_testid_330,
            R.id.weex_testid_329, R.id.weex_testid_328, R.id.weex_testid_327, R.id.weex_testid_326, R.id.weex_testid_325,
            R.id.weex_testid_324, R.id.weex_testid_323, R.id.weex_testid_322, R.id.weex_testid_321, R.id.weex_testid_320,
            R.id.weex_testid_319, R.id.weex_testid_318, R.id.weex_testid_317, R.id.weex_testid_316, R.id.weex_testid_315,
            R.id.weex_testid_314, R.id.weex_testid_313, R.id.weex_testid_312, R.id.weex_testid_311, R.id.weex_testid_310,
            R.id.weex_testid_309, R.id.weex_testid_308, R.id.weex_testid_307, R.id.weex_testid_306, R.id.weex_testid_305,
            R.id.weex_testid_304, R.id.weex_testid_303, R.id.weex_testid_302, R.id.weex_testid_301, R.id.weex_testid_300,
            R.id.weex_testid_299, R.id.weex_testid_298, R.id.weex_testid_297, R.id.weex_testid_296, R.id.weex_testid_295,
            R.id.weex_testid_294, R.id.weex_testid_293, R.id.weex_testid_292, R.id.weex_testid_291, R.id.weex_testid_290,
            R.id.weex_testid_289, R.id.weex_testid_288, R.id.weex_testid_287, R.id.weex_testid_286, R.id.weex_testid_285,
            R.id.weex_testid_284, R.id.weex_testid_283, R.id.weex_testid_282, R.id.weex_testid_281, R.id.weex_testid_280,
            R.id.weex_testid_279, R.id.weex_testid_278, R.id.weex_testid_277, R.id.weex_testid_276, R.id.weex_testid_275,
            R.id.weex_testid_274, R.id.weex_testid_273, R.id.weex_testid_272, R.id.weex_testid_271, R.id.weex_testid_270,
            R.id.weex_testid_269, R.id.weex_testid_268, R.id.weex_testid_267, R.id.weex_testid_266, R.id.weex_testid_265,
            R.id.weex_testid_264, R.id.weex_testid_263, R.id.weex_testid_262, R.id.weex_testid_261, R.id.weex_testid_260,
            R.id.weex_testid_259, R.id.weex_testid_258, R.id.weex_testid_257, R.id.weex_testid_256, R.id.weex_testid_255,
            R.id.weex_testid_254, R.id.weex_testid_253, R.id.weex_testid_252, R.id.weex_testid_251, R.id.weex_testid_250,
            R.id.weex_testid_249, R.id.weex_testid_248, R.id.weex_testid_247, R.id.weex_testid_246, R.id.weex_testid_245,
            R.id.weex_testid_244, R.id.weex_testid_243, R.id.weex_testid_242, R.id.weex_testid_241, R.id.weex_testid_240,
            R.id.weex_testid_239, R.id.weex_testid_238, R.id.weex_testid_237, R.id.weex_testid_236, R.id.weex_testid_235,
            R.id.weex_testid_234, R.id.weex_testid_233, R.id.weex_testid_232, R.id.weex_testid_231, R.id.weex_testid_230,
            R.id.weex_testid_229, R.id.weex_testid_228, R.id.weex_testid_227, R.id.weex_testid_226, R.id.weex_testid_225,
            R.id.weex_testid_224, R.id.weex_testid_223, R.id.weex_testid_222, R.id.weex_testid_221, R.id.weex_testid_220,
            R.id.weex_testid_219, R.id.weex_testid_218, R.id.weex_testid_217, R.id.weex_testid_216, R.id.weex_testid_215,
            R.id.weex_testid_214, R.id.weex_testid_213, R.id.weex_testid_212, R.id.weex_testid_211, R.id.weex_testid_210,
            R.id.weex_testid_209, R.id.weex_testid_208, R.id.weex_testid_207, R.id.weex_testid_206, R.id.weex_testid_205,
            R.id.weex_testid_204, R.id.weex_testid_203, R.id.weex_testid_202, R.id.weex_testid_201, R.id.weex_testid_200,
            R.id.weex_testid_199, R.id.weex_testid_198, R.id.weex_testid_197, R.id.weex_testid_196, R.id.weex_testid_195,
            R.id.weex_testid_194, R.id.weex_testid_193, R.id.weex_testid_192, R.id.weex_testid_191, R.id.weex_testid_190,
            R.id.weex_testid_189, R.id.weex_testid_188, R.id.weex_testid_187, R.id.weex_testid_186, R.id.weex_testid_185,
            R.id.weex_testid_184, R.id.weex_testid_183, R.id.weex_testid_182, R.id.weex_testid_181, R.id.weex_testid_180,
            R.id.weex_testid_179, R.id.weex_testid_178, R.id.weex_testid_177, R.id.weex_testid_176, R.id.weex_testid_175,
            R.id.weex_testid_174, R.id.weex_testid_173, R.id.weex_testid_172, R.id.weex_testid_171, R.id.weex_testid_170,
            R.id.weex_testid_169, R.id.weex_testid_168, R.id.weex_testid_167, R.id.weex_testid_166, R.id.weex_testid_165,
            R.id.weex_testid_164, R.id.weex_testid_163, R.id.weex_testid_162, R.id.weex_testid_161, R.id.weex_testid_160,
            R.id.weex_testid_159, R.id.weex_testid_158, R.id.weex_testid_157, R.id.weex_testid_156, R.id.weex_testid_155,
            R.id.weex_testid_154, R.id.weex_testid_153, R.id.weex_testid_152, R.id.weex_testid_151, R.id.weex_testid_150,
            R.id.weex_testid_149, R.id.weex_testid_148, R.id.weex_testid_147, R.id.weex_testid_146, R.id.weex_testid_145,
            R.id.weex_testid_144, R.id.weex_testid_143, R.id.weex_testid_142, R.id.weex_testid_141, R.id.weex_testid_140,
            R.id.weex_testid_139, R.id.weex_testid_138, R.id.weex_testid_137, R.id.weex_testid_136, R.id.weex_testid_135,
            R.id.weex_testid_134, R.id.weex_testid_133, R.id.weex_testid_132, R.id.weex_testid_131, R.id.weex_testid_130,
            R.id.weex_testid_129, R.id.weex_testid_128, R.id.weex_testid_127, R.id.weex_testid_126, R.id.weex_testid_125,
            R.id.weex_testid_124, R.id.weex_testid_123, R.id.weex_testid_122, R.id.weex_testid_121, R.id.weex_testid_120,
            R.id.weex_testid_119, R.id.weex_testid_118, R.id.weex_testid_117, R.id.weex_testid_116, R.id.weex_testid_115,
            R.id.weex_testid_114, R.id.weex_testid_113, R.id.weex_testid_112, R.id.weex_testid_111, R.id.weex_testid_110,
            R.id.weex_testid_109, R.id.weex_testid_108, R.id.weex_testid_107, R.id.weex_testid_106, R.id.weex_testid_105,
            R.id.weex_testid_104, R.id.weex_testid_103, R.id.weex_testid_102, R.id.weex_testid_101, R.id.weex_testid_100,
            R.id.weex_testid_99, R.id.weex_testid_98, R.id.weex_testid_97, R.id.weex_testid_96, R.id.weex_testid_95,
            R.id.weex_testid_94, R.id.weex_testid_93, R.id.weex_testid_92, R.id.weex_testid_91, R.id.weex_testid_90,
            R.id.weex_testid_89, R.id.weex_testid_88, R.id.weex_testid_87, R.id.weex_testid_86, R.id.weex_testid_85,
            R.id.weex_testid_84, R.id.weex_testid_83, R.id.weex_testid_82, R.id.weex_testid_81, R.id.weex_testid_80,
            R.id.weex_testid_79, R.id.weex_testid_78, R.id.weex_testid_77, R.id.weex_testid_76, R.id.weex_testid_75,
            R.id.weex_testid_74, R.id.weex_testid_73, R.id.weex_testid_72, R.id.weex_testid_71, R.id.weex_testid_70,
            R.id.weex_testid_69, R.id.weex_testid_68, R.id.weex_testid_67, R.id.weex_testid_66, R.id.weex_testid_65,
            R.id.weex_testid_64, R.id.weex_testid_63, R.id.weex_testid_62, R.id.weex_testid_61, R.id.weex_testid_60,
            R.id.weex_testid_59, R.id.weex_testid_58, R.id.weex_testid_57, R.id.weex_testid_56, R.id.weex_testid_55,
            R.id.weex_testid_54, R.id.weex_testid_53, R.id.weex_testid_52, R.id.weex_testid_51, R.id.weex_testid_50,
            R.id.weex_testid_49, R.id.weex_testid_48, R.id.weex_testid_47, R.id.weex_testid_46, R.id.weex_testid_45,
            R.id.weex_testid_44, R.id.weex_testid_43, R.id.weex_testid_42, R.id.weex_testid_41, R.id.weex_testid_40,
            R.id.weex_testid_39, R.id.weex_testid_38, R.id.weex_testid_37, R.id.weex_testid_36, R.id.weex_testid_35,
            R.id.weex_testid_34, R.id.weex_testid_33, R.id.weex_testid_32, R.id.weex_testid_31, R.id.weex_testid_30,
            R.id.weex_testid_29, R.id.weex_testid_28, R.id.weex_testid_27, R.id.weex_testid_26, R.id.weex_testid_25,
            R.id.weex_testid_24, R.id.weex_testid_23, R.id.weex_testid_22, R.id.weex_testid_21, R.id.weex_testid_20,
            R.id.weex_testid_19, R.id.weex_testid_18, R.id.weex_testid_17, R.id.weex_testid_16, R.id.weex_testid_15,
            R.id.weex_testid_14, R.id.weex_testid_13, R.id.weex_testid_12, R.id.weex_testid_11, R.id.weex_testid_10,
            R.id.weex_testid_9, R.id.weex_testid_8, R.id.weex_testid_7, R.id.weex_testid_6, R.id.weex_testid_5,
            R.id.weex_testid_4, R.id.weex_testid_3, R.id.weex_testid_2, R.id.weex_testid_1, R.id.weex_testid_0,
        };
        // The two final fields are assigned only here in the static initializer, which runs before
        // either public method can execute. Both methods can therefore index nativeIds without a
        // null check.
        nativeIds = rawIds;
        // Taken from the array itself rather than written as a literal. If entries are added or
        // removed, the modulus and the suffix-to-index conversion stay in step, as long as the
        // list still descends to weex_testid_0.
        nativeIdCount = rawIds.length;
    }

    /**
     * Returns the next name/id pair and advances the shared cursor. Successive calls give
     * weex_testid_999, then 998, and so on; the 1000th call gives weex_testid_0. The 1001st wraps
     * back to weex_testid_999, so once more than 1000 pairs are requested the names and ids
     * repeat. The first component is exactly the string getNativeID accepts, so
     * getNativeID(pair.first) returns pair.second.
     */
    public static Pair<String, Integer> nextID() {
        // Read once into a local, so the null check and the dispatch call use the same hook value
        // even if the field is reassigned in between.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // On this delegated path nextIndex is neither read nor advanced, so the cursor resumes
            // where it was once the hook is cleared.
            return (Pair) ipChange.ipc$dispatch("nextID.()Landroid/util/Pair;", new Object[0]);
        }
        // Builds the name from the cursor with the same count - 1 - i rule that describes the
        // array layout. For example, with nextIndex 3 the suffix is 1000 - 1 - 3 = 996 and the id
        // is nativeIds[3], which is R.id.weex_testid_996. The pair is built before the increment,
        // so it describes the slot the cursor currently points at.
        Pair<String, Integer> result = new Pair("weex_testid_" + ((nativeIdCount - 1) - nextIndex), Integer.valueOf(nativeIds[nextIndex]));
        // Advances and wraps the cursor. From 998 it becomes 999; from 999 it becomes (999 + 1) %
        // 1000 = 0, which restarts the sequence at weex_testid_999.
        nextIndex = (nextIndex + 1) % nativeIdCount;
        return result;
    }

    /**
     * Returns the resource id for a name of the form part_part_number, or -1 for any input it
     * cannot resolve. Only the third underscore-separated part is read, so the first two parts are
     * not checked. For instance, "a_b_5" resolves to the same id as "weex_testid_5". The shared
     * cursor is not touched, so this method can be called any number of times without affecting
     * nextID.
     */
    public static Integer getNativeID(String testID) {
        // Same single read of the hook as in nextID, so the check and the dispatch see one value.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The delegated call receives testID unchanged as its only argument and its result is
            // cast to Integer.
            return (Integer) ipChange.ipc$dispatch("getNativeID.(Ljava/lang/String;)Ljava/lang/Integer;", new Object[]{testID});
        }
        // One catch-all handler covers every parsing and indexing failure below, so on this path a
        // bad name yields -1 rather than an exception reaching the caller.
        try {
            // Trace for "weex_testid_5": split gives [weex, testid, 5], parseInt gives 5, the
            // index is 1000 - 1 - 5 = 994, and nativeIds[994] is R.id.weex_testid_5. Parts after
            // the third are ignored, so "weex_testid_5_x" returns the same id. A leading zero as
            // in "weex_testid_05" also parses to 5.
            return Integer.valueOf(nativeIds[(nativeIdCount - 1) - Integer.parseInt(testID.split("_")[2])]);
        } catch (Exception e) {
            // Reached when testID is null (NullPointerException), has fewer than three parts
            // (ArrayIndexOutOfBoundsException), has a third part that is not an integer
            // (NumberFormatException), or has a number outside 0..999. For example, 1000 gives
            // index -1 and -5 gives index 1004; both are out of bounds and end here.
            return Integer.valueOf(-1);
        }
    }
}
