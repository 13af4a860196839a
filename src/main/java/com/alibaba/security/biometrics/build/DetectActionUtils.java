/*
 * Builds a random sequence of liveness actions. c() picks one code from FIRST_ACTIONS and one from
 * SECOND_ACTIONS, orders them, then trims from the front to the requested count. b() maps codes
 * 0–7 to ABDetectType, and a() combines both into an int array of type values.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 动作活体配置
 *
 */
public class DetectActionUtils {

    public static transient volatile IpChange $ipChange;

    /**
     * In b(), codes 0 and 1 map to BLINK and MOUTH, and codes 5 and 6 map to POS_YAW and
     * POS_PITCH_UP.
     */
    public static int[] FIRST_ACTIONS = {0, 1};
    public static int[] SECOND_ACTIONS = {5, 6};
    public static final String TAG = "ib";

    public static int[] a(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("a.(I)[I", new Object[]{new Integer(i)});
        }
        // At most two codes exist, so for i above 2 the remaining slots of iArr stay 0; a negative
        // i throws NegativeArraySizeException at allocation.
        List<Integer> pickRandomActions = c(i);
        int[] iArr = new int[i];
        for (Integer num : pickRandomActions) {
            // The two codes always come from disjoint sets and differ, so indexOf gives each
            // entry's own position.
            iArr[pickRandomActions.indexOf(num)] = b(num.intValue()).getValue();
        }
        return iArr;
    }

    public static ABDetectType b(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ABDetectType) ipChange.ipc$dispatch("b.(I)Lcom/alibaba/security/biometrics/service/model/detector/ABDetectType;", new Object[]{new Integer(i)});
        }
        // Codes outside 0–7 fall back to DONE.
        ABDetectType aBDetectType = ABDetectType.DONE;
        if (i == 0) {
            aBDetectType = ABDetectType.BLINK;
        } else if (i == 1) {
            aBDetectType = ABDetectType.MOUTH;
        } else if (i == 2) {
            aBDetectType = ABDetectType.POS_PITCH;
        } else if (i == 3) {
            aBDetectType = ABDetectType.POS_YAW_LEFT;
        } else if (i == 4) {
            aBDetectType = ABDetectType.POS_YAW_RIGHT;
        } else if (i == 5) {
            aBDetectType = ABDetectType.POS_YAW;
        } else if (i == 6) {
            aBDetectType = ABDetectType.POS_PITCH_UP;
        } else if (i == 7) {
            aBDetectType = ABDetectType.POS_PITCH_DOWN;
        }
        return aBDetectType;
    }

    public static List<Integer> c(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("c.(I)Ljava/util/List;", new Object[]{new Integer(i)});
        }
        ArrayList arrayList = new ArrayList();
        Random random = new Random();
        arrayList.add(Integer.valueOf(FIRST_ACTIONS[random.nextInt(2)]));
        arrayList.add(Integer.valueOf(SECOND_ACTIONS[random.nextInt(2)]));
        // Sorting puts the FIRST_ACTIONS code first, since 0 or 1 is below 5 or 6, while reversing
        // puts it last; picks 1 and 6 give [1, 6] or [6, 1].
        int nextInt = random.nextInt(2);
        if (nextInt == 0) {
            Collections.sort(arrayList);
        } else if (nextInt == 1) {
            Collections.reverse(arrayList);
        }
        // Removes from the front until at most i remain: i = 1 keeps only the later entry, and i
        // of 0 or less empties the list.
        while (arrayList.size() > i && arrayList.size() > 0) {
            arrayList.remove(0);
        }
        return arrayList;
    }
}
