/*
 * Hash map from primitive long keys to values, built on separate chaining. Each bucket is a singly
 * linked list of Node. put adds new keys at the head of a bucket and doubles the table once size
 * passes threshold. resize relinks the existing nodes into the new table rather than copying them.
 */
package com.evdevio.ling;

public final class LongKeyMap<T> {

    static final class Node<T> {
        final long key;
        T value;
        Node<T> next;

        Node(final long key, final T value, final Node<T> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }

    private Node<T>[] table;

    private int capacity;

    private int threshold;

    private int size;

    public LongKeyMap() {
        this(16);
    }

    @SuppressWarnings("unchecked")
    public LongKeyMap(final int capacity) {
        this.capacity = capacity;
        // The threshold is four thirds of capacity, so a default map of 16 buckets has threshold
        // 21 and grows on the 22nd distinct key.
        this.threshold = capacity * 4 / 3;
        this.table = new Node[capacity];
    }

    public T get(long key) {
        // Folds the high and low 32 bits together with XOR and clears the sign bit so the modulo
        // is never negative. Key 5 gives bucket 5; key 1L<<32 gives high half 1 and low half 0, so
        // bucket 1.
        int index = (((int)(key >>> 32) ^ (int)key) & 0x7fffffff) % capacity;
        for (Node<T> e = table[index]; e != null; e = e.next) {
            if (e.key == key) {
                return e.value;
            }
        }
        return null;
    }

    public T put(long key, T value) {
        int index = (((int)(key >>> 32) ^ (int)key) & 0x7fffffff) % capacity;

        final Node<T> first = table[index];
        for (Node<T> e = first; e != null; e = e.next) {
            // For an existing key the value is replaced and the old value returned; size does not
            // change.
            if (e.key == key) {
                T oldValue = e.value;
                e.value = value;
                return oldValue;
            }
        }

        table[index] = new Node<T>(key, value, first);
        if (++size > threshold) {
            resize(capacity * 2);
        }
        return null;

    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void resize(final int newCapacity) {
        final Node[] newTable = new Node[newCapacity];
        Node<T> e;
        Node<T> next;
        Node<T> first;
        int index;
        long key;
        // Each node is moved to the head of its bucket in the new table, so the order within a
        // chain can reverse.
        for (int i = 0, len = table.length; i < len; i++) {
            e = table[i];
            while (e != null) {
                key = e.key;
                index = (((int)(key >>> 32) ^ (int)key) &
                        0x7fffffff) % newCapacity;
                // next is saved before e.next is overwritten, or the rest of the old chain would
                // be lost.
                next = e.next;
                first = newTable[index];
                e.next = first;
                newTable[index] = e;
                e = next;
            }
        }
        table = newTable;
        capacity = newCapacity;
        threshold = newCapacity * 4 / 3;
    }

}
