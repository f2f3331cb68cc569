/*
 * Tests the results screen's score text, the top-five table it writes and the records browser.
 * Records live in the miPrefer preferences under a difficulty prefix, the 1-based rank and m, such
 * as facil1m. store() replaces the whole file with one list, and records() reads five ranks back,
 * giving 0 for missing ones. Building the results screen with result() is enough to score the game
 * and write the record, so each test stores, builds and reads back.
 */
package com.valnolix.memorize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("miPrefer", Context.MODE_PRIVATE);
    }

    /**
     * clear() wipes every key, other prefixes too, so store("facil") with no values resets all
     * records; commit() writes them before the next activity reads.
     */
    static void store(String prefix, int... records) {
        SharedPreferences.Editor editor = prefs().edit().clear();
        for (int i = 0; i < records.length; i++) {
            // Ranks count from 1: store("facil", 2000, 1000) writes facil1m = 2000 and facil2m =
            // 1000.
            editor.putInt(prefix + (i + 1) + "m", records[i]);
        }
        editor.commit();
    }

    static int[] records(String prefix) {
        int[] records = new int[5];
        for (int i = 0; i < 5; i++) {
            records[i] = prefs().getInt(prefix + (i + 1) + "m", 0);
        }
        return records;
    }

    /** A game of 12 logos, 10 tries and 30 s: 1440 points, bonus (1140 + 1190) / 2, total 2605. */
    static RecordsMatchupActivity result(String key, int logos) {
        // TIEMPO is a long in milliseconds; 30000 shows as 30.0s.
        Intent intent = new Intent().putExtra("DIFICULTAD", key).putExtra("LOGOS", logos)
                .putExtra("TRIES", 10).putExtra("TIEMPO", 30000L);
        return Robolectric.buildActivity(RecordsMatchupActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resultShowsTheScore() {
        RecordsMatchupActivity result = result("EASY", 12);
        assertEquals("Difficulty : Easy", text(result, R.id.txt_dificultad));
        assertEquals("LOGOS : 12", text(result, R.id.txt_logos));
        assertEquals("Tries : 10", text(result, R.id.txt_intentos));
        assertEquals("Time : 30.0s", text(result, R.id.txt_tiempo));
        assertEquals("Score : 1440", text(result, R.id.txt_puntos));
        // The bonus is 2330 / 2 = 1165, and 1440 + 1165 gives the total of 2605.
        assertEquals("BONUS : 1165", text(result, R.id.txt_bonus));
        assertEquals("Total : 2605", text(result, R.id.txt_total));

        // The back button finishes the results screen.
        result.findViewById(R.id.btn_back).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void oddLogoCountIsRoundedDown() {
        // 13 logos give the same text as 12, so an odd count is cut to the even count below it
        // before scoring.
        RecordsMatchupActivity result = result("HARD", 13);
        assertEquals("LOGOS : 12", text(result, R.id.txt_logos));
        assertEquals("Total : 2605", text(result, R.id.txt_total));
    }

    @Test
    public void totalTakesItsPlaceInTheTopFive() {
        // 2605 goes in above the first lower record and the rest shift down one rank: {2000, 1000}
        // becomes {2605, 2000, 1000, 0, 0}.
        store("facil", 2000, 1000);
        result("EASY", 12);
        assertArrayEquals(new int[] {2605, 2000, 1000, 0, 0}, records("facil"));

        store("facil", 3000, 2000, 1000);
        result("EASY", 12);
        assertArrayEquals(new int[] {3000, 2605, 2000, 1000, 0}, records("facil"));

        store("facil", 5000, 4000, 3000);
        result("EASY", 12);
        assertArrayEquals(new int[] {5000, 4000, 3000, 2605, 0}, records("facil"));

        // With five records all above 2605, the table is left unchanged.
        store("facil", 9000, 8000, 7000, 6000, 5000);
        result("EASY", 12);
        assertArrayEquals(new int[] {9000, 8000, 7000, 6000, 5000}, records("facil"));
    }

    @Test
    public void eachDifficultyWritesOnlyItsOwnRecords() {
        // keys and prefixes pair by index: EASY writes facil, NORMAL normal, ADVANCED advanced and
        // HARD dificil.
        String[] keys = {"EASY", "NORMAL", "ADVANCED", "HARD"};
        String[] prefixes = {"facil", "normal", "advanced", "dificil"};
        for (int k = 0; k < keys.length; k++) {
            // Clears every prefix before each game, so only the difficulty played can hold 2605.
            store("facil");
            result(keys[k], 12);
            for (int p = 0; p < prefixes.length; p++) {
                assertEquals(keys[k] + " in " + prefixes[p], p == k ? 2605 : 0, records(prefixes[p])[0]);
            }
        }
    }

    @Test
    public void browserShowsEachDifficultyAndWraps() {
        store("normal", 5000, 4000);
        // The browser takes the difficulty as an int index, with 1 meaning Normal, while the
        // results screen takes a String key.
        Intent intent = new Intent().putExtra("DIFICULTAD", 1);
        RecordsMemoActivity browser = Robolectric.buildActivity(RecordsMemoActivity.class, intent).setup().get();
        assertEquals("Normal", text(browser, R.id.txt_dificultadRecordMemo));
        assertEquals("1. 5000 pts", text(browser, R.id.record1memo));
        assertEquals("2. 4000 pts", text(browser, R.id.record2memo));
        // Ranks with no record show dashes.
        assertEquals("3. - - - - - -", text(browser, R.id.record3memo));
        assertEquals("5. - - - - - -", text(browser, R.id.record5memo));

        // Forward runs Normal, Advanced, Hard, Easy and wraps back to Normal; back from Normal
        // gives Easy, then wraps to Hard.
        String[] forward = {"Advanced", "Hard", "Easy", "Normal"};
        for (String label : forward) {
            browser.findViewById(R.id.buttonForwardRecordMemo).performClick();
            assertEquals(label, text(browser, R.id.txt_dificultadRecordMemo));
        }
        String[] back = {"Easy", "Hard"};
        for (String label : back) {
            browser.findViewById(R.id.buttonBackRecordMemo).performClick();
            assertEquals(label, text(browser, R.id.txt_dificultadRecordMemo));
        }
        // Only normal was stored, so Hard's first rank is empty.
        assertEquals("1. - - - - - -", text(browser, R.id.record1memo));
    }
}
