/*
 * Stand-in for a part of the Alipay security SDK (not served by any registry): the queue that the app's
 * TaskDrainer drains, one task after another on a thread of its own.
 */
package com.alipay.apmobilesecuritysdk.tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TaskQueue {
    final List<Runnable> tasks = Collections.synchronizedList(new ArrayList<Runnable>());
    private boolean draining;

    /**
     * Queues a task; a drainer starts when none runs.
     */
    synchronized void add(Runnable task) {
        tasks.add(task);
        if (!draining) {
            draining = true;
            new Thread(new TaskDrainer(this)).start();
        }
    }

    /**
     * Called by the drainer when it stops; tasks queued meanwhile get a new drainer.
     */
    synchronized void finishDrain() {
        draining = false;
        if (!tasks.isEmpty()) {
            draining = true;
            new Thread(new TaskDrainer(this)).start();
        }
    }
}
