package com.taltevo.android.core.threadpool;

/**
 * A job submitted to the {@link ThreadPool}: it can be cancelled and waited for, and carries the flags its submitter
 * sets (e.g. whether the screen that made it is active).
 */
public interface Future<T> {
    void cancel();

    boolean isCancelled();

    boolean isDone();

    /**
     * Waits for the job and gives its result (null when it was cancelled or failed).
     */
    T get();

    void addFlag(int flag);

    void removeFlag(int flag);
}
