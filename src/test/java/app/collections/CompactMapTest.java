/*
 * Exercises CompactMap against HashMap-like behaviour: replacing and removing values, colliding
 * hashes and the null key, growing and shrinking of its hashes array, and equals, hashCode and
 * toString compared with a HashMap. The growth test also checks that a fresh map built after
 * another one shrank holds only its own entries.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

public class CompactMapTest {

    @Test
    public void putGetAndRemove() {
        CompactMap<String, Integer> map = new CompactMap<>();
        assertNull(map.put("b", 2));
        map.put("a", 1);
        // put returns the value it replaces, so the old 2 comes back and containsValue no longer
        // finds it.
        assertEquals(Integer.valueOf(2), map.put("b", 20));
        assertEquals(Integer.valueOf(20), map.get("b"));
        assertTrue(map.containsKey("a"));
        assertTrue(map.containsValue(20));
        assertFalse(map.containsValue(2));
        assertEquals(2, map.size());
        assertEquals(Integer.valueOf(1), map.remove("a"));
        // Removing a key that is already gone gives null instead of throwing.
        assertNull(map.remove("a"));
        // With "a" removed, "b" is the only entry and sits at index 0.
        assertEquals(Integer.valueOf(20), map.removeAt(0));
        assertTrue(map.isEmpty());
        map.put("c", 3);
        map.clear();
        assertEquals(0, map.size());
        assertNull(map.get("c"));
    }

    @Test
    public void nullKeyAndEqualHashesKeepApart() {
        CompactMap<String, String> map = new CompactMap<>();
        // "Aa" and "BB" share a hash, and "" hashes to 0 like the null key
        map.put("Aa", "first");
        map.put("BB", "second");
        map.put(null, "none");
        map.put("", "empty");
        assertEquals("first", map.get("Aa"));
        assertEquals("second", map.get("BB"));
        assertEquals("none", map.get(null));
        assertEquals("empty", map.get(""));
        // Removing one of two keys with the same hash must leave the other reachable.
        assertEquals("first", map.remove("Aa"));
        assertEquals("second", map.get("BB"));
        // Removing null must not disturb "", which shares its hash of 0.
        assertEquals("none", map.remove(null));
        assertFalse(map.containsKey(null));
        assertEquals("empty", map.get(""));
    }

    @Test
    public void growsPast4And8AndShrinksOnRemove() {
        CompactMap<Integer, Integer> map = new CompactMap<>();
        for (int i = 0; i < 30; i++) {
            map.put(i, i * 10);
            if (i == 3 || i == 7) {
                // The hashes array holds exactly 4 slots after the fourth put and 8 after the
                // eighth, and grows further afterwards.
                assertEquals(i + 1, map.hashes.length);
            }
        }
        assertEquals(30, map.size());
        // Removes keys 29 down to 4, leaving the four smallest.
        for (int i = 29; i >= 4; i--) {
            assertEquals(Integer.valueOf(i * 10), map.remove(i));
        }
        // After shrinking from 30 entries to 4, the array stays at 8 slots rather than 4.
        assertEquals(8, map.hashes.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(Integer.valueOf(i * 10), map.get(i));
        }

        // the arrays of the first growth steps were pooled; a new map takes them back empty
        CompactMap<Integer, Integer> next = new CompactMap<>();
        // Five entries push the new map past 4 slots, so it passes through the sizes the first map
        // grew through.
        for (int i = 0; i < 5; i++) {
            next.put(100 + i, i);
        }
        assertEquals(5, next.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(Integer.valueOf(i), next.get(100 + i));
            // Keys 0 to 4 from the earlier map must not show up in the new one.
            assertFalse(next.containsKey(i));
        }
    }

    @Test
    public void equalsHashCodeAndToStringMatchAMap() {
        CompactMap<String, String> map = new CompactMap<>();
        map.put("a", "1");
        map.put("b", null);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("a", "1");
        hashMap.put("b", null);
        // Equal to a HashMap with the same entries, null values included, and with the same hash
        // code.
        assertTrue(map.equals(hashMap));
        assertEquals(hashMap.hashCode(), map.hashCode());

        CompactMap<String, String> same = new CompactMap<>();
        same.put("b", null);
        same.put("a", "1");
        // Insertion order does not affect equals.
        assertTrue(map.equals(same));

        hashMap.remove("b");
        hashMap.put("c", null);
        // Same size and a null value under a different key must still be unequal, so equals cannot
        // rely on get returning null for a missing key.
        assertFalse(map.equals(hashMap));
        same.put("b", "2");
        assertNotEquals(map, same);
        assertEquals("{a=1, b=null}", map.toString());
        assertEquals("{}", new CompactMap<String, String>().toString());
    }
}
