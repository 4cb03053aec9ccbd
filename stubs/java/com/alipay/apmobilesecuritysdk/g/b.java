/* Stand-in for the Alipay security SDK's class g.b, the partner of the first commit's g/c.java: the
 * owner of the task queue that c drains (c holds the queued tasks, d tells whether a drain runs). */
package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

final class b {
    final LinkedList<Runnable> c = new LinkedList<>();
    boolean d;

    static void access$7700(b owner) {
        owner.d = false;
    }
}
