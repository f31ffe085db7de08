package sk.soltanor.finalexam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the stored answers, the screen an activity opened, a swipe, the picture shown. */
final class Screens {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    static String stored() {
        return prefs().getString("odpovedeKey", null);
    }

    /** Stores 30 blank entries, with the given entries in front. */
    static void storeWith(String... first) {
        StringBuilder odpovede = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            odpovede.append(i < first.length ? first[i] : i + "-0-0-0-0-").append(",");
        }
        prefs().edit().putString("odpovedeKey", odpovede.toString()).commit();
    }

    /** Starts the activity that {@code from} asked for, from its intent, as Android would. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** A quick horizontal swipe across the screen, fed through the activity's touch dispatch. */
    static void swipe(Activity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    static WebViewClient client(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.imageView1)).getWebViewClient();
    }

    static String picture(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.imageView1)).getLastLoadDataWithBaseURL().data;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
