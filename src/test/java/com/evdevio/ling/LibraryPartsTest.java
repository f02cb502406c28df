/*
 * Tests several helper classes in isolation with hand-built inputs: a transformation chain, a GIF
 * transformation, a trampoline worker, a queue-drain observer, a timestamped value, a long-keyed
 * map and a media player adapter. Res and to are small fakes. Res records whether it was recycled,
 * and to makes a transformation that always returns one fixed resource. Together they let each
 * test check which resources were passed on and which were recycled.
 */
package com.evdevio.ling;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * A resource stub whose size is always 1 and whose recycle only sets a flag that tests assert
     * on.
     */
    static class Res<T> implements Resource<T> {
        final T value;
        boolean recycled;

        Res(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public int getSize() {
            return 1;
        }

        public void recycle() {
            recycled = true;
        }
    }

    /**
     * The id is "t" followed by the output value, so chained ids can be predicted.
     */
    static <T> Transformation<T> to(Res<T> out) {
        return new Transformation<T>() {
            public Resource<T> transform(Resource<T> resource, int w, int h) {
                return out;
            }

            public String getId() {
                return "t" + out.value;
            }
        };
    }

    @Test
    @SuppressWarnings("unchecked")
    public void multiTransformationRecyclesIntermediatesButNotTheInput() {
        // The chain runs input to a to b. The final b is returned, the intermediate a must be
        // recycled, and neither the caller's input nor the returned b may be.
        Res<String> input = new Res<>("in"), a = new Res<>("a"), b = new Res<>("b");
        MultiTransformation<String> multi = new MultiTransformation<>(to(a), to(b));
        assertSame(b, multi.transform(input, 10, 10));
        assertTrue(a.recycled);
        assertFalse(input.recycled);
        assertFalse(b.recycled);
        // Ids join in chain order: "ta" + "tb".
        assertEquals("tatb", multi.getId());
    }

    @Test
    public void bitmapAndGifTransformationTransformsTheFirstFrame() {
        // The inner transformation replaces the 4x4 first frame with a 2x2 bitmap. The frame
        // source must pass through as the same object.
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Res<Bitmap> transformed = new Res<>(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        Res<GifFrameSource> source = new Res<>(new GifFrameSource(frame));
        // BitmapPoolAdapter is Glide's pool that keeps nothing, so no bitmap is reused behind the
        // test's back.
        BitmapAndGifTransformation t = new BitmapAndGifTransformation(new BitmapPoolAdapter(), to(transformed));
        Resource<GifDrawable> result = t.transform(new GifDrawableResource(new GifDrawable(new Res<>(frame), source)), 2, 2);
        assertSame(transformed, result.get().getFirstFrameResource());
        assertSame(source, result.get().getFrameSource());
    }

    @Test
    public void trampolineRunsDelayedAndNestedTasksInDueOrder() {
        List<String> order = new ArrayList<>();
        Scheduler.Worker worker = TrampolineScheduler.getInstance().createWorker();
        // The outer task queues a 30 ms task and then an immediate one before adding "outer".
        // Queued work runs only after the current task returns, so the order is outer, nested,
        // then late once its delay has passed, even though late was queued first.
        worker.schedule(() -> {
            worker.schedule(() -> order.add("late"), 30, TimeUnit.MILLISECONDS);
            worker.schedule(() -> order.add("nested"));
            order.add("outer");
        });
        assertEquals(java.util.Arrays.asList("outer", "nested", "late"), order);
    }

    @Test
    public void queueDrainDropsStaleSendersAndSignalsTerminalOnce() {
        List<Object> events = new ArrayList<>();
        QueueDrainObserver<String> observer = new QueueDrainObserver<>(new DownstreamObserver<String>() {
            public void onNext(String value) {
                events.add(value);
            }

            public void onError(Throwable error) {
                events.add(error);
            }

            public void onComplete() {
                events.add("complete");
            }
        }, Disposables.empty(), 16);
        io.reactivex.disposables.Disposable first = Disposables.empty(), second = Disposables.empty();
        // Each offerDisposable replaces the current sender. Once second arrives, first is disposed
        // and a value tagged with first is dropped.
        observer.offerDisposable(first);
        observer.offerNext("a", first);
        observer.offerDisposable(second);
        assertTrue(first.isDisposed());
        observer.offerNext("stale", first);
        observer.offerNext("b", second);
        // Completing twice must give a single "complete", after which the observer reports itself
        // disposed.
        observer.offerComplete(second);
        observer.offerComplete(second);
        assertEquals(java.util.Arrays.asList("a", "b", "complete"), events);
        assertTrue(observer.isDisposed());
    }

    @Test
    public void timedValueEquality() {
        // Equality and hashCode take in the value, the time and the unit. The same 5 in SECONDS
        // and in MILLISECONDS differ, and a null value compares without throwing.
        assertEquals(new TimedValue<>("v", 5, TimeUnit.SECONDS), new TimedValue<>("v", 5, TimeUnit.SECONDS));
        assertEquals(new TimedValue<>("v", 5, TimeUnit.SECONDS).hashCode(), new TimedValue<>("v", 5, TimeUnit.SECONDS).hashCode());
        assertNotEquals(new TimedValue<>("v", 5, TimeUnit.SECONDS), new TimedValue<>("v", 5, TimeUnit.MILLISECONDS));
        assertNotEquals(new TimedValue<>("v", 5, TimeUnit.SECONDS), new TimedValue<>(null, 5, TimeUnit.SECONDS));
    }

    @Test
    public void longKeyMapKeepsEntriesAcrossAResize() {
        // A starting capacity of 2 with 50 inserts forces the map to grow. Each key holds k in
        // both its upper and lower 32 bits; for k = 7 that is 30064771072 + 7 = 30064771079.
        LongKeyMap<String> map = new LongKeyMap<>(2);
        for (long k = 0; k < 50; k++) {
            // put returns the previous value, which is null for a new key.
            assertEquals(null, map.put(k << 32 | k, "v" + k));
        }
        for (long k = 0; k < 50; k++) {
            assertEquals("v" + k, map.get(k << 32 | k));
        }
        // Overwriting returns the old value "v7" and keeps the map size unchanged apart from the
        // value.
        assertEquals("v7", map.put(7L << 32 | 7, "new"));
        assertEquals("new", map.get(7L << 32 | 7));
    }

    @Test
    public void ijkPlayerAdapterForwardsErrorsAndSizeChanges() {
        List<MediaPlayer> players = new ArrayList<>();
        List<ShadowMediaPlayer> shadows = new ArrayList<>();
        // The create listener captures each MediaPlayer the adapter builds, together with its
        // shadow, so the test can drive them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            shadows.add(shadow);
        });
        List<String> events = new ArrayList<>();
        IjkPlayerAdapter adapter = new IjkPlayerAdapter(RuntimeEnvironment.getApplication());
        adapter.setPlayerEventListener(new PlayerEvents() {
            public void onError() {
                events.add("error");
            }

            public void onCompletion() {
                events.add("completion");
            }

            public void onInfo(int what, int extra) {
                events.add("info");
            }

            public void onSeekComplete() {
                events.add("seek");
            }

            public void onVideoSizeChanged(int width, int height) {
                events.add(width + "x" + height);
            }
        });
        adapter.prepare();
        // Fires the error listener with what 1 and extra 2, which should add "error".
        shadows.get(0).invokeErrorListener(1, 2);
        ReflectionHelpers.setField(shadows.get(0), "videoWidth", 640);
        ReflectionHelpers.setField(shadows.get(0), "videoHeight", 360);
        // Reads the size listener the adapter registered from the player's private field and calls
        // it with 640 by 360.
        MediaPlayer.OnVideoSizeChangedListener sizeListener = ReflectionHelpers.getField(players.get(0), "mOnVideoSizeChangedListener");
        sizeListener.onVideoSizeChanged(players.get(0), 640, 360);
        // Only the error and the size change were driven, so exactly these two events are
        // expected, in this order.
        assertEquals(java.util.Arrays.asList("error", "640x360"), events);
    }
}
