package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

/**
 * Owner of the task queue that c drains: c holds the queued tasks, d tells whether a drain runs.
 */
final class b {
    final LinkedList<Runnable> c = new LinkedList<>();
    boolean d;

    static void access$7700(b owner) {
        owner.d = false;
    }
}
