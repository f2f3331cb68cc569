/*
 * Robolectric tests that drive the memory game end to end. menu() builds the menu activity and
 * choose() picks a difficulty and presses a button; the Intent that press records is then used to
 * build the game or records screen. click() turns a card by clicking its ViewAnimator, then
 * advances the paused main looper so the flip finishes before anything is checked. findEveryPair()
 * solves a board by matching image resource ids, which is how the full-game and ad tests reach the
 * results screen. Settings, the dialog choice and ad state outlive one activity, so later menu()
 * or game() calls in a test see what earlier ones left.
 */
package com.valnolix.memorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import app.menu.Card;
import app.menu.SpinnerItem;

import callbacks.AdCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.RealViewAnimator.class)
public class GameTest {

    /** Lets ViewAnimator run its real flip animations, so the cards' flip listeners fire. */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }

    /**
     * Runs every main-looper task due within the next three seconds of the looper's clock, so
     * posted steps such as card flips have finished when it returns.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Each call builds a new menu through create, start and resume, then idles so posted startup
     * work, such as showing the dialog, has run; stored preferences persist between calls within
     * one test.
     */
    static MatchupMenuActivity menu() {
        MatchupMenuActivity menu = Robolectric.buildActivity(MatchupMenuActivity.class).setup().get();
        idle();
        return menu;
    }

    /**
     * Returns the SpinnerItem's value, not its position; for the orientation spinner that value is
     * an ActivityInfo orientation constant, as the settings test checks.
     */
    static int selected(MatchupMenuActivity menu, int spinnerId) {
        return ((SpinnerItem) ((Spinner) menu.findViewById(spinnerId)).getSelectedItem()).value;
    }

    /**
     * Starts the game straight from the two extras the menu would send, skipping the menu, and
     * returns the controller so a test can later drive pause, stop and destroy.
     */
    static ActivityController<MatchupActivity> game(int difficulty, int orientation) {
        Intent intent = new Intent().putExtra("DIFICULTAD", difficulty).putExtra("ORIENTACION", orientation);
        return Robolectric.buildActivity(MatchupActivity.class, intent).setup();
    }

    /** Chooses the difficulty on the menu, presses the button and returns what it starts. */
    static Intent choose(int difficulty, int buttonId) {
        MatchupMenuActivity menu = menu();
        ((Spinner) menu.findViewById(R.id.spinner_difficulty)).setSelection(difficulty);
        // Lets the spinner's selection reach the menu before the button is pressed.
        idle();
        menu.findViewById(buttonId).performClick();
        // Robolectric records the started Intent without launching anything; the caller builds the
        // next screen from it.
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * The click goes to the card's ViewAnimator, and idling lets the flip and any match or
     * mismatch handling finish.
     */
    static void click(Card card) {
        card.animator.performClick();
        idle();
    }

    /**
     * Cells are added row by row, null cells included; the callers here pass only easy boards.
     */
    static List<Card> cards(MatchupActivity game) {
        List<Card> cards = new ArrayList<>();
        for (Card[] row : game.board.grid) {
            for (Card card : row) {
                cards.add(card);
            }
        }
        return cards;
    }

    /**
     * For each face-down card (flipState 0) it finds the other card with the same image resource
     * and turns both; the pair then reads flipState 4 and shows child 1, its face, so neither is
     * picked again. On the 12-card easy board this makes 6 turns of two clicks.
     */
    static void findEveryPair(List<Card> cards) {
        for (Card card : cards) {
            for (Card pair : cards) {
                // pair != card keeps a card from matching itself, and re-reading card.flipState
                // stops further clicks once the card is matched inside this inner loop.
                if (card.flipState == 0 && pair != card && pair.model.resId == card.model.resId) {
                    click(card);
                    click(pair);
                    assertEquals(4, card.flipState);
                    assertEquals(1, card.animator.getDisplayedChild());
                }
            }
        }
    }

    @Test
    public void settingsAreStoredAndShownOnTheNextStart() {
        MatchupMenuActivity menu = menu();
        // A first start shows difficulty value 1 before anything is stored.
        assertEquals(1, selected(menu, R.id.spinner_difficulty));
        ((Spinner) menu.findViewById(R.id.spinner_difficulty)).setSelection(3);
        ((Spinner) menu.findViewById(R.id.spinner_theme)).setSelection(2);
        ((Spinner) menu.findViewById(R.id.spinner_orientation)).setSelection(1);
        ((CompoundButton) menu.findViewById(R.id.switch_sound)).setChecked(false);
        // Idling lets the selection listeners store the new values; menu.difficulty already holds
        // 3 afterwards.
        idle();
        assertEquals(3, menu.difficulty);

        // A second instance has only the stored preferences to go on, so each spinner and the
        // switch must come back as set above.
        MatchupMenuActivity again = menu();
        assertEquals(3, selected(again, R.id.spinner_difficulty));
        assertEquals(2, selected(again, R.id.spinner_theme));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, selected(again, R.id.spinner_orientation));
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_sound)).isChecked());
    }

    @Test
    public void dialogClosesWithOkAndStaysAwayAfterDontShowAgain() {
        menu();
        // The first menu shows the dialog, and OK only closes it, so the next start shows it
        // again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());

        menu();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // After the don't-show button no new dialog is made, so on the next start the latest
        // dialog is still this one.
        dialog.findViewById(R.id.btn_dont_show).performClick();
        assertFalse(dialog.isShowing());

        menu();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void wholeGameOpensTheResult() {
        // Difficulty 0 gives the easy board: 3 columns by 4 rows, 12 cards.
        Intent play = choose(0, R.id.btn_play);
        assertEquals(MatchupActivity.class.getName(), play.getComponent().getClassName());
        MatchupActivity game = Robolectric.buildActivity(MatchupActivity.class, play).setup().get();
        assertEquals(3, game.board.columns);
        assertEquals(4, game.board.rows);

        List<Card> cards = cards(game);
        Card first = cards.get(0);
        // Picks a second card with a different image, falling back to card 2 when card 1 shares
        // the first card's image.
        Card other = cards.get(1).model.resId != first.model.resId ? cards.get(1) : cards.get(2);
        click(first);
        click(other);
        // A mismatch turns both cards back: flipState 0, child 0 shown, and Card.busy cleared so
        // later clicks are taken.
        assertEquals(0, first.flipState);
        assertEquals(0, other.animator.getDisplayedChild());
        assertEquals(0, first.animator.getDisplayedChild());
        assertFalse(Card.busy);

        // Solving the board costs 6 more tries, so the results get 7 tries (1 miss + 6 pairs) and
        // all 12 logos.
        findEveryPair(cards);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(RecordsMatchupActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("EASY", result.getStringExtra("DIFICULTAD"));
        assertEquals(7, result.getIntExtra("TRIES", 0));
        assertEquals(12, result.getIntExtra("LOGOS", 0));
        // The game finishes itself after starting the results.
        assertTrue(game.isFinishing());
    }

    @Test
    public void nextScreenOpensWhenTheAdFailsToShow() {
        MatchupMenuActivity menu = menu();
        // Keeps the menu's own callback so the replacement can forward a failure to it; the stub's
        // show() calls showed() then dismissed(), and the replacement leaves dismissed() empty, so
        // only the failure path runs.
        ads.AdCallback menuOwner = menu.interstitialAd.callback;
        menu.interstitialAd.callback = new ads.AdCallback() {
            @Override
            public void showed() {
                menuOwner.failedToShow();
            }
        };
        menu.findViewById(R.id.btn_play).performClick();
        assertEquals(MatchupActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        MatchupActivity game = game(0, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).get();
        // Same swap for the game's interstitial, whose stub show() reports shown and then
        // dismissed.
        AdCallback owner = game.interstitialAd.callback;
        // the ad reports that it failed to show in place of being shown
        game.interstitialAd.callback = new AdCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                owner.onAdFailedToShowFullScreenContent();
            }
        };
        // Matching the last pair shows the ad; although it fails, the results screen must still
        // open.
        findEveryPair(cards(game));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(RecordsMatchupActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void gridFollowsDifficultyAndOrientation() {
        // Difficulty 1 in landscape gives 5 columns by 4 rows.
        MatchupActivity landscape = game(1, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE).get();
        assertEquals(5, landscape.board.columns);
        assertEquals(4, landscape.board.rows);

        MatchupActivity advanced = game(2, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).get();
        // The advanced board leaves cell [4][4] empty and deals 24 cards.
        assertNull(advanced.board.grid[4][4]);
        assertEquals(24, advanced.board.deck.size());
    }

    @Test
    public void backPressShowsTheAdOnceThenLeaves() {
        ActivityController<MatchupActivity> controller = game(0, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MatchupActivity withAd = controller.get();
        // The first back press shows the ad, which clears interstitialAd, and finishes the game.
        withAd.onBackPressed();
        assertTrue(withAd.isFinishing());
        assertNull(withAd.interstitialAd);
        // leaving releases the cards and empties the screen
        Card card = withAd.board.grid[0][0];
        // Destroying the game must drop each card's animator and board references and remove every
        // view from the game root.
        controller.pause().stop().destroy();
        assertNull(card.animator);
        assertNull(card.board);
        assertEquals(0, ((ViewGroup) withAd.findViewById(R.id.game_root)).getChildCount());

        // an ad was just shown, so the next back press leaves without one
        MatchupActivity withoutAd = game(0, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).get();
        // interstitialAd stays set because no ad was shown; the record of the last showing
        // outlived the destroyed activity.
        withoutAd.onBackPressed();
        assertTrue(withoutAd.isFinishing());
        assertTrue(withoutAd.interstitialAd != null);
    }

    @Test
    public void recordsOpensTheBrowserOnTheChosenDifficulty() {
        // Difficulty 2 is advanced; the Intent from the records button must open the browser on
        // that level's label.
        Intent records = choose(2, R.id.btn_records);
        RecordsMemoActivity browser = Robolectric.buildActivity(RecordsMemoActivity.class, records).setup().get();
        assertEquals(browser.getString(R.string.advanced),
                ((TextView) browser.findViewById(R.id.txt_dificultadRecordMemo)).getText().toString());
    }
}
