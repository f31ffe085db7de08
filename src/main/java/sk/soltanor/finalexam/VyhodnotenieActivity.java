/*
 * Shows a per-question review of a 30-question test: the question picture in a WebView, the user's
 * picks in boxes A to D drawn as right, wrong or not picked, and the answer key in a second row of
 * boxes. onCreate parses the user's answers from shared preferences and the key from a raw
 * resource into two 30-by-5 string arrays. Every screen refresh reads both arrays at the row given
 * by count. The buttons and horizontal flings call goRight and goLeft, which first save all
 * answers, then move count and redraw; stepping past the last question or before the first opens
 * KoniecActivity. Flings are ignored while the picture is zoomed, which myWebClient tracks in
 * isScaled.
 */
package sk.soltanor.finalexam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The activity is its own gesture listener, so swipe handling lives in the same object that holds
 * count and the answer arrays.
 */
public class VyhodnotenieActivity extends Activity implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The detector reports to this activity. Only onFling and onDown act on what it reports;
        // the other callbacks return true or do nothing.
        mDetector = new GestureDetectorCompat(this,this);
        mDetector.setOnDoubleTapListener(this);
        // After recreation the saved count picks the question shown. On a fresh start count keeps
        // its initial 0, which is the first question.
        if (savedInstanceState != null) {
            count = savedInstanceState.getInt(COUNT_STATE);
        }

        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.activity_vyhodnotenie);

        // Get vybrane odpovede u userov
        SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The string must hold pocetOtazok comma-separated rows in the format the save loops
        // write, since the loop below reads rows[0] to rows[29] with no length check. Each row
        // gives five values: index 0 is carried through saves unchanged by this screen, and
        // indexes 1 to 4 are options A to D, each holding a letter or "0".
        odpovede = sharedpreferences.getString(ODPOVEDE, "");

        String[] rows = odpovede.split(",");

        // Example: the row "1-a-0-c-0-" splits into {"1","a","0","c","0"}, because String.split
        // drops the trailing empty string after the last dash. The same rule drops the empty piece
        // after the final comma of the whole string.
        for (int i = 0; i < pocetOtazok; i++) {
            poleOdpovede[i] = rows[i].split("-");
        }

        // Each line of the raw answer key fills one row of poleSpravneOdpovede in file order, so
        // line n is question n. The file can hold at most pocetOtazok lines, and each line needs
        // at least five comma-separated fields, since both arrays are fixed in size.
        InputStream inputStream = getResources().openRawResource(R.raw.odpovede);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";

        // Reset here so the key rows fill from index 0 on every onCreate.
        countS = 0;
        try {
            while ((line = reader.readLine()) != null) {
                // The backslash only escapes the comma for the regex, which splits exactly as a
                // bare comma would. Fields past the fifth are ignored.
                riadokSpravneOdpovede = line.split("\\,");

                poleSpravneOdpovede[countS][0] = riadokSpravneOdpovede[0];
                poleSpravneOdpovede[countS][1] = riadokSpravneOdpovede[1];
                poleSpravneOdpovede[countS][2] = riadokSpravneOdpovede[2];
                poleSpravneOdpovede[countS][3] = riadokSpravneOdpovede[3];
                poleSpravneOdpovede[countS][4] = riadokSpravneOdpovede[4];

                countS++;
            }
            inputStream.close();
            reader.close();
        } catch (IOException ignored) {
        }

        // The key row is shown as plain ticks: any value other than "0" ticks the box. For
        // example, a key line "1,a,0,0,d" ticks A and D and leaves B and C empty.
        CheckBox checkBoxAS = (CheckBox) findViewById(R.id.checkBoxAS);
        if (poleSpravneOdpovede[count][1].equals("0")) {
            checkBoxAS.setChecked(false);
        } else {
            checkBoxAS.setChecked(true);
        }
        CheckBox checkBoxBS = (CheckBox) findViewById(R.id.checkBoxBS);
        if (poleSpravneOdpovede[count][2].equals("0")) {
            checkBoxBS.setChecked(false);
        } else {
            checkBoxBS.setChecked(true);
        }
        CheckBox checkBoxCS = (CheckBox) findViewById(R.id.checkBoxCS);
        if (poleSpravneOdpovede[count][3].equals("0")) {
            checkBoxCS.setChecked(false);
        } else {
            checkBoxCS.setChecked(true);
        }
        CheckBox checkBoxDS = (CheckBox) findViewById(R.id.checkBoxDS);
        if (poleSpravneOdpovede[count][4].equals("0")) {
            checkBoxDS.setChecked(false);
        } else {
            checkBoxDS.setChecked(true);
        }

        // Each icon is bounded to its own intrinsic size. The three icons mark a picked option
        // that matches the key, a picked option that does not, and an unpicked option.
        Drawable imageFalse = getResources().getDrawable(R.drawable.checked_false);
        int h = imageFalse.getIntrinsicHeight();
        int w = imageFalse.getIntrinsicWidth();
        imageFalse.setBounds(0, 0, w, h);

        Drawable imageTrue = getResources().getDrawable(R.drawable.checked);
        h = imageTrue.getIntrinsicHeight();
        w = imageTrue.getIntrinsicWidth();
        imageTrue.setBounds(0, 0, w, h);

        Drawable imageUnchecked = getResources().getDrawable(R.drawable.unchecked);
        h = imageUnchecked.getIntrinsicHeight();
        w = imageUnchecked.getIntrinsicWidth();
        imageUnchecked.setBounds(0, 0, w, h);

        // Each user box has three outcomes. A value of "0" shows it empty with the unchecked icon.
        // Otherwise it is ticked, with the checked icon when the stored value equals the key value
        // exactly and the checked_false icon when not. For example, user "a" against key "a" is
        // correct, and user "a" against key "0" is wrong. An option the key marks but the user
        // left as "0" shows only as unchecked here; the key box beside it is ticked.
        CheckBox checkBoxA = (CheckBox) findViewById(R.id.checkBoxA);
        if (poleOdpovede[count][1].equals("0")) {
            checkBoxA.setChecked(false);
            checkBoxA.setButtonDrawable(imageUnchecked);
        } else {
            if (poleOdpovede[count][1].equals(poleSpravneOdpovede[count][1])) {
                checkBoxA.setChecked(true);
                checkBoxA.setButtonDrawable(imageTrue);
            } else {
                checkBoxA.setChecked(true);
                checkBoxA.setButtonDrawable(imageFalse);
            }
        }
        CheckBox checkBoxB = (CheckBox) findViewById(R.id.checkBoxB);
        if (poleOdpovede[count][2].equals("0")) {
            checkBoxB.setChecked(false);
            checkBoxB.setButtonDrawable(imageUnchecked);
        } else {
            if (poleOdpovede[count][2].equals(poleSpravneOdpovede[count][2])) {
                checkBoxB.setChecked(true);
                checkBoxB.setButtonDrawable(imageTrue);
            } else {
                checkBoxB.setChecked(true);
                checkBoxB.setButtonDrawable(imageFalse);
            }
        }
        CheckBox checkBoxC = (CheckBox) findViewById(R.id.checkBoxC);
        if (poleOdpovede[count][3].equals("0")) {
            checkBoxC.setChecked(false);
            checkBoxC.setButtonDrawable(imageUnchecked);
        } else {
            if (poleOdpovede[count][3].equals(poleSpravneOdpovede[count][3])) {
                checkBoxC.setChecked(true);
                checkBoxC.setButtonDrawable(imageTrue);
            } else {
                checkBoxC.setChecked(true);
                checkBoxC.setButtonDrawable(imageFalse);
            }
        }
        CheckBox checkBoxD = (CheckBox) findViewById(R.id.checkBoxD);
        if (poleOdpovede[count][4].equals("0")) {
            checkBoxD.setChecked(false);
            checkBoxD.setButtonDrawable(imageUnchecked);
        } else {
            if (poleOdpovede[count][4].equals(poleSpravneOdpovede[count][4])) {
                checkBoxD.setChecked(true);
                checkBoxD.setButtonDrawable(imageTrue);
            } else {
                checkBoxD.setChecked(true);
                checkBoxD.setButtonDrawable(imageFalse);
            }
        }

        // Pinch zoom stays on while the on-screen zoom buttons are hidden. The wide viewport with
        // overview mode starts the page zoomed out to fit the screen width.
        WebView v = (WebView) findViewById(R.id.imageView1);
        v.getSettings().setBuiltInZoomControls(true);
        v.getSettings().setDisplayZoomControls(false);
        v.getSettings().setUseWideViewPort(true);
        v.getSettings().setLoadWithOverviewMode(true);
        v.setWebViewClient(new myWebClient());

        // Picture names are 1-based, so count 0 loads p1.png. The base URL makes this relative
        // name resolve inside the app's drawable resources.
        String str1 = "p" + (count + 1) + ".png";
        v.loadDataWithBaseURL("file:///android_res/drawable/", "<body><img src=" + str1 + "/></body>",
                "text/html", "utf-8", null);

        Button nextButton = (Button) findViewById(R.id.buttonExam);
        // The label names the question after the current one in 1-based terms. With count 0 it
        // reads "Next: Q2". A restored count gets the labels that goRight and goLeft give it.
        nextButton.setText(count == pocetOtazok - 1 ? "Finish"
                : "Next: Q" + (count + 2));

        Button backButton = (Button) findViewById(R.id.buttonExamBack);
        // On the first question, going back leaves the review and opens KoniecActivity in goLeft,
        // so the button reads "Results".
        backButton.setText(count == 0 ? "Results" : "Back: Q" + count);

        // The buttons call the same methods as the swipes, but unlike the swipes they also work
        // while the picture is zoomed.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goRight();

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goLeft();

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // count is the only state kept across recreation. Answers are reread from preferences in
        // onCreate, where onCheckboxClicked has saved them.
        savedInstanceState.putInt(COUNT_STATE, count);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Ticking a box records its letter, and unticking records "0", for the question at count only.
     * All answers are then saved to preferences.
     */
    public void onCheckboxClicked(View v) {
        // isChecked already reflects the new state when a click handler runs. Only the answer
        // array and preferences change here; the box keeps its current icon until onCreate,
        // goRight or goLeft next draws this question.
        boolean checked = ((CheckBox) v).isChecked();

        switch (v.getId()) {
            case R.id.checkBoxA: {
                if (checked) {
                    poleOdpovede[count][1] = "a";
                } else {
                    poleOdpovede[count][1] = "0";
                }
                break;
            }
            case R.id.checkBoxB: {
                if (checked) {
                    poleOdpovede[count][2] = "b";
                } else {
                    poleOdpovede[count][2] = "0";
                }
                break;
            }
            case R.id.checkBoxC: {
                if (checked) {
                    poleOdpovede[count][3] = "c";
                } else {
                    poleOdpovede[count][3] = "0";
                }
                break;
            }
            case R.id.checkBoxD: {
                if (checked) {
                    poleOdpovede[count][4] = "d";
                } else {
                    poleOdpovede[count][4] = "0";
                }
                break;
            }
            // Other ids leave the arrays as they are, but the answers are still saved below.
            default:
                break;
        }
        // Saved at once, so a change survives leaving by the system back button or recreation.
        odpovede = "";
        // Each question becomes its five values, each followed by "-", then a ",". For example,
        // {"1","a","0","0","d"} becomes "1-a-0-0-d-,". onCreate splits the string back the same
        // way, and every call writes all pocetOtazok rows.
        for (int i = 0; i < pocetOtazok; i++) {
            for (int j = 0; j < 5; j++) {
                odpovede += poleOdpovede[i][j];
                odpovede += "-";
            }
            odpovede += ",";
        }
        // apply updates the in-memory preferences at once and writes to storage in the background,
        // so a later read in this process already sees the new string.
        getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().putString(ODPOVEDE, odpovede).apply();
    }


    /**
     * These are the preferences file and key that hold the serialized answers. onCreate reads
     * them, and onCheckboxClicked, goRight and goLeft overwrite them.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String ODPOVEDE = "odpovedeKey";
    /**
     * Bundle key under which count is saved and restored.
     */
    private static final String COUNT_STATE = "";
    private static final String DEBUG_TAG = "Gestures";
    private final String TAG = "FinalExamVyhodnotenie";
    /**
     * Sets the question count used by the loops and labels. The two arrays below take their size
     * from its value when the instance is built, so changing it later does not resize them.
     */
    public int pocetOtazok = 30;
    private String odpovede = "";
    /**
     * Scratch holder for the key line being parsed; each split replaces it with a new array.
     */
    String [] riadokSpravneOdpovede = new String[5];
    String spravneOdpovede = "";
    /**
     * The row index is the 0-based question. Columns 1 to 4 hold options A to D as a letter or
     * "0". Column 0 of the key is never compared or shown, and column 0 of the user's answers is
     * only written back as read. poleOdpovede holds the user's picks and poleSpravneOdpovede the
     * key.
     */
    String [][] poleOdpovede = new String[pocetOtazok][5];
    String [][] poleSpravneOdpovede = new String[pocetOtazok][5];

    /**
     * count is the 0-based question on screen. goLeft briefly takes it to -1 before resetting it
     * to 0. countS counts key lines while onCreate reads them.
     */
    private int count=0;
    private int countS = 0;

    /**
     * Zoom state shared with myWebClient. isScaled blocks flings, and webPictureScale is the
     * baseline scale. firstScale turns true on the first touch, so later scale changes are
     * compared against that baseline instead of replacing it.
     */
    private boolean isScaled = false;
    private float webPictureScale;
    private float initPictureScale;
    private boolean firstScale = false;

    private GestureDetectorCompat mDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed reach here and are handed to the detector before the
        // default handling.
        this.mDetector.onTouchEvent(event);
        // Be sure to call the superclass implementation
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // The first touch ends the baseline phase in onScaleChanged, and no shown code sets
        // firstScale back to false. Its true result is what dispatchTouchEvent returns for the
        // down event.
        this.firstScale = true;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // Only the start and end x are compared, so speed and vertical travel do not matter. A
        // finger moving from x 100 to x 400 goes to the previous question, and from 400 to 100 to
        // the next. Equal x counts as the next.
        if (e1.getRawX() < e2.getRawX())  {
            this.onLeftFling();
        } else {
            this.onRightFling();
        }
        return true;
    }

    public void onLeftFling()  {
        // While the picture is zoomed a swipe is ignored here, so moving around the zoomed picture
        // does not change the question.
        if (!this.isScaled) {
            this.goLeft();
        }
    }

    public void onRightFling() {
        if (!this.isScaled) {
            this.goRight();
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // These callbacks only claim the event; taps, scrolls and double taps have no effect on
        // this screen.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Calling super first still hands the event to the views, so the buttons and the WebView
        // see it before the detector does.
        super.dispatchTouchEvent(event);
        // this will return either true or false based on your gesture detector results
        // either way it will override your webview's onTouchEvent
        return mDetector.onTouchEvent(event);
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    /**
     * Saves every answer, then shows the next question: the picture, both button labels, and both
     * rows of boxes for the new count. On the last question it only saves, reloads the same
     * picture and opens KoniecActivity, leaving count at the last index.
     */
    public void goRight()  {

        Button nextButton = (Button) findViewById(R.id.buttonExam);
        Button backButton = (Button) findViewById(R.id.buttonExamBack);
        WebView v = (WebView) findViewById(R.id.imageView1);
        SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // The icons are loaded and bounded again on each call, the same way as in onCreate.
        Drawable imageFalse = getResources().getDrawable(R.drawable.checked_false);
        int h = imageFalse.getIntrinsicHeight();
        int w = imageFalse.getIntrinsicWidth();
        imageFalse.setBounds( 0, 0, w, h );

        Drawable imageTrue = getResources().getDrawable(R.drawable.checked);
        h = imageTrue.getIntrinsicHeight();
        w = imageTrue.getIntrinsicWidth();
        imageTrue.setBounds( 0, 0, w, h );

        Drawable imageUnchecked = getResources().getDrawable(R.drawable.unchecked);
        h = imageUnchecked.getIntrinsicHeight();
        w = imageUnchecked.getIntrinsicWidth();
        imageUnchecked.setBounds( 0, 0, w, h );

        // Save vybrane odpovede u userov
        odpovede = "";
        // Saving comes before count moves, so the answers are in preferences even when
        // KoniecActivity opens below.
        for (int i = 0; i < pocetOtazok; i++) {
            for (int j = 0; j < 5; j++) {
                odpovede += poleOdpovede[i][j];
                odpovede += "-";
            }
            odpovede += ",";
        }
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(ODPOVEDE, odpovede);
        editor.apply();

        // count has not been incremented yet here, so count + 2 is the 1-based number of the next
        // question. From count 3 it loads p5.png, and from the last question its own picture stays.
        final String str = "p" + Math.min(count + 2, pocetOtazok) + ".png";
        v.loadDataWithBaseURL("file:///android_res/drawable/", "<body><img src=" + str + "/></body>",
                "text/html", "utf-8", null);

        // There are three cases. From the second-to-last question the label becomes "Finish". From
        // an earlier question it names the next one. From the last question, count stays and
        // KoniecActivity opens.
        if (count < pocetOtazok - 1) {
            // From count 28, count becomes 29, the final question, and the back label reads "Back:
            // Q29".
            if (count == pocetOtazok - 2) {
                nextButton.setText("Finish");
                ++count;
                backButton.setText("Back: Q" + count);
                CheckBox checkBoxA = (CheckBox) findViewById(R.id.checkBoxA);
                if (poleOdpovede[count][1].equals("0")) {
                    checkBoxA.setChecked(false);
                    checkBoxA.setButtonDrawable(imageUnchecked);
                } else {
                    if (poleOdpovede[count][1].equals(poleSpravneOdpovede[count][1])) {
                        checkBoxA.setChecked(true);
                        checkBoxA.setButtonDrawable(imageTrue);
                    } else {
                        checkBoxA.setChecked(true);
                        checkBoxA.setButtonDrawable(imageFalse);
                    }
                }
                CheckBox checkBoxB = (CheckBox) findViewById(R.id.checkBoxB);
                if (poleOdpovede[count][2].equals("0")) {
                    checkBoxB.setChecked(false);
                    checkBoxB.setButtonDrawable(imageUnchecked);
                } else {
                    if (poleOdpovede[count][2].equals(poleSpravneOdpovede[count][2])) {
                        checkBoxB.setChecked(true);
                        checkBoxB.setButtonDrawable(imageTrue);
                    } else {
                        checkBoxB.setChecked(true);
                        checkBoxB.setButtonDrawable(imageFalse);
                    }
                }
                CheckBox checkBoxC = (CheckBox) findViewById(R.id.checkBoxC);
                if (poleOdpovede[count][3].equals("0")) {
                    checkBoxC.setChecked(false);
                    checkBoxC.setButtonDrawable(imageUnchecked);
                } else {
                    if (poleOdpovede[count][3].equals(poleSpravneOdpovede[count][3])) {
                        checkBoxC.setChecked(true);
                        checkBoxC.setButtonDrawable(imageTrue);
                    } else {
                        checkBoxC.setChecked(true);
                        checkBoxC.setButtonDrawable(imageFalse);
                    }
                }
                CheckBox checkBoxD = (CheckBox) findViewById(R.id.checkBoxD);
                if (poleOdpovede[count][4].equals("0")) {
                    checkBoxD.setChecked(false);
                    checkBoxD.setButtonDrawable(imageUnchecked);
                } else {
                    if (poleOdpovede[count][4].equals(poleSpravneOdpovede[count][4])) {
                        checkBoxD.setChecked(true);
                        checkBoxD.setButtonDrawable(imageTrue);
                    } else {
                        checkBoxD.setChecked(true);
                        checkBoxD.setButtonDrawable(imageFalse);
                    }
                }
                CheckBox checkBoxAS = (CheckBox) findViewById(R.id.checkBoxAS);
                if (poleSpravneOdpovede[count][1].equals("0")) {
                    checkBoxAS.setChecked(false);
                } else {
                    checkBoxAS.setChecked(true);
                }
                CheckBox checkBoxBS = (CheckBox) findViewById(R.id.checkBoxBS);
                if (poleSpravneOdpovede[count][2].equals("0")) {
                    checkBoxBS.setChecked(false);
                } else {
                    checkBoxBS.setChecked(true);
                }
                CheckBox checkBoxCS = (CheckBox) findViewById(R.id.checkBoxCS);
                if (poleSpravneOdpovede[count][3].equals("0")) {
                    checkBoxCS.setChecked(false);
                } else {
                    checkBoxCS.setChecked(true);
                }
                CheckBox checkBoxDS = (CheckBox) findViewById(R.id.checkBoxDS);
                if (poleSpravneOdpovede[count][4].equals("0")) {
                    checkBoxDS.setChecked(false);
                } else {
                    checkBoxDS.setChecked(true);
                }
            } else {
                // The increment happens before the addition. From count 3, count becomes 4
                // (question 5 on screen), and the labels read "Next: Q6" and "Back: Q4".
                nextButton.setText("Next: Q" + (++count + 2));
                backButton.setText("Back: Q" + count);
                // Same redraw as in onCreate, now for the new count. The two branches differ only
                // in the next label.
                CheckBox checkBoxA = (CheckBox) findViewById(R.id.checkBoxA);
                if (poleOdpovede[count][1].equals("0")) {
                    checkBoxA.setChecked(false);
                    checkBoxA.setButtonDrawable(imageUnchecked);
                } else {
                    if (poleOdpovede[count][1].equals(poleSpravneOdpovede[count][1])) {
                        checkBoxA.setChecked(true);
                        checkBoxA.setButtonDrawable(imageTrue);
                    } else {
                        checkBoxA.setChecked(true);
                        checkBoxA.setButtonDrawable(imageFalse);
                    }
                }
                CheckBox checkBoxB = (CheckBox) findViewById(R.id.checkBoxB);
                if (poleOdpovede[count][2].equals("0")) {
                    checkBoxB.setChecked(false);
                    checkBoxB.setButtonDrawable(imageUnchecked);
                } else {
                    if (poleOdpovede[count][2].equals(poleSpravneOdpovede[count][2])) {
                        checkBoxB.setChecked(true);
                        checkBoxB.setButtonDrawable(imageTrue);
                    } else {
                        checkBoxB.setChecked(true);
                        checkBoxB.setButtonDrawable(imageFalse);
                    }
                }
                CheckBox checkBoxC = (CheckBox) findViewById(R.id.checkBoxC);
                if (poleOdpovede[count][3].equals("0")) {
                    checkBoxC.setChecked(false);
                    checkBoxC.setButtonDrawable(imageUnchecked);
                } else {
                    if (poleOdpovede[count][3].equals(poleSpravneOdpovede[count][3])) {
                        checkBoxC.setChecked(true);
                        checkBoxC.setButtonDrawable(imageTrue);
                    } else {
                        checkBoxC.setChecked(true);
                        checkBoxC.setButtonDrawable(imageFalse);
                    }
                }
                CheckBox checkBoxD = (CheckBox) findViewById(R.id.checkBoxD);
                if (poleOdpovede[count][4].equals("0")) {
                    checkBoxD.setChecked(false);
                    checkBoxD.setButtonDrawable(imageUnchecked);
                } else {
                    if (poleOdpovede[count][4].equals(poleSpravneOdpovede[count][4])) {
                        checkBoxD.setChecked(true);
                        checkBoxD.setButtonDrawable(imageTrue);
                    } else {
                        checkBoxD.setChecked(true);
                        checkBoxD.setButtonDrawable(imageFalse);
                    }
                }
                CheckBox checkBoxAS = (CheckBox) findViewById(R.id.checkBoxAS);
                if (poleSpravneOdpovede[count][1].equals("0")) {
                    checkBoxAS.setChecked(false);
                } else {
                    checkBoxAS.setChecked(true);
                }
                CheckBox checkBoxBS = (CheckBox) findViewById(R.id.checkBoxBS);
                if (poleSpravneOdpovede[count][2].equals("0")) {
                    checkBoxBS.setChecked(false);
                } else {
                    checkBoxBS.setChecked(true);
                }
                CheckBox checkBoxCS = (CheckBox) findViewById(R.id.checkBoxCS);
                if (poleSpravneOdpovede[count][3].equals("0")) {
                    checkBoxCS.setChecked(false);
                } else {
                    checkBoxCS.setChecked(true);
                }
                CheckBox checkBoxDS = (CheckBox) findViewById(R.id.checkBoxDS);
                if (poleSpravneOdpovede[count][4].equals("0")) {
                    checkBoxDS.setChecked(false);
                } else {
                    checkBoxDS.setChecked(true);
                }
            }
        } else {

            // count is not changed, so this instance still holds the last question if the user
            // comes back to it.
            Intent nextIntent = new Intent(VyhodnotenieActivity.this, KoniecActivity.class);
            startActivity(nextIntent);
        }
    }

    /**
     * Moves one question back and saves answers. Going below the first question opens
     * KoniecActivity.
     */
    public void goLeft() {

        Button nextButton = (Button) findViewById(R.id.buttonExam);
        Button backButton = (Button) findViewById(R.id.buttonExamBack);
        WebView v = (WebView) findViewById(R.id.imageView1);
        SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        Drawable imageFalse = getResources().getDrawable(R.drawable.checked_false);
        int h = imageFalse.getIntrinsicHeight();
        int w = imageFalse.getIntrinsicWidth();
        imageFalse.setBounds( 0, 0, w, h );

        Drawable imageTrue = getResources().getDrawable(R.drawable.checked);
        h = imageTrue.getIntrinsicHeight();
        w = imageTrue.getIntrinsicWidth();
        imageTrue.setBounds( 0, 0, w, h );

        Drawable imageUnchecked = getResources().getDrawable(R.drawable.unchecked);
        h = imageUnchecked.getIntrinsicHeight();
        w = imageUnchecked.getIntrinsicWidth();
        imageUnchecked.setBounds( 0, 0, w, h );

        // Save vybrane odpovede u userov
        odpovede = "";
        // The decrement comes before the image name is built, so count + 1 below names the
        // question now shown. Going back from count 4 loads p4.png, and from count 0 p1.png.
        --count;
        // The loop runs after the decrement, but it covers all rows, so the order makes no
        // difference to what is saved.
        for (int i = 0; i < pocetOtazok; i++) {
            for (int j = 0; j < 5; j++) {
                odpovede += poleOdpovede[i][j];
                odpovede += "-";
            }
            odpovede += ",";
        }
        SharedPreferences.Editor ed = sharedpreferences.edit();
        ed.putString(ODPOVEDE, odpovede);
        ed.apply();

        final String str = "p" + Math.max(count + 1, 1) + ".png";
        v.loadDataWithBaseURL("file:///android_res/drawable/", "<body><img src=" + str + "/></body>",
                "text/html", "utf-8", null);

        // This screen stays on the first question, so returning to it shows that question again.
        if (count < 0) {

            Intent nextIntent = new Intent(VyhodnotenieActivity.this, KoniecActivity.class);
            startActivity(nextIntent);
            // Resetting after startActivity lets the redraw below run for question 1 with valid
            // indexes.
            count = 0;
        }

        // Count 0 gets the "Results" label because the next step back leaves this screen. The
        // redraw itself matches the count > 0 block.
        if (count == 0) {
            backButton.setText("Results");
            nextButton.setText("Next: Q" + (count + 2));
            CheckBox checkBoxA = (CheckBox) findViewById(R.id.checkBoxA);
            if (poleOdpovede[count][1].equals("0")) {
                checkBoxA.setChecked(false);
                checkBoxA.setButtonDrawable(imageUnchecked);
            } else {
                if (poleOdpovede[count][1].equals(poleSpravneOdpovede[count][1])) {
                    checkBoxA.setChecked(true);
                    checkBoxA.setButtonDrawable(imageTrue);
                } else {
                    checkBoxA.setChecked(true);
                    checkBoxA.setButtonDrawable(imageFalse);
                }
            }
            CheckBox checkBoxB = (CheckBox) findViewById(R.id.checkBoxB);
            if (poleOdpovede[count][2].equals("0")) {
                checkBoxB.setChecked(false);
                checkBoxB.setButtonDrawable(imageUnchecked);
            } else {
                if (poleOdpovede[count][2].equals(poleSpravneOdpovede[count][2])) {
                    checkBoxB.setChecked(true);
                    checkBoxB.setButtonDrawable(imageTrue);
                } else {
                    checkBoxB.setChecked(true);
                    checkBoxB.setButtonDrawable(imageFalse);
                }
            }
            CheckBox checkBoxC = (CheckBox) findViewById(R.id.checkBoxC);
            if (poleOdpovede[count][3].equals("0")) {
                checkBoxC.setChecked(false);
                checkBoxC.setButtonDrawable(imageUnchecked);
            } else {
                if (poleOdpovede[count][3].equals(poleSpravneOdpovede[count][3])) {
                    checkBoxC.setChecked(true);
                    checkBoxC.setButtonDrawable(imageTrue);
                } else {
                    checkBoxC.setChecked(true);
                    checkBoxC.setButtonDrawable(imageFalse);
                }
            }
            CheckBox checkBoxD = (CheckBox) findViewById(R.id.checkBoxD);
            if (poleOdpovede[count][4].equals("0")) {
                checkBoxD.setChecked(false);
                checkBoxD.setButtonDrawable(imageUnchecked);
            } else {
                if (poleOdpovede[count][4].equals(poleSpravneOdpovede[count][4])) {
                    checkBoxD.setChecked(true);
                    checkBoxD.setButtonDrawable(imageTrue);
                } else {
                    checkBoxD.setChecked(true);
                    checkBoxD.setButtonDrawable(imageFalse);
                }
            }
            CheckBox checkBoxAS = (CheckBox) findViewById(R.id.checkBoxAS);
            if (poleSpravneOdpovede[count][1].equals("0")) {
                checkBoxAS.setChecked(false);
            } else {
                checkBoxAS.setChecked(true);
            }
            CheckBox checkBoxBS = (CheckBox) findViewById(R.id.checkBoxBS);
            if (poleSpravneOdpovede[count][2].equals("0")) {
                checkBoxBS.setChecked(false);
            } else {
                checkBoxBS.setChecked(true);
            }
            CheckBox checkBoxCS = (CheckBox) findViewById(R.id.checkBoxCS);
            if (poleSpravneOdpovede[count][3].equals("0")) {
                checkBoxCS.setChecked(false);
            } else {
                checkBoxCS.setChecked(true);
            }
            CheckBox checkBoxDS = (CheckBox) findViewById(R.id.checkBoxDS);
            if (poleSpravneOdpovede[count][4].equals("0")) {
                checkBoxDS.setChecked(false);
            } else {
                checkBoxDS.setChecked(true);
            }
        }

        // From count 5, count is now 4 (question 5), and the labels read "Next: Q6" and "Back:
        // Q4". This block and the one above exclude each other, since count is at least 0 here.
        if (count > 0) {
            nextButton.setText("Next: Q" + (count + 2));
            backButton.setText("Back: Q" + count);
            CheckBox checkBoxA = (CheckBox) findViewById(R.id.checkBoxA);
            if (poleOdpovede[count][1].equals("0")) {
                checkBoxA.setChecked(false);
                checkBoxA.setButtonDrawable(imageUnchecked);
            } else {
                if (poleOdpovede[count][1].equals(poleSpravneOdpovede[count][1])) {
                    checkBoxA.setChecked(true);
                    checkBoxA.setButtonDrawable(imageTrue);
                } else {
                    checkBoxA.setChecked(true);
                    checkBoxA.setButtonDrawable(imageFalse);
                }
            }
            CheckBox checkBoxB = (CheckBox) findViewById(R.id.checkBoxB);
            if (poleOdpovede[count][2].equals("0")) {
                checkBoxB.setChecked(false);
                checkBoxB.setButtonDrawable(imageUnchecked);
            } else {
                if (poleOdpovede[count][2].equals(poleSpravneOdpovede[count][2])) {
                    checkBoxB.setChecked(true);
                    checkBoxB.setButtonDrawable(imageTrue);
                } else {
                    checkBoxB.setChecked(true);
                    checkBoxB.setButtonDrawable(imageFalse);
                }
            }
            CheckBox checkBoxC = (CheckBox) findViewById(R.id.checkBoxC);
            if (poleOdpovede[count][3].equals("0")) {
                checkBoxC.setChecked(false);
                checkBoxC.setButtonDrawable(imageUnchecked);
            } else {
                if (poleOdpovede[count][3].equals(poleSpravneOdpovede[count][3])) {
                    checkBoxC.setChecked(true);
                    checkBoxC.setButtonDrawable(imageTrue);
                } else {
                    checkBoxC.setChecked(true);
                    checkBoxC.setButtonDrawable(imageFalse);
                }
            }
            CheckBox checkBoxD = (CheckBox) findViewById(R.id.checkBoxD);
            if (poleOdpovede[count][4].equals("0")) {
                checkBoxD.setChecked(false);
                checkBoxD.setButtonDrawable(imageUnchecked);
            } else {
                if (poleOdpovede[count][4].equals(poleSpravneOdpovede[count][4])) {
                    checkBoxD.setChecked(true);
                    checkBoxD.setButtonDrawable(imageTrue);
                } else {
                    checkBoxD.setChecked(true);
                    checkBoxD.setButtonDrawable(imageFalse);
                }
            }
            CheckBox checkBoxAS = (CheckBox) findViewById(R.id.checkBoxAS);
            if (poleSpravneOdpovede[count][1].equals("0")) {
                checkBoxAS.setChecked(false);
            } else {
                checkBoxAS.setChecked(true);
            }
            CheckBox checkBoxBS = (CheckBox) findViewById(R.id.checkBoxBS);
            if (poleSpravneOdpovede[count][2].equals("0")) {
                checkBoxBS.setChecked(false);
            } else {
                checkBoxBS.setChecked(true);
            }
            CheckBox checkBoxCS = (CheckBox) findViewById(R.id.checkBoxCS);
            if (poleSpravneOdpovede[count][3].equals("0")) {
                checkBoxCS.setChecked(false);
            } else {
                checkBoxCS.setChecked(true);
            }
            CheckBox checkBoxDS = (CheckBox) findViewById(R.id.checkBoxDS);
            if (poleSpravneOdpovede[count][4].equals("0")) {
                checkBoxDS.setChecked(false);
            } else {
                checkBoxDS.setChecked(true);
            }
        }
    }

    /**
     * Watches the WebView's zoom so flings can tell a swipe from movement on a zoomed picture, and
     * keeps link loads inside the same WebView.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onScaleChanged(WebView view,float oldScale,float newScale) {
            // Before the first touch, every scale change resets the baseline. After it, any scale
            // other than the baseline sets isScaled, and a return to exactly the baseline clears
            // it. For example, with baseline 0.5, pinching to 1.2 blocks swipes and pinching back
            // to 0.5 allows them again. The comparison is exact, so 0.51 still counts as zoomed.
            if(!firstScale){
                isScaled = false;
                initPictureScale = oldScale;
                webPictureScale = newScale;
            } else if(webPictureScale != newScale){
                isScaled = true;
            } else {
                isScaled = false;
            }
            super.onScaleChanged(view, oldScale, newScale);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this WebView rather than
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
