// Stand-in for the cashier SDK's class-verification marker (com.alipay.android.hackbyte.ClassVerifier): a class that static blocks only name, under a condition that never holds.
package com.alipay.android.hackbyte;

public class ClassVerifier {
}
