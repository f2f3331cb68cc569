/*
 * Checks the two halves of a card flip built by FlipAnimations. The out half turns from 0 to ±90
 * degrees around the view's centre. The in half turns from ∓90 back to 0, starting 500 ms later.
 * The sign follows the direction.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlipAnimationsTest {

    /**
     * Each half is an AnimationSet whose first animation is the FlipAnimation.
     */
    static FlipAnimation flip(Animation set) {
        return (FlipAnimation) ((AnimationSet) set).getAnimations().get(0);
    }

    static void assertTurn(Animation set, float from, float to) {
        assertEquals(from, flip(set).fromDegrees, 0);
        assertEquals(to, flip(set).toDegrees, 0);
    }

    @Test
    public void outAndInHalvesTurnByTheOrdinal() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A 100 by 60 view puts the centre, and so the pivot, at 50, 30.
        view.layout(0, 0, 100, 60);

        Animation[] one = FlipAnimations.createFlipAnimations(view, 1);
        assertTurn(one[0], 0, 90);
        assertTurn(one[1], -90, 0);
        assertEquals(50f, flip(one[0]).pivotX, 0);
        assertEquals(30f, flip(one[0]).pivotY, 0);
        assertEquals(0, flip(one[0]).getStartOffset());
        assertEquals(500, flip(one[1]).getStartOffset());

        // Reversing direction 1 gives 2, which mirrors both turns.
        Animation[] two = FlipAnimations.createFlipAnimations(view, FlipDirections.reverse(1));
        assertTurn(two[0], 0, -90);
        assertTurn(two[1], 90, 0);

        // Direction 0 is not handled and throws NullPointerException.
        assertThrows(NullPointerException.class, () -> FlipAnimations.createFlipAnimations(view, 0));
    }
}
