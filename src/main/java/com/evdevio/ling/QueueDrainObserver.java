/*
 * Serializes signals into a downstream observer and forwards only those whose sender is the
 * current drain Disposable. Each offer method enqueues a sender followed by a
 * NotificationLite-encoded signal, then calls drain, which reads the queue two entries at a time.
 * The wip counter ensures that only one thread drains at a time. Offering a new Disposable
 * replaces the current one and disposes the old, so signals tagged with an older sender are
 * discarded. An error or a completion clears the queue, disposes upstream and terminates
 * downstream once.
 */
package com.evdevio.ling;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.util.NotificationLite;

public final class QueueDrainObserver<T> extends BaseObserver implements Disposable {

    final DownstreamObserver<? super T> downstream;
    final ValueQueue<Object> queue;

    /**
     * Starts as EmptyDisposable, so the first offerDisposable, which tags its pair with this very
     * field, is accepted by drain.
     */
    volatile Disposable drainUpstream;

    volatile boolean disposed;

    Disposable upstream;

    public QueueDrainObserver(DownstreamObserver<? super T> actual, Disposable upstream, int capacityHint) {
        this.downstream = actual;
        this.upstream = upstream;
        this.queue = new ValueQueue<>(capacityHint);
        this.drainUpstream = EmptyDisposable.INSTANCE;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            disposeUpstream();
        }
    }

    @Override
    public boolean isDisposed() {
        // Reports upstream's own state while it is held, and falls back to the flag after
        // disposeUpstream has nulled it.
        Disposable u = upstream;
        if (u != null) {
            return u.isDisposed();
        }
        return disposed;
    }


    /**
     * Disposes the upstream.
     */
    void disposeUpstream() {
        Disposable d = upstream;
        // Nulling the field before disposing means upstream is disposed at most once, even if this
        // method runs repeatedly.
        upstream = null;
        if (d != null) {
            d.dispose();
        }
    }

    /**
     * Offers a disposable signal the current drain Disposable.
     *
     * @param next the new Disposable.
     * @return false if already disposed
     */
    public boolean offerDisposable(Disposable next) {
        if (disposed) {
            return false;
        }
        // Tagged with the current drain Disposable, so drain applies the swap only if no other
        // swap has replaced that Disposable first.
        queue.offer(drainUpstream, NotificationLite.disposable(next));
        drain();
        return true;
    }

    /**
     * Offers a value to the queue.
     *
     * @param value the value to offer
     * @param sender the sender
     * @return false if already disposed
     */
    public boolean offerNext(T value, Disposable sender) {
        if (disposed) {
            return false;
        }
        queue.offer(sender, NotificationLite.next(value));
        drain();
        return true;
    }

    /**
     * Offers an error signal to the queue.
     *
     * @param ex the error
     * @param sender the sender
     */
    public void offerError(Throwable ex, Disposable sender) {
        if (disposed) {
            // After disposal the error is handed to ErrorReporter rather than being dropped.
            ErrorReporter.report(ex);
            return;
        }
        queue.offer(sender, NotificationLite.error(ex));
        drain();
    }

    /**
     * Offers a termination signal to the queue.
     *
     * @param sender the sender
     */
    public void offerComplete(Disposable sender) {
        // Enqueued even after disposal; drain signals onComplete only while the disposed flag is
        // still false.
        queue.offer(sender, NotificationLite.complete());
        drain();
    }


    void drain() {

        // Only the caller that raises wip from zero drains; any other caller just bumps the
        // counter, and the running loop picks up its entries.
        if (wip.getAndIncrement() != 0) {
            return;
        }

        final ValueQueue<Object> queue = this.queue;
        final DownstreamObserver<? super T> local = this.downstream;


        int missed = 1;

        for (;;) {

            for (;;) {
                Object o = queue.poll();

                if (o == null) {
                    break;
                }

                // The second poll is the signal that was enqueued together with the sender in o.
                Object v = queue.poll();

                // Pairs whose sender is no longer the drain Disposable skip every branch and are
                // discarded.
                if (o == drainUpstream) {
                    if (NotificationLite.isDisposable(v)) {
                        Disposable next = NotificationLite.getDisposable(v);

                        drainUpstream.dispose();

                        // If disposal happened in the meantime, the incoming Disposable is
                        // disposed at once instead of being kept.
                        if (disposed) {
                            next.dispose();
                        } else {
                            drainUpstream = next;
                        }
                    } else if (NotificationLite.isError(v)) {
                        // Clearing drops any pending signals, so nothing reaches downstream after
                        // the terminal event.
                        queue.clear();
                        disposeUpstream();
                        Throwable ex = NotificationLite.getError(v);

                        if (!disposed) {
                            disposed = true;
                            local.onError(ex);
                        } else {
                            ErrorReporter.report(ex);
                        }
                    } else if (NotificationLite.isComplete(v)) {
                        queue.clear();
                        disposeUpstream();
                        if (!disposed) {
                            disposed = true;
                            local.onComplete();
                        }
                    } else {
                        @SuppressWarnings("unchecked")
                        T value = (T)NotificationLite.getValue(v);
                        local.onNext(value);
                    }
                }
            }

            // Example: two offers during a pass raise wip from 1 to 3, and subtracting 1 leaves 2,
            // so the loop repeats; subtracting 2 next gives 0, and the drain exits.
            missed = wip.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

}
