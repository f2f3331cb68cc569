/*
 * Pins AppUtils helper outputs: interpolate for modes 1 to 4 at set fractions, the names given to
 * modes 1 to 3, and that toRemoteException keeps neither message nor cause.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void interpolateRisesFallsAndDips() {
        // At 0.5 and 0, mode 1 gives 0.75 and 0.5, and mode 2 gives 0.75 and 1.
        assertEquals(0.75f, AppUtils.interpolate(1, 0.5f, 0.5f), 1e-6);
        assertEquals(0.5f, AppUtils.interpolate(1, 0.5f, 0f), 1e-6);
        assertEquals(0.75f, AppUtils.interpolate(2, 0.5f, 0.5f), 1e-6);
        assertEquals(1f, AppUtils.interpolate(2, 0.5f, 0f), 1e-6);
        // Mode 3 gives 0.5 at 0.5 and 0.75 at both 0.25 and 0.75, so it is symmetric around the
        // middle.
        assertEquals(0.5f, AppUtils.interpolate(3, 0.5f, 0.5f), 1e-6);
        assertEquals(0.75f, AppUtils.interpolate(3, 0.5f, 0.75f), 1e-6);
        assertEquals(0.75f, AppUtils.interpolate(3, 0.5f, 0.25f), 1e-6);
        assertEquals(1f, AppUtils.interpolate(4, 0.5f, 0.5f), 1e-6);
        // Mode 0 has no behaviour and throws NullPointerException.
        assertThrows(NullPointerException.class, () -> AppUtils.interpolate(0, 0.5f, 0.5f));
    }

    @Test
    public void interpolatorNames() {
        assertEquals("EXPONENTIAL", AppUtils.interpolatorName(1));
        assertEquals("LINEAR", AppUtils.interpolatorName(2));
        // Mode 3 has no name and comes back as the string "null".
        assertEquals("null", AppUtils.interpolatorName(3));
    }

    @Test
    public void remoteExceptionCarriesNeitherMessageNorCause() {
        RemoteException exception = AppUtils.toRemoteException("lost", new IllegalStateException());
        assertNull(exception.getMessage());
        assertNull(exception.getCause());
    }
}
