/*
 * Exercises ExamActivity under Robolectric, normally reaching it as a user would. The home screen
 * is set up, which seeds blank answers, its start button is clicked, and Screens.follow launches
 * the intent that click recorded. The tests then read the stored answers string, the labels of the
 * two navigation buttons and the picture loaded into the WebView. They check saving of ticks,
 * paging, swipes under zoom, and survival across recreation.
 */
package sk.soltanor.finalexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    private Activity exam;

    @Before
    public void startFromHome() throws Exception {
        Activity home = Robolectric.buildActivity(UvodActivity.class).setup().get();
        home.findViewById(R.id.buttonStart).performClick();
        exam = Screens.follow(home);
    }

    private boolean ticked(int id) {
        return ((CheckBox) exam.findViewById(id)).isChecked();
    }

    @Test
    public void tickedBoxesAreStoredOnNextAndShownAgainOnBack() throws Exception {
        assertEquals("Home", Screens.text(exam, R.id.buttonExamBack));
        assertEquals("Next: Q2", Screens.text(exam, R.id.buttonExam));
        exam.findViewById(R.id.checkBoxA).performClick();
        exam.findViewById(R.id.checkBoxC).performClick();
        // C is clicked twice, so only A and D stay ticked, giving the entry "0-a-0-0-d-": the
        // index, then a letter for each ticked box or 0.
        exam.findViewById(R.id.checkBoxC).performClick();
        exam.findViewById(R.id.checkBoxD).performClick();

        exam.findViewById(R.id.buttonExam).performClick();
        // After Next, Q1's entry holds a and d while Q2's entry is still blank.
        assertTrue(Screens.stored().startsWith("0-a-0-0-d-,1-0-0-0-0-,"));
        assertTrue(Screens.picture(exam).contains("p2.png"));
        assertEquals("Back: Q1", Screens.text(exam, R.id.buttonExamBack));
        assertEquals("Next: Q3", Screens.text(exam, R.id.buttonExam));
        // The boxes are cleared for Q2, since its entry is blank.
        assertFalse(ticked(R.id.checkBoxA));

        // Back on Q2 restores Q1's ticks from its stored entry.
        exam.findViewById(R.id.buttonExamBack).performClick();
        assertTrue(ticked(R.id.checkBoxA) && ticked(R.id.checkBoxD));
        assertFalse(ticked(R.id.checkBoxB) || ticked(R.id.checkBoxC));
        assertEquals("Home", Screens.text(exam, R.id.buttonExamBack));

        // On Q1 the back button, labelled Home, starts UvodActivity, while exam stays the same
        // instance.
        exam.findViewById(R.id.buttonExamBack).performClick();
        assertTrue(Screens.follow(exam) instanceof UvodActivity);
        // Back from home: the exam is still on Q1.
        exam.findViewById(R.id.checkBoxB).performClick();
        assertTrue(Screens.picture(exam).contains("p1.png"));
        // The B tick shows in the stored entry without any further move.
        assertTrue(Screens.stored().startsWith("0-a-b-0-d-,"));
    }

    @Test
    public void nextOnTheLastQuestionOpensTheResults() throws Exception {
        // Each Next advances one question, so 29 presses go from Q1 to Q30.
        for (int i = 0; i < 29; i++) {
            exam.findViewById(R.id.buttonExam).performClick();
        }
        assertTrue(Screens.picture(exam).contains("p30.png"));
        assertEquals("Continue to Result", Screens.text(exam, R.id.buttonExam));
        assertEquals("Back: Q29", Screens.text(exam, R.id.buttonExamBack));

        exam.findViewById(R.id.buttonExam).performClick();
        Activity results = Screens.follow(exam);
        assertTrue(results instanceof KoniecActivity);
        // Nothing was ticked, so the results report 0.
        assertEquals("The number of correct answers: 0", Screens.text(results, R.id.textView6));
    }

    @Test
    public void swipesTurnThePageButNotWhileZoomed() {
        WebView picture = exam.findViewById(R.id.imageView1);
        // Scale 1 to 1 leaves the picture unzoomed, so a leftward swipe (x from 600 to 100) turns
        // to the next question.
        Screens.client(exam).onScaleChanged(picture, 1f, 1f);
        Screens.swipe(exam, 600, 100);
        assertTrue(Screens.picture(exam).contains("p2.png"));

        Screens.client(exam).onScaleChanged(picture, 1f, 2f);
        // Zoomed to 2, a rightward swipe is ignored and the screen stays on Q2.
        Screens.swipe(exam, 100, 600);
        assertTrue(Screens.picture(exam).contains("p2.png"));

        Screens.client(exam).onScaleChanged(picture, 2f, 1f);
        // Back at scale 1, the same swipe returns to Q1.
        Screens.swipe(exam, 100, 600);
        assertTrue(Screens.picture(exam).contains("p1.png"));
    }

    @Test
    public void theQuestionShownAndItsTicksSurviveRecreation() {
        ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class).setup();
        controller.get().findViewById(R.id.buttonExam).performClick();
        controller.get().findViewById(R.id.checkBoxB).performClick();
        // recreate destroys this instance and builds a new one; afterwards the B tick is in Q2's
        // entry and the new instance reopens Q2.
        controller.recreate();
        assertTrue(Screens.stored().startsWith("0-0-0-0-0-,1-0-b-0-0-,"));
        assertEquals("Next: Q3", Screens.text(controller.get(), R.id.buttonExam));
        assertTrue(Screens.picture(controller.get()).contains("p2.png"));
    }
}
