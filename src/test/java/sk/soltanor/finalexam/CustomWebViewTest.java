/*
 * Feeds scale changes straight to the WebViewClient that CustomWebView installs, as
 * onScaleChanged(view, old, new), and checks the zoomed flag after each one.
 */
package sk.soltanor.finalexam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewTest {

    @Test
    public void zoomedFromAnIncreaseUntilTheScaleIsBackAtTheFirst() {
        CustomWebView view = new CustomWebView(RuntimeEnvironment.getApplication(), null);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A drop from 3 to 1 leaves the flag false.
        client.onScaleChanged(view, 3f, 1f);
        assertFalse(view.zoomed);
        // Rising from 1 to 2 sets it.
        client.onScaleChanged(view, 1f, 2f);
        assertTrue(view.zoomed);
        // A partial zoom out to 1.5 keeps it set.
        client.onScaleChanged(view, 2f, 1.5f);
        assertTrue(view.zoomed);
        // Only the return to 1 clears it.
        client.onScaleChanged(view, 1.5f, 1f);
        assertFalse(view.zoomed);
    }
}
