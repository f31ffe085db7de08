/*
 * Shows the exam score. It reads the answer key from the raw resource odpovede, reads the answers
 * ExamActivity stored in shared preferences, and counts the questions whose four answer columns
 * all match exactly. The reset button overwrites the stored answers with a blank row per question
 * and goes to UvodActivity, the home button goes there without touching them, and horizontal
 * flings lead to UvodActivity or VyhodnotenieActivity. Both arrays use ExamActivity's row layout,
 * and column 0 is left out of the comparison.
 */
package sk.soltanor.finalexam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class KoniecActivity extends Activity implements
        GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {

    private final String TAG = "FinalExamKoniec";

    /**
     * Must match the file and key that ExamActivity writes, or this screen reads a different value
     * than the exam stored.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String ODPOVEDE = "odpovedeKey";

    /**
     * Must equal ExamActivity's question count, since both screens read and write exactly this
     * many rows.
     */
    public int pocetOtazok = 30;

    private GestureDetectorCompat mDetector;
    private static final String DEBUG_TAG = "Gestures";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDetector = new GestureDetectorCompat(this,this);
        mDetector.setOnDoubleTapListener(this);

        setContentView(R.layout.activity_koniec);

        TextView popis1 = (TextView)findViewById(R.id.textView6);
        final TextView popis2 = (TextView)findViewById(R.id.textView7);
        popis2.setText("The number of questions: " + pocetOtazok);

        int pocetSp;

        String [][] poleSpravne = new String[pocetOtazok][5];
        // Has one row beyond pocetOtazok; only the first pocetOtazok rows are filled below.
        String [][] poleOdpovede = new String[pocetOtazok+1][5];
        Resources res = getResources();
        InputStream inputStream = res.openRawResource(R.raw.odpovede);
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        int i=0;

        // On a read error the loop stops and the rows not yet read stay null; String.equals
        // against null gives false, so those questions count as wrong.
        try {

            // Each line of the key file fills one row of poleSpravne with its first five
            // comma-separated fields, so the file may have at most pocetOtazok lines and needs
            // five fields per line to stay within the array.
            for (;;) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                String tmp1[] = line.split("\\,");
                poleSpravne[i][0] = tmp1[0];
                poleSpravne[i][1] = tmp1[1];
                poleSpravne[i][2] = tmp1[2];
                poleSpravne[i][3] = tmp1[3];
                poleSpravne[i][4] = tmp1[4];
                i++;
            }
            inputStream.close();
            br.close();
        } catch (IOException e) {

        }

        SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        odpovede = sharedpreferences.getString(ODPOVEDE, "");
        // Parsed the same way as in ExamActivity.onCreate: rows split on commas, fields split on
        // dashes.
        String [] tmp2 = odpovede.split(",");

        for (i=0;i<pocetOtazok;i++) {               //treba push do array SharedPreferences to do array odpovedi
            poleOdpovede[i] = tmp2[i].split("-");
        }

        pocetSp = 0;
        for (i=0;i<pocetOtazok;i++) {   //toto je pozreanie spravnosti
            // A question counts only if columns 1 to 4 match exactly. For example, stored row
            // 7-a-0-0-d- scores only against a key row whose columns 1 to 4 are a, 0, 0 and d,
            // whatever column 0 holds.
            if((poleOdpovede[i][1].equals(poleSpravne[i][1])) && (poleOdpovede[i][2].equals(poleSpravne[i][2])) && (poleOdpovede[i][3].equals(poleSpravne[i][3])) && (poleOdpovede[i][4].equals(poleSpravne[i][4]))) {
                pocetSp++;
            }
        }

        popis1.setText("The number of correct answers: " + pocetSp);

        final Button buttonR = (Button)findViewById(R.id.buttonReset);
        buttonR.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {         //tato metoda sa spusti po stlaceni tlacidla
                                           SharedPreferences.Editor editor;
                                           SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                                           odpovede = "";
                                           // Each row becomes the question index followed by four
                                           // 0 fields; for example, i=2 gives 2-0-0-0-0- and a
                                           // comma. ExamActivity then reopens with every box
                                           // unticked and finds five fields per row.
                                           for (int i = 0; i < pocetOtazok; i++) {           //toto zapisuje do odpovedi, takze su uz nachystane odznovy
                                               odpovede = odpovede + Integer.toString(i) + "-";
                                               for (int j = 0; j < 4; j++) {
                                                   odpovede = odpovede + "0-";
                                               }
                                               odpovede = odpovede + ",";
                                           }
                                           editor = sharedpreferences.edit();
                                           editor.putString(ODPOVEDE, odpovede);        //nastavi stringu kluc odpovede na jeho dato - to co sme ulozili do premennej odpovede
                                           editor.apply();
                                           // The score text on this screen is left as it was; the
                                           // reset only changes what the next exam and result
                                           // screens read.
                                           Intent viewUvod = new Intent(KoniecActivity.this, UvodActivity.class);
                                           startActivity(viewUvod);

                                       }
                                   }
        );

        final Button buttonH = (Button)findViewById(R.id.buttonHome);
        buttonH.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {         //tato metoda sa spusti po stlaceni tlacidla
                                           Intent viewUvod = new Intent(KoniecActivity.this, UvodActivity.class);
                                           startActivity(viewUvod);
                                       }
                                   }
        );

    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // There is no dispatchTouchEvent override here, unlike in ExamActivity, so the detector
        // only sees touches that no view consumed.
        this.mDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // A rightward fling goes to UvodActivity; any other fling, a vertical one included, opens
        // VyhodnotenieActivity.
        if (event1.getRawX() < event2.getRawX()) {
            Intent viewUvod = new Intent(this, UvodActivity.class);
            startActivity(viewUvod);
        } else {
            Intent viewVyhodnotenie = new Intent(this, VyhodnotenieActivity.class);
            startActivity(viewVyhodnotenie);
        }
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
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    /**
     * onCreate loads the stored answer string into it, and the reset button rebuilds it before
     * saving.
     */
    private String odpovede = "";
}
