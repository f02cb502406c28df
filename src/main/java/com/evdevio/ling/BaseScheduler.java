/*
 * Gives every worker synchronous execution: schedule blocks the calling thread for the delay, then
 * runs the task on that same thread before it returns.
 */
package com.evdevio.ling;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/** A scheduler that runs each task at once on the calling thread, after its delay. */
public abstract class BaseScheduler extends Scheduler {

    @Override
    public Worker createWorker() {
        return new Worker() {
            private final Disposable disposable = Disposables.empty();

            @Override
            public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                // Once the worker is disposed, tasks are skipped; the handle returned is already
                // disposed because the task has finished by the time it comes back.
                if (!disposable.isDisposed()) {
                    try {
                        unit.sleep(delay);
                        run.run();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that sleep cleared and sends the error to
                        // the global handler; the task does not run.
                        Thread.currentThread().interrupt();
                        ErrorReporter.onError(e);
                    }
                }
                return Disposables.disposed();
            }

            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}
