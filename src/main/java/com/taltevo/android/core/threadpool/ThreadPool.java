/*
 * Runs Jobs on a ThreadPoolExecutor, wrapping each one in a Worker that is at once the Runnable,
 * the Future handed back to the caller and the JobContext passed to the job. submit builds the
 * Worker, queues it and returns it at once. When the job ends, its result and done flag are stored
 * under the Worker's lock and threads waiting in get are woken. The listener, if any, is then
 * called on the worker thread or posted to the main looper.
 */
package com.taltevo.android.core.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's pool of worker threads for jobs that report to a {@link FutureListener}, on the worker or, when asked,
 * on the main thread.
 */
public class ThreadPool {
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = 8;
    private static final int KEEP_ALIVE_SECONDS = 10;

    private final Executor mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface Job<T> {
        T run(JobContext jc);
    }

    public interface JobContext {
        boolean isCancelled();
    }

    public ThreadPool() {
        // With an unbounded queue, ThreadPoolExecutor never starts threads beyond the four core
        // ones; further jobs wait in the queue rather than raise the thread count toward eight.
        mExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null, false, 0);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        return submit(job, listener, false, 0);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean onMainThread) {
        return submit(job, listener, onMainThread, 0);
    }

    /**
     * @param onMainThread whether the listener is told on the main thread rather than on the worker
     * @param flag         the job's first flags
     */
    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean onMainThread, int flag) {
        Worker<T> worker = new Worker<>(job, listener, onMainThread, flag);
        mExecutor.execute(worker);
        return worker;
    }

    private class Worker<T> implements Runnable, Future<T>, JobContext {
        private final Job<T> mJob;
        private final FutureListener<T> mListener;
        private final boolean mOnMainThread;
        private volatile int mFlag;
        private volatile boolean mCancelled;
        private boolean mDone;
        private T mResult;

        Worker(Job<T> job, FutureListener<T> listener, boolean onMainThread, int flag) {
            mJob = job;
            mListener = listener;
            mOnMainThread = onMainThread;
            mFlag = flag;
        }

        @Override
        public void run() {
            T result = null;
            try {
                // A job cancelled before its turn never runs, yet still ends with a null result
                // and still notifies the listener; cancelling later only sets the flag that the
                // job may poll through JobContext.isCancelled.
                if (!mCancelled) {
                    result = mJob.run(this);
                }
            } catch (RuntimeException e) {
                // A failed job reports a null result to the listener.
                result = null;
            } finally {
                // The result and the done flag are set under the same lock that get waits on, so a
                // waiter sees both together; notifyAll wakes every thread blocked in get.
                synchronized (this) {
                    mResult = result;
                    mDone = true;
                    notifyAll();
                }
            }
            // The listener is told after the lock is released, so it can call get and receive the
            // result without blocking.
            if (mListener != null) {
                if (mOnMainThread) {
                    mMainHandler.post(() -> mListener.onFutureDone(this));
                } else {
                    mListener.onFutureDone(this);
                }
            }
        }

        @Override
        public void cancel() {
            mCancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return mCancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return mDone;
        }

        @Override
        public synchronized T get() {
            waitDone();
            return mResult;
        }

        private void waitDone() {
            while (!mDone) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // On interrupt the thread's interrupt flag is restored and get returns the
                    // result held so far, which is null if the job has not finished.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        @Override
        public void addFlag(int flag) {
            // Flags form a bit set: addFlag(0x2) on 0x1 gives 0x3, and removeFlag(0x1) then leaves
            // 0x2.
            mFlag |= flag;
        }

        @Override
        public void removeFlag(int flag) {
            mFlag &= ~flag;
        }
    }
}
