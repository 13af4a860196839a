// Stand-in for com.ut.mini.internal.d, a class that the first commit uses and holds in no file of its package, written from its callers: the user-tracking service's extension to the log (short name as the code uses it), which app/core's TLogRegistrar registers when the TLog extension switch is on (no member is called).
package com.ut.mini.internal;

public class d {
}
