/*
 * Checks VyhodnotenieActivity, the review screen, opened by a leftward swipe on the results
 * screen. The stored answers have a and b ticked on Q1 and b on Q2. Each answer box shows an icon
 * that compares the user's tick with the key, while the boxes whose ids end in S show the key
 * itself. The tests also cover saving a changed tick, the exits to the results at both ends, and
 * swipes under zoom.
 */
package sk.soltanor.finalexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VyhodnotenieActivityTest {

    private Activity review;

    @Before
    public void openFromTheResults() throws Exception {
        // Q1's key is a; Q2's key is b.
        Screens.storeWith("0-a-b-0-0-", "1-0-b-0-0-");
        Activity results = Robolectric.buildActivity(KoniecActivity.class).setup().get();
        Screens.swipe(results, 600, 100);
        review = Screens.follow(results);
    }

    private CheckBox box(int id) {
        return review.findViewById(id);
    }

    /**
     * The drawable resource the box's button image was built from, read through its Robolectric
     * shadow.
     */
    private int icon(int id) {
        return shadowOf(box(id).getButtonDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheUsersBoxesAgainstTheKey() {
        // On Q1, A is ticked and in the key, giving checked; B is ticked but not in the key,
        // giving checked_false; C is in neither, giving unchecked.
        assertEquals(R.drawable.checked, icon(R.id.checkBoxA));
        assertEquals(R.drawable.checked_false, icon(R.id.checkBoxB));
        assertEquals(R.drawable.unchecked, icon(R.id.checkBoxC));
        assertTrue(box(R.id.checkBoxA).isChecked() && box(R.id.checkBoxB).isChecked());
        assertFalse(box(R.id.checkBoxC).isChecked());
        // Among the key boxes only A is ticked, matching Q1's key.
        assertTrue(box(R.id.checkBoxAS).isChecked());
        assertFalse(box(R.id.checkBoxBS).isChecked() || box(R.id.checkBoxCS).isChecked()
                || box(R.id.checkBoxDS).isChecked());

        review.findViewById(R.id.buttonExam).performClick();
        assertTrue(Screens.picture(review).contains("p2.png"));
        // On Q2 the icons and key boxes follow Q2's entry and key: B is right and A is unticked.
        assertEquals(R.drawable.unchecked, icon(R.id.checkBoxA));
        assertEquals(R.drawable.checked, icon(R.id.checkBoxB));
        assertTrue(box(R.id.checkBoxBS).isChecked());
        assertFalse(box(R.id.checkBoxAS).isChecked());
    }

    @Test
    public void aChangedBoxIsSavedOnTheNextMove() {
        // Unticking B on Q1 reaches the stored entry on Next, leaving "0-a-0-0-0-".
        box(R.id.checkBoxB).performClick();
        review.findViewById(R.id.buttonExam).performClick();
        assertTrue(Screens.stored().startsWith("0-a-0-0-0-,1-0-b-0-0-,"));
    }

    @Test
    public void resultsBeforeQ1AndFinishAfterQ30OpenTheResults() throws Exception {
        // On Q1 the back button is labelled Results and opens KoniecActivity.
        assertEquals("Results", Screens.text(review, R.id.buttonExamBack));
        review.findViewById(R.id.buttonExamBack).performClick();
        assertTrue(Screens.follow(review) instanceof KoniecActivity);
        // Back from the results: the review is still on Q1.
        box(R.id.checkBoxC).performClick();
        assertTrue(Screens.picture(review).contains("p1.png"));

        // A fresh review starts on Q1; 29 Next presses reach Q30, where Next reads Finish and
        // opens the results.
        review = Robolectric.buildActivity(VyhodnotenieActivity.class).setup().get();
        for (int i = 0; i < 29; i++) {
            review.findViewById(R.id.buttonExam).performClick();
        }
        assertEquals("Finish", Screens.text(review, R.id.buttonExam));
        assertEquals("Back: Q29", Screens.text(review, R.id.buttonExamBack));
        review.findViewById(R.id.buttonExam).performClick();
        assertTrue(Screens.follow(review) instanceof KoniecActivity);
    }

    @Test
    public void swipesTurnThePageButNotWhileZoomed() {
        WebView picture = review.findViewById(R.id.imageView1);
        Screens.client(review).onScaleChanged(picture, 1f, 1f);
        // At scale 1 a leftward swipe moves to Q2, so the back label names Q1.
        Screens.swipe(review, 600, 100);
        assertEquals("Back: Q1", Screens.text(review, R.id.buttonExamBack));

        // Once zoomed to 2, a rightward swipe leaves the screen on Q2.
        Screens.client(review).onScaleChanged(picture, 1f, 2f);
        Screens.swipe(review, 100, 600);
        assertEquals("Back: Q1", Screens.text(review, R.id.buttonExamBack));
    }
}
