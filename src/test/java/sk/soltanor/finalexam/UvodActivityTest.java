/*
 * Checks that UvodActivity seeds blank answers on a first run and keeps answers stored before
 * launch. It also checks that start opens ExamActivity showing Q1's picture.
 */
package sk.soltanor.finalexam;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UvodActivityTest {

    @Test
    public void firstRunStoresBlankAnswersAndStartOpensTheExam() throws Exception {
        Activity home = Robolectric.buildActivity(UvodActivity.class).setup().get();
        assertTrue(Screens.stored().startsWith("0-0-0-0-0-,1-0-0-0-0-,"));
        // The seeded string runs from entry 0 to entry 29 and ends with a comma.
        assertTrue(Screens.stored().endsWith(",29-0-0-0-0-,"));

        home.findViewById(R.id.buttonStart).performClick();
        Activity exam = Screens.follow(home);
        assertTrue(exam instanceof ExamActivity);
        assertTrue(Screens.picture(exam).contains("p1.png"));
    }

    @Test
    public void storedAnswersAreKept() {
        // The answers are stored before launch, so the key exists and the activity writes nothing.
        Screens.storeWith("0-a-0-0-0-");
        Robolectric.buildActivity(UvodActivity.class).setup();
        assertTrue(Screens.stored().startsWith("0-a-0-0-0-,1-0-0-0-0-,"));
    }
}
