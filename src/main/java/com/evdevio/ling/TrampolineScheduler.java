/*
 * Runs RxJava work on the thread that schedules it instead of on a pool. Direct scheduling runs
 * the task, after sleeping out any delay, and returns an empty disposable. Each worker keeps a
 * priority queue ordered by due time, then by sequence number. Whichever call finds the worker
 * idle drains that queue on its own thread. Tasks scheduled from inside a running task wait in the
 * queue until the running task returns.
 */
package com.evdevio.ling;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executes work on the current thread on a simple trampoline-style
 * mechanism.
 */
public final class TrampolineScheduler extends Scheduler {

    private static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    /**
     * @return returns the singleton TrampolineScheduler instance
     */
    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    TrampolineScheduler() {
    }

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        run.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // The calling thread blocks for the whole delay. An interrupt restores the interrupt
            // flag, is passed to ErrorReporter, and skips run.
            unit.sleep(delay);
            run.run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            ErrorReporter.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    static final class SleepingRunnable implements Runnable {
        private final Runnable runnable;
        private final TrampolineWorker worker;
        private final long execTime;

        SleepingRunnable(Runnable runnable, TrampolineWorker worker, long execTime) {
            this.runnable = runnable;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            // disposed is checked both before and after the sleep, so disposing during the wait
            // keeps the task from running.
            if (!worker.disposed) {
                long t = worker.now(TimeUnit.MILLISECONDS);
                // A due time already past runs at once. For example, execTime 1500 with now at
                // 1200 sleeps 300 ms first.
                if (execTime > t) {
                    long delta = execTime - t;
                    if (delta > 0) {
                        try {
                            Thread.sleep(delta);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            ErrorReporter.onError(e);
                            return;
                        }
                    }
                }

                if (!worker.disposed) {
                    runnable.run();
                }
            }
        }
    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final Runnable runnable;
        final long time;
        final int counter;

        volatile boolean disposed;

        TimedRunnable(Runnable runnable, Long time, int counter) {
            this.runnable = runnable;
            this.time = time;
            this.counter = counter;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            int timeCompare = ObjectHelper.compare(time, o.time);
            if (timeCompare == 0) {
                return ObjectHelper.compare(counter, o.counter);
            }
            return timeCompare;
        }
    }

    static final class TrampolineWorker extends Worker implements Disposable {
        final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        /**
         * Counts enqueues that the drain loop has not yet accounted for; only the caller that
         * raises it from 0 drains the queue.
         */
        private final AtomicInteger wip = new AtomicInteger();

        volatile boolean disposed;

        final AtomicInteger sequence = new AtomicInteger();

        @Override
        public Disposable schedule(Runnable run) {
            // Immediate tasks carry the current time. So one scheduled at 10 ms runs before a
            // delayed task already queued for 100 ms.
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        Disposable enqueue(Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            final TimedRunnable timedRunnable = new TimedRunnable(run, execTime, sequence.incrementAndGet());
            queue.add(timedRunnable);

            // A nested schedule during a run raises wip from 1 to 2, and the loop polls that task.
            // On the empty queue the loop subtracts 1 to get 1 and polls again. It then subtracts
            // 1 to get 0 and stops, so no queued task is stranded.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                for (; ; ) {

                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            break;
                        }
                    } else if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }

                return EmptyDisposable.INSTANCE;
            }

            // Callers that only queued a task get a disposable that flags the task and removes it.
            // The flag still stops the task if the drain loop has polled it but not yet run it.
            return Disposables.fromRunnable(new Runnable() {
                @Override
                public void run() {
                    timedRunnable.disposed = true;
                    queue.remove(timedRunnable);
                }
            });
        }

        @Override
        public void dispose() {
            // Only sets the flag, which enqueue and SleepingRunnable read before running work.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
