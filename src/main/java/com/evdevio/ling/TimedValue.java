package com.evdevio.ling;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

/** 封装一个值及其时间戳。 */
public final class TimedValue<T> {
    /** The timestamp value. */
    final long time;
    /** 时间单位 */
    final TimeUnit unit;
    /** The wrapped value. */
    final T value;

    /**
     * 构造绝对时间的对象
     *
     * @param value the value to associate with a timestamp
     * @param time the timestamp value
     * @param unit the time unit, not null
     */
    public TimedValue(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // unit must not be null, because hashCode calls unit.hashCode() without a null check.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    /**
     * 返回值
     *
     * @return the contained value
     */
    public T getValue() {
        return value;
    }

    /**
     * 返回时间
     *
     * @return the time
     */
    public long getTime() {
        return time;
    }

    @Override public boolean equals(Object o) {
        if (o instanceof TimedValue) {
            TimedValue<?> v = (TimedValue<?>) o;
            // Equal only when value, time and unit all match, so 5 SECONDS is not equal to 5000
            // MILLISECONDS.
            return ObjectHelper.equals(value, v.value) && time == v.time && ObjectHelper.equals(unit, v.unit);
        }
        return false;
    }

    @Override public int hashCode() {
        int h = value != null ? value.hashCode() : 0;
        long a = time;
        // Folds the 64-bit time into the int hash. Equal objects still hash alike because hashCode
        // uses the same three fields as equals.
        h = h * 31 + (int)(a ^ (a >>> 31));
        return h * 31 + unit.hashCode();
    }

    @Override public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
