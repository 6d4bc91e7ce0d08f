/*
 * Drains a shared task list on this thread in first-in, first-out order until it is empty or a
 * task throws, and always calls finishDrain afterwards.
 */
package com.alipay.apmobilesecuritysdk.tasks;

import android.os.Process;

final class TaskDrainer implements Runnable {
    final TaskQueue queue;

    TaskDrainer(TaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);

            while(!this.queue.tasks.isEmpty()) {
                Runnable task = this.queue.tasks.get(0);
                this.queue.tasks.remove(0);
                // Null entries are skipped and do not stop the drain.
                if(task != null) {
                    task.run();
                }
            }
        } catch (Exception e) {
            // stop draining on the first failing task
        } finally {
            this.queue.finishDrain();
        }

    }
}
