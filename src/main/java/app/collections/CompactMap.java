/*
 * Map kept as two parallel arrays: hashes holds each key's hash code (0 for a null key) in
 * ascending order, and keyValues holds entry i's key at 2i and its value at 2i+1. Lookups
 * binary-search the hash, then scan the neighbouring entries that share it. put and removeAt
 * insert or delete by shifting array slices, get new arrays from allocate when capacity must
 * change, and pass the old arrays to recycle. recycle keeps spare arrays for capacities 4 and 8 in
 * static lists shared by all instances under the class lock. A size change seen while arrays are
 * being replaced raises ConcurrentModificationException.
 */
package app.collections;

import java.util.ConcurrentModificationException;
import java.util.Map;

import util.EmptyArrays;

public class CompactMap<K, V> {
    /**
     * Sorted ascending with one hash per entry in slots 0 to size-1; its length is the capacity,
     * and slots past size may hold stale hashes.
     */
    public int[] hashes = EmptyArrays.INTS;
    public Object[] keyValues = EmptyArrays.OBJECTS;
    public int size = 0;

    /**
     * Searches the first N slots and returns the index of a matching hash, or the complement of
     * the insertion point when there is none; e.g. searching 7 in {2,5,9} moves lo to 2, narrows N
     * to 1 and returns ~2 = -3. An index past the array can occur when N no longer fits it after a
     * concurrent change, and is reported as ConcurrentModificationException.
     */
    public static int binarySearch(int[] hashes, int N, int hash) {
        int lo = 0;
        N -= 1;
        while (lo <= N) {
            // The unsigned shift keeps the midpoint non-negative even if lo + N overflows int.
            int guess = (lo + N) >>> 1;
            final int hg;
            try {
                hg = hashes[guess];
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new ConcurrentModificationException();
            }
            if (hg < hash) {
                lo = guess + 1;
            } else if (hg > hash) {
                N = guess - 1;
            } else {
                return guess;
            }
        }
        return ~lo;
    }

    /**
     * Equal to a CompactMap or any Map of the same size whose value for each of this map's keys
     * equals this map's value. A null value also needs containsKey, so an absent key is not taken
     * as mapped to null. NullPointerException or ClassCastException thrown by a map that rejects
     * the key makes the result false.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof CompactMap) {
            CompactMap<?, ?> m = (CompactMap<?, ?>) o;
            if (size != m.size) {
                return false;
            }

            try {
                for(int i=0; i<size; i++) {
                    K key = (K) keyValues[i<<1];
                    Object mine = keyValues[(i<<1) + 1];
                    Object theirs = m.get(key);
                    if (mine == null) {
                        if (theirs != null || !m.containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
            return true;
        } else if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (size != m.size()) {
                return false;
            }

            try {
                for(int i=0; i<size; i++) {
                    K key = (K) keyValues[i<<1];
                    Object mine = keyValues[(i<<1) + 1];
                    Object theirs = m.get(key);
                    if (mine == null) {
                        if (theirs != null || !m.containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Prints entries in hash order as {k=v, k=v}; a key or value that is this map itself prints as
     * (this Map), so printing does not recurse into itself.
     */
    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i=0; i<size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object key = keyValues[i<<1];
            if (key != this) {
                buffer.append(key);
            } else {
                buffer.append("(this Map)");
            }
            buffer.append('=');
            Object value = keyValues[(i<<1) + 1];
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    
    /**
     * Free lists shared by all instances and guarded by the CompactMap.class lock: each cached
     * keyValues array links to the next one through slot 0 and carries its hashes array in slot 1.
     * The small list serves capacity 4 and the big list capacity 8.
     */
    public static Object[] smallCache;
    /**
     * Count of arrays on each list; recycle stops adding at 10.
     */
    public static int smallCacheSize;
    
    public static Object[] bigCache;
    public static int bigCacheSize;

    /**
     * Pushes a released pair onto the matching list only when hashes has length 8 or 4 and that
     * list holds fewer than 10; any other pair is left to the garbage collector. size says how
     * many entries may still hold references, so only slots 2 to 2*size-1 are nulled, while slots
     * 0 and 1 take the link and the hashes array.
     */
    public static void recycle(int[] hashes, Object[] array, int size) {
        if (hashes.length == 8) {
            synchronized (CompactMap.class) {
                if (bigCacheSize < 10) {
                    array[0] = bigCache;
                    array[1] = hashes;
                    for (int i=(size<<1)-1; i>=2; i--) {
                        array[i] = null;
                    }
                    bigCache = array;
                    bigCacheSize++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (CompactMap.class) {
                if (smallCacheSize < 10) {
                    array[0] = smallCache;
                    array[1] = hashes;
                    for (int i=(size<<1)-1; i>=2; i--) {
                        array[i] = null;
                    }
                    smallCache = array;
                    smallCacheSize++;
                }
            }
        }
    }

    /**
     * Installs arrays for the given capacity, either by popping a cached pair for 4 or 8 and
     * clearing its link slots, or by allocating new ones. It replaces both fields without copying,
     * so callers must keep the old arrays to copy from.
     */
    public final void allocate(int size) {
        if (size == 8) {
            synchronized (CompactMap.class) {
                if (bigCache != null) {
                    Object[] array = bigCache;
                    keyValues = array;
                    bigCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    bigCacheSize--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (CompactMap.class) {
                if (smallCache != null) {
                    Object[] array = smallCache;
                    keyValues = array;
                    smallCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    smallCacheSize--;
                    return;
                }
            }
        }
        hashes = new int[size];
        keyValues = new Object[size<<1];
    }

    /**
     * Detaches the arrays and zeroes size before recycling, so the map already reads as empty
     * while its arrays return to the cache.
     */
    public final void clear() {
        final int N = size;
        if (N > 0) {
            final int[] hashes = this.hashes;
            final Object[] keyValues = this.keyValues;
            this.hashes = EmptyArrays.INTS;
            this.keyValues = EmptyArrays.OBJECTS;
            size = 0;
            recycle(hashes, keyValues, N);
        }
        // A nonzero size here means entries were added by another thread in the meantime.
        if (size > 0) {
            throw new ConcurrentModificationException();
        }
    }

    
    public final boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    public final boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Returns null both for an absent key and for a key mapped to null; containsKey tells the two
     * apart.
     */
    public final V get(Object key) {
        final int index = indexOf(key);
        return index >= 0 ? (V) keyValues[(index<<1)+1]
                : null;
    }

    public final boolean isEmpty() {
        return size <= 0;
    }

    /**
     * Overwrites the value of a found key and returns the old value; otherwise inserts at the
     * complement of the search result, which keeps hashes sorted, and returns null.
     */
    public final V put(K key, V value) {
        final int osize = size;
        final int hash;
        int index;
        if (key == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = key.hashCode();
            index = indexOfHashed(hash, key);
        }
        if (index >= 0) {
            index = (index<<1) + 1;
            final V old = (V) keyValues[index];
            keyValues[index] = value;
            return old;
        }

        index = ~index;
        // The arrays are full, so capacity grows to 4, then to 8, then to 1.5 times the size; e.g.
        // a full map of 12 entries grows to 18.
        if (osize >= hashes.length) {
            final int n = osize >= 8 ? (osize + (osize>>1)) : (osize >= 4 ? 8 : 4);

            final int[] ohashes = hashes;
            final Object[] okeyValues = keyValues;

            allocate(n);

            if (osize != size) {
                throw new ConcurrentModificationException();
            }

            if (hashes.length > 0) {
                // Copies every old slot into the front of the new arrays before the shift below
                // opens a gap.
                System.arraycopy(ohashes, 0, hashes, 0, ohashes.length);
                System.arraycopy(okeyValues, 0, keyValues, 0, okeyValues.length);
            }

            recycle(ohashes, okeyValues, osize);
        }

        // Shifts the entries at and after the insertion point one slot right; e.g. inserting at 1
        // with 3 entries moves hashes 1..2 to 2..3 and keyValues 2..5 to 4..7.
        if (index < osize) {
            System.arraycopy(hashes, index, hashes, index + 1, osize - index);
            System.arraycopy(keyValues, index << 1, keyValues, (index + 1) << 1, (size - index) << 1);
        }

        // Writes the entry only if no other change came in meanwhile and the slot lies within
        // capacity.
        if (osize == size && index < hashes.length) {
            hashes[index] = hash;
            keyValues[index<<1] = key;
            keyValues[(index<<1)+1] = value;
            size++;
            return null;
        }

        // The map was modified concurrently while the arrays were being reallocated.
        throw new ConcurrentModificationException();
    }

    public final V remove(Object key) {
        final int index = indexOf(key);
        if (index >= 0) {
            return removeAt(index);
        }
        return null;
    }

    /**
     * index must be in 0 to size-1; returns the removed entry's value.
     */
    public final V removeAt(int index) {
        final Object old = keyValues[(index<<1) + 1];
        final int osize = size;
        final int nsize;
        // Removing the only entry sends both arrays to recycle and leaves the map on the
        // EmptyArrays arrays.
        if (osize <= 1) {
            recycle(hashes, keyValues, osize);
            hashes = EmptyArrays.INTS;
            keyValues = EmptyArrays.OBJECTS;
            nsize = 0;
        } else {
            nsize = osize - 1;
            final int[] ohashes = hashes;
            // Shrinks when capacity exceeds 8 and under a third of it is used; the new capacity is
            // 1.5 times the old size, or 8 for sizes up to 8. E.g. 11 entries in capacity 36 move
            // to capacity 16.
            if (ohashes.length > (8) && osize < ohashes.length / 3) {
                final int n = osize > 8 ? (osize + (osize>>1)) : 8;

                final Object[] okeyValues = keyValues;

                allocate(n);

                if (osize != size) {
                    throw new ConcurrentModificationException();
                }

                // Copies the entries before index unchanged, then those after it one slot to the
                // left, which leaves out the removed entry.
                if (index > 0) {
                    System.arraycopy(ohashes, 0, hashes, 0, index);
                    System.arraycopy(okeyValues, 0, keyValues, 0, index << 1);
                }
                if (index < nsize) {
                    System.arraycopy(ohashes, index + 1, hashes, index, nsize - index);
                    System.arraycopy(okeyValues, (index + 1) << 1, keyValues, index << 1,
                            (nsize - index) << 1);
                }

            } else {
                if (index < nsize) {
                    System.arraycopy(ohashes, index + 1, ohashes, index, nsize - index);
                    System.arraycopy(keyValues, (index + 1) << 1, keyValues, index << 1,
                            (nsize - index) << 1);
                }
                // Nulls the freed last entry so the array no longer references its key and value.
                keyValues[nsize << 1] = null;
                keyValues[(nsize << 1) + 1] = null;
            }
        }

        if (osize != size) {
            // The map was modified concurrently while the arrays were being reallocated.
            throw new ConcurrentModificationException();
        }

        size = nsize;
        return (V) old;
    }

    public final int indexOf(Object key) {
        return key == null ? indexOfNull() : indexOfHashed(key.hashCode(), key);
    }

    /**
     * Binary search lands on any entry with this hash, so the code scans forward and then backward
     * over the run of equal hashes for an equal key. With no match it returns ~end, the slot just
     * past the run, so put places a colliding new key after the existing ones. With no entries it
     * returns -1, which is ~0.
     */
    public final int indexOfHashed(int hash, Object key) {
        int N = size;
        if (N == 0) {
            return -1;
        }

        int index = binarySearch(hashes, N, hash);
        if (index < 0) {
            return index;
        }

        if (key.equals(keyValues[index<<1])) {
            return index;
        }

        int end = index + 1;
        while (end < N && hashes[end] == hash) {
            if (key.equals(keyValues[end<<1])) {
                return end;
            }
            end++;
        }

        int i = index - 1;
        // Search backwards for a matching key.
        while (i >= 0 && hashes[i] == hash) {
            if (key.equals(keyValues[i<<1])) {
                return i;
            }
            i--;
        }

        return ~end;
    }


    /**
     * Same probe for the null key, which is stored with hash 0 and matched against null by
     * identity; non-null keys whose hashCode is 0 share that run.
     */
    public final int indexOfNull() {
        int N = size;
        if (N == 0) {
            return -1;
        }

        int index = binarySearch(hashes, N, 0);
        if (index < 0) {
            return index;
        }

        if (keyValues[index<<1] == null) {
            return index;
        }

        int end = index + 1;
        while (end < N && hashes[end] == 0) {
            if (keyValues[end<<1] == null) return end;
            end++;
        }

        // Look for NULL from here backwards.
        int i = index - 1;
        while (i >= 0 && hashes[i] == 0) {
            if (keyValues[i<<1] == null) {
                return i;
            }
            i--;
        }

        return ~end;
    }

    /**
     * Scans value slots 1, 3, 5, ... and returns the entry index of the first match, e.g. slot 5
     * gives 5>>1 = 2, or -1 when nothing matches.
     */
    public final int indexOfValue(Object value) {
        final int N = size*2;
        final Object[] array = keyValues;
        if (value == null) {
            for (int i=1; i<N; i+=2) {
                if (array[i] == null) {
                    return i>>1;
                }
            }
        } else {
            for (int i=1; i<N; i+=2) {
                if (value.equals(array[i])) {
                    return i>>1;
                }
            }
        }
        return -1;
    }

    public final int size() {
        return size;
    }

    /**
     * Sums stored key hash XOR value hash over all entries, the same sum of entry hashes that
     * Map.hashCode uses, so the result does not depend on entry order.
     */
    @Override
    public final int hashCode() {
        final int[] hashes = this.hashes;
        final Object[] array = this.keyValues;
        int result = 0;
        int i = 0;
        for (int v=1, s=size; i<s; i++, v+=2) {
            Object value = array[v];
            int hash = hashes[i];

            result += hash ^ (value==null ? 0 : value.hashCode());
        }
        return result;
    }
}
