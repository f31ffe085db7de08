/*
 * Checks KoniecActivity, the results screen, against an answers string stored before it starts. It
 * covers the counts the screen shows, the reset button that rewrites blank answers, and the home
 * button and swipes that leave the screen.
 */
package sk.soltanor.finalexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KoniecActivityTest {

    private Activity results;

    @Before
    public void storeAnswersAndOpen() {
        // Against the key: Q1 a (right), Q2 b (right), Q3 c and d (wrong: one box too many),
        // Q4 left empty (wrong), Q5 a and b (right); the rest left empty.
        Screens.storeWith("0-a-0-0-0-", "1-0-b-0-0-", "2-0-0-c-d-", "3-0-0-0-0-", "4-a-b-0-0-");
        results = Robolectric.buildActivity(KoniecActivity.class).setup().get();
    }

    @Test
    public void countsTheQuestionsWhoseBoxesAllMatchTheKey() {
        assertEquals("The number of questions: 30", Screens.text(results, R.id.textView7));
        // The 3 counts Q1, Q2 and Q5: a question is correct only when every box matches, so Q3's
        // extra box and all the blank entries score nothing.
        assertEquals("The number of correct answers: 3", Screens.text(results, R.id.textView6));
    }

    @Test
    public void resetStoresBlankAnswersAndGoesHome() throws Exception {
        results.findViewById(R.id.buttonReset).performClick();
        assertTrue(Screens.stored().startsWith("0-0-0-0-0-,1-0-0-0-0-,2-0-0-0-0-,"));
        // Splitting on commas drops the trailing empty piece, so 30 parts means 30 entries.
        assertEquals(30, Screens.stored().split(",").length);
        assertTrue(Screens.follow(results) instanceof UvodActivity);
    }

    @Test
    public void homeAndSwipesOpenTheirScreens() throws Exception {
        results.findViewById(R.id.buttonHome).performClick();
        assertTrue(Screens.follow(results) instanceof UvodActivity);
        // A rightward swipe (x rising) opens the home screen; a leftward one opens the review
        // screen.
        Screens.swipe(results, 100, 600);
        assertTrue(Screens.follow(results) instanceof UvodActivity);
        Screens.swipe(results, 600, 100);
        assertTrue(Screens.follow(results) instanceof VyhodnotenieActivity);
    }
}
