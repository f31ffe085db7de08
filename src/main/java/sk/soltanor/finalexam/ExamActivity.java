/*
 * Runs a 30-question picture exam. Each page shows a drawable picture, p1.png to p30.png, in a
 * WebView and four checkboxes A to D, whose state lives in poleOdpovede with one row per question.
 * onCreate rebuilds that array from a comma- and dash-separated string in shared preferences, and
 * onCheckboxClicked, goRight and goLeft each write the whole array back in the same format.
 * Navigation comes from the two buttons or from horizontal flings, which reach the gesture
 * detector through dispatchTouchEvent. myWebClient turns pinch zoom into the isScaled flag, so a
 * fling does not change question while that flag is set.
 */
package sk.soltanor.finalexam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * Shows one question picture at a time in a zoomable WebView with four answer checkboxes. Answers
 * are held in poleOdpovede and saved to shared preferences on every tick and page change.
 */
public class ExamActivity extends Activity implements
        GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener{

    /**
     * KoniecActivity declares the same two strings, and both classes must keep them equal so the
     * result screen reads the answers this screen wrote.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String ODPOVEDE = "odpovedeKey";

    /**
     * Bundle key under which onSaveInstanceState stores count and onCreate reads it back.
     */
    private static final String COUNT_STATE = "";
    /**
     * Shared by onCreate, goRight and goLeft, which each reload it with the picture for the
     * current count.
     */
    WebView imgOtazky;
    private final String TAG = "FinalExamExam";

    /**
     * Built in onCreate with this activity as both gesture listener and double-tap listener;
     * dispatchTouchEvent and onTouchEvent feed it events.
     */
    private GestureDetectorCompat mDetector;
    private static final String DEBUG_TAG = "Gestures";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDetector = new GestureDetectorCompat(this,this);
        mDetector.setOnDoubleTapListener(this);

        setContentView(R.layout.activity_exam);

        final Button buttonN = (Button)findViewById(R.id.buttonExam); //tlacidlo vpravo
        final Button buttonL = (Button)findViewById(R.id.buttonExamBack); //tlacidlo vlavo

        imgOtazky = (WebView)findViewById(R.id.imageView1);     //vytahujeme webview z layoutu

        SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Restoring count before the rows are read lets a recreated activity reopen on the same
        // question instead of the first.
        if (savedInstanceState != null) {
            count = savedInstanceState.getInt(COUNT_STATE);
        }

        // The stored value holds one row per question, each ending in a comma, and each row has
        // five fields that are each followed by a dash, for example 3-a-0-0-d-. Splitting on
        // commas gives the rows and splitting on dashes gives the fields, and split drops the
        // trailing empty pieces.
        odpovede = sharedpreferences.getString(ODPOVEDE, ""); //sem sa ulozia odpovedi
        String [] tmp = odpovede.split(","); //tlacim odpovede do pola stringov

        // Expects at least pocetOtazok rows with five fields each, as written by the reset button
        // in KoniecActivity or by this class; column 0 is only copied through, and columns 1 to 4
        // hold the answers.
        for (int i=0;i<pocetOtazok;i++) {               //treba push do array SharedPreferences to do array odpovedi
            poleOdpovede[i] = tmp[i].split("-");
        }

        //odpovede
        CheckBox ka = (CheckBox)findViewById(R.id.checkBoxA);
        // A field of 0 means unticked and any other value means ticked, so these four checks
        // restore the boxes of the question at count.
        if (poleOdpovede[count][1].equals("0")) {
            ka.setChecked(false);
        } else {
            ka.setChecked(true);
        }
        CheckBox kb = (CheckBox)findViewById(R.id.checkBoxB);
        if (poleOdpovede[count][2].equals("0")) {
            kb.setChecked(false);
        } else {
            kb.setChecked(true);
        }
        CheckBox kc = (CheckBox)findViewById(R.id.checkBoxC);
        if (poleOdpovede[count][3].equals("0")) {
            kc.setChecked(false);
        } else {
            kc.setChecked(true);
        }
        CheckBox kd = (CheckBox)findViewById(R.id.checkBoxD);
        if (poleOdpovede[count][4].equals("0")) {
            kd.setChecked(false);
        } else {
            kd.setChecked(true);
        }

        // This value is read before any page loads, and myWebClient overwrites it on its first
        // scale change.
        initPictureScale = imgOtazky.getScale();
        String pn = "p"+Integer.toString(count+1)+".png";
        String framePicture = "<body><img src="+pn+"/></body>";

        // The base URL makes relative image names resolve among the app's drawable resources, so
        // for count 0 the img tag names p1.png and the WebView finds it there.
        imgOtazky.loadDataWithBaseURL("file:///android_res/drawable/",framePicture,"text/html","utf-8",null);

        // Pinch zoom is on but the on-screen zoom buttons are hidden; the wide viewport with
        // overview mode opens the picture zoomed out to the screen width.
        imgOtazky.getSettings().setBuiltInZoomControls(true);                   //moznost zoomovat
        imgOtazky.getSettings().setDisplayZoomControls(false);
        // Installing myWebClient is what feeds scale changes into isScaled, which gates the fling
        // handlers.
        imgOtazky.setWebViewClient(new myWebClient());
        imgOtazky.getSettings().setUseWideViewPort(true);
        imgOtazky.getSettings().setLoadWithOverviewMode(true);
        // Labels are 1-based and name the target question, so on count 0 the next button reads
        // "Next: Q2". A restored count gets the labels that goRight and goLeft give it.
        buttonN.setText(count == pocetOtazok - 1 ? "Continue to Result" : "Next: Q" + (count + 2));
        buttonL.setText(count == 0 ? "Home" : "Back: Q" + count);

        buttonN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {         //tato metoda sa spusti po stlaceni tlacidla
                goRight();
            }
        });

        buttonL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {         //tato metoda sa spusti po stlaceni tlacidla
                goLeft();
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the question index goes into the bundle; the answers need none, since every change
        // is already in shared preferences.
        savedInstanceState.putInt(COUNT_STATE, count);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Changes the row in the array and saves all answers to shared preferences. Field 0 of the row
     * is never touched.
     */
    public void onCheckboxClicked(View view) {                //tato metoda sa spusti po stlaceni checkboxu
        boolean checked = ((CheckBox) view).isChecked();
        // The view id picks the column, so A to D map to columns 1 to 4; a ticked box stores its
        // own letter and an unticked one stores 0.
        switch(view.getId()) {
            case R.id.checkBoxA:
                if (checked)
                    poleOdpovede[count][1]="a";
                else
                    poleOdpovede[count][1]="0";
                break;
            case R.id.checkBoxB:
                if (checked)
                    poleOdpovede[count][2]="b";
                else
                    poleOdpovede[count][2]="0";
                break;
            case R.id.checkBoxC:
                if (checked)
                    poleOdpovede[count][3]="c";
                else
                    poleOdpovede[count][3]="0";
                break;
            case R.id.checkBoxD:
                if (checked)
                    poleOdpovede[count][4]="d";
                else
                    poleOdpovede[count][4]="0";
                break;
        }

        // Saved at once, so a change survives leaving by the system back button or recreation.
        odpovede = "";
        // Serializes every row, not only the current one, so the stored string always has
        // pocetOtazok rows for onCreate and KoniecActivity to split.
        for (int i=0;i<pocetOtazok;i++) {
            // Writing all five fields keeps column 0 in place, e.g. row {5, a, 0, 0, 0} becomes
            // 5-a-0-0-0- and then a comma.
            for (int j = 0; j < 5; j++){
                odpovede = odpovede + poleOdpovede[i][j];
                odpovede = odpovede + "-";
            }
            odpovede = odpovede + ",";
        }
        // apply updates the in-memory preferences at once and writes to disk later, so a screen
        // opened right after still reads the new string.
        getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().putString(ODPOVEDE, odpovede).apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // The framework calls this only for touches that no child view handled.
        this.mDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Marks that a touch has begun, which switches myWebClient from recording the baseline
        // scale to comparing against it; nothing in this class sets it back to false.
        firstScale = true;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // A finger moving right (start X smaller than end X) goes back a question; any other
        // fling, a vertical one included, goes forward.
        if (event1.getRawX() < event2.getRawX()) {
            onLeftFling();
        } else {
            onRightFling();
        }
        return true;
    }

    public void onLeftFling() {
        // Flings are ignored while isScaled is true, so panning across a zoomed picture does not
        // change question.
        if (isScaled==false) {
            goLeft();

        }
    }
    public void onRightFling() {
        if (isScaled==false) {
            goRight();

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the views first, so the WebView's pinch zoom and the checkboxes keep
        // working; then it goes to the detector, and the detector's result is returned.
        super.dispatchTouchEvent(ev);
        return mDetector.onTouchEvent(ev);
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
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Scrolls are reported as consumed and do nothing here; the WebView still pans because
        // dispatchTouchEvent gave it the event first.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    /**
     * Saves all answers, then moves to the next question, or from the last one opens
     * KoniecActivity.
     */
    public void goRight(){
        final Button buttonN = (Button) findViewById(R.id.buttonExam); //tlacidlo vpravo
        final Button buttonL = (Button) findViewById(R.id.buttonExamBack); //tlacidlo vlavo
        SharedPreferences.Editor editor;
        SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Saves the whole array before leaving the page, in the same format as onCheckboxClicked.
        odpovede = "";

        for (int i=0;i<pocetOtazok;i++) {
            for (int j = 0; j < 5; j++){
                odpovede = odpovede + poleOdpovede[i][j];
                odpovede = odpovede + "-";
            }
            odpovede = odpovede + ",";
        }

        editor = sharedpreferences.edit();
        editor.putString(ODPOVEDE, odpovede);
        editor.apply();
        // The picture is loaded before count advances, hence count+2: from count 3 (Q4) it loads
        // p5.png. From the last question its own picture stays.
        String pn = "p"+Integer.toString(Math.min(count+2, pocetOtazok))+".png";
        String framePicture = "<body><img src="+pn+"/></body>";
        imgOtazky.loadDataWithBaseURL("file:///android_res/drawable/",framePicture,"text/html","utf-8",null);


        // With 30 questions there are three cases: count below 28 moves forward with a Next label,
        // count 28 moves to the last question and turns Next into the result button, and count 29
        // opens the result screen without changing count.
        if (count < pocetOtazok - 1){
            if (count==pocetOtazok-2) {
                buttonN.setText("Continue to Result");
                count++;
                // After the increment count is 29, so Back names Q29, the question just left.
                buttonL.setText("Back: Q" + count);
                CheckBox ka = (CheckBox)findViewById(R.id.checkBoxA);
                if (poleOdpovede[count][1].equals("0")) {
                    ka.setChecked(false);
                } else {
                    ka.setChecked(true);
                }
                CheckBox kb = (CheckBox)findViewById(R.id.checkBoxB);
                if (poleOdpovede[count][2].equals("0")) {
                    kb.setChecked(false);
                } else {
                    kb.setChecked(true);
                }
                CheckBox kc = (CheckBox)findViewById(R.id.checkBoxC);
                if (poleOdpovede[count][3].equals("0")) {
                    kc.setChecked(false);
                } else {
                    kc.setChecked(true);
                }
                CheckBox kd = (CheckBox)findViewById(R.id.checkBoxD);
                if (poleOdpovede[count][4].equals("0")) {
                    kd.setChecked(false);
                } else {
                    kd.setChecked(true);
                }
            }
            else {
                // The pre-increment happens before the sum: from count 4, count becomes 5 (Q6),
                // Next reads Q7 and Back reads Q5.
                buttonN.setText("Next: Q" + (++count+2));
                buttonL.setText("Back: Q" + count);
                CheckBox ka = (CheckBox)findViewById(R.id.checkBoxA);
                if (poleOdpovede[count][1].equals("0")) {
                    ka.setChecked(false);
                } else {
                    ka.setChecked(true);
                }
                CheckBox kb = (CheckBox)findViewById(R.id.checkBoxB);
                if (poleOdpovede[count][2].equals("0")) {
                    kb.setChecked(false);
                } else {
                    kb.setChecked(true);
                }
                CheckBox kc = (CheckBox)findViewById(R.id.checkBoxC);
                if (poleOdpovede[count][3].equals("0")) {
                    kc.setChecked(false);
                } else {
                    kc.setChecked(true);
                }
                CheckBox kd = (CheckBox)findViewById(R.id.checkBoxD);
                if (poleOdpovede[count][4].equals("0")) {
                    kd.setChecked(false);
                } else {
                    kd.setChecked(true);
                }
            }

        }
        else {
            // count stays at the last index, so coming back to this activity instance shows the
            // last question.
            Intent viewKoniec = new Intent(this, KoniecActivity.class);
            startActivity(viewKoniec);
        }
    }

    public void goLeft(){
        final Button buttonN = (Button) findViewById(R.id.buttonExam); //tlacidlo vpravo
        final Button buttonL = (Button) findViewById(R.id.buttonExamBack); //tlacidlo vlavo
        SharedPreferences.Editor editor;
        SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        odpovede = "";

        // count drops first so that it indexes the target question for the picture and labels; the
        // save below does not depend on it.
        count--;
        for (int i=0;i<pocetOtazok;i++) {
            for (int j = 0; j < 5; j++){
                odpovede = odpovede + poleOdpovede[i][j];
                odpovede = odpovede + "-";
            }
            odpovede = odpovede + ",";
        }

        editor = sharedpreferences.edit();
        editor.putString(ODPOVEDE, odpovede);
        editor.apply();

        // Going back from the first question keeps p1.png.
        String pn = "p"+Integer.toString(Math.max(count+1, 1))+".png";
        String framePicture = "<body><img src="+pn+"/></body>";
        imgOtazky.loadDataWithBaseURL("file:///android_res/drawable/",framePicture,"text/html","utf-8",null);

        // This screen stays on the first question, so returning to it shows that question again.
        if (count < 0) {
            Intent viewUvod = new Intent(this, UvodActivity.class);
            startActivity(viewUvod);
            // Set back to 0 before the label and checkbox code below, which indexes poleOdpovede
            // by count.
            count = 0;
        }

        // Reached from count 1 or from the home case; it shows Q1 with a Home back label and Next:
        // Q2.
        if (count == 0) {
            buttonL.setText("Home");
            buttonN.setText("Next: Q" + (count + 2));
            CheckBox ka = (CheckBox) findViewById(R.id.checkBoxA);
            if (poleOdpovede[count][1].equals("0")) {
                ka.setChecked(false);
            } else {
                ka.setChecked(true);
            }
            CheckBox kb = (CheckBox) findViewById(R.id.checkBoxB);
            if (poleOdpovede[count][2].equals("0")) {
                kb.setChecked(false);
            } else {
                kb.setChecked(true);
            }
            CheckBox kc = (CheckBox) findViewById(R.id.checkBoxC);
            if (poleOdpovede[count][3].equals("0")) {
                kc.setChecked(false);
            } else {
                kc.setChecked(true);
            }
            CheckBox kd = (CheckBox) findViewById(R.id.checkBoxD);
            if (poleOdpovede[count][4].equals("0")) {
                kd.setChecked(false);
            } else {
                kd.setChecked(true);
            }
        }

        // For example, going back from count 6 to 5 shows p6.png with the labels Next: Q7 and
        // Back: Q5.
        if (count > 0) {
            buttonN.setText("Next: Q" + (count + 2));
            buttonL.setText("Back: Q" + count);
            CheckBox ka = (CheckBox) findViewById(R.id.checkBoxA);
            if (poleOdpovede[count][1].equals("0")) {
                ka.setChecked(false);
            } else {
                ka.setChecked(true);
            }
            CheckBox kb = (CheckBox) findViewById(R.id.checkBoxB);
            if (poleOdpovede[count][2].equals("0")) {
                kb.setChecked(false);
            } else {
                kb.setChecked(true);
            }
            CheckBox kc = (CheckBox) findViewById(R.id.checkBoxC);
            if (poleOdpovede[count][3].equals("0")) {
                kc.setChecked(false);
            } else {
                kc.setChecked(true);
            }
            CheckBox kd = (CheckBox) findViewById(R.id.checkBoxD);
            if (poleOdpovede[count][4].equals("0")) {
                kd.setChecked(false);
            } else {
                kd.setChecked(true);
            }
        }
    }

    /**
     * Keeps link loading inside this WebView and turns scale changes into the isScaled flag that
     * the fling handlers read.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL here and returning true opens any link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            // Before the first touch, each scale change, such as the initial overview fit, stores
            // its new scale in webPictureScale and keeps isScaled false. After that touch,
            // isScaled is true whenever the new scale differs from that stored value, so zooming
            // back to exactly it lets flings work again.
            if(firstScale==false){
                isScaled = false;
                initPictureScale = oldScale;
                webPictureScale = newScale;
            }else {
                if(webPictureScale!=newScale){
                    isScaled = true;
                } else isScaled = false;
            }
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    /**
     * The scale stored before the first touch; later zoom is measured against it.
     */
    private float webPictureScale;
    private float initPictureScale;
    /**
     * Bounds every loop over questions and the last-question checks in goRight and the button
     * labels.
     */
    public int pocetOtazok = 30;
    /**
     * Field initializers run in source order, so pocetOtazok is already 30 when this array is
     * sized; declared below it, pocetOtazok would still be 0 here.
     */
    String [][] poleOdpovede = new String[pocetOtazok][5];
    /**
     * Zero-based index of the question on screen; the picture name and the labels use count+1 as
     * the question number.
     */
    private int count = 0;

    /**
     * Holds the serialized answers; each save rebuilds it from poleOdpovede.
     */
    private String odpovede = "";
    /**
     * Set only by myWebClient; while true, it blocks both fling handlers.
     */
    private boolean isScaled = false;
    private boolean firstScale = false;
}
