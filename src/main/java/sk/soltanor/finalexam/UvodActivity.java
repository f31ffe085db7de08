/*
 * Seeds the stored answers on first launch and opens the exam. onCreate writes 30 blank entries
 * under the "odpovedeKey" key of the "MyPrefs" preferences only when that key is absent, so
 * answers from an earlier run survive. The start button then starts ExamActivity.
 */
package sk.soltanor.finalexam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Home screen: on a first run stores blank answers in the shape that KoniecActivity's reset
 * writes, and its start button opens ExamActivity.
 */
public class UvodActivity extends Activity {

    /**
     * Preferences file and key that hold every answer as one comma-separated string; the tests
     * read the same literal names.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String ODPOVEDE = "odpovedeKey";

    /**
     * Number of entries seeded: 30 gives indices 0 to 29, the last written as "29-0-0-0-0-,".
     */
    public int pocetOtazok = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_uvod);

        SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // An existing string is left as it stands, even if only partly filled, and is never
        // reseeded.
        if (!sharedpreferences.contains(ODPOVEDE)) {
            // Question 12 becomes "12-0-0-0-0-,", as after a reset.
            String odpovede = "";
            for (int i = 0; i < pocetOtazok; i++) {
                odpovede = odpovede + Integer.toString(i) + "-0-0-0-0-,";
            }
            sharedpreferences.edit().putString(ODPOVEDE, odpovede).apply();
        }

        final Button buttonS = (Button)findViewById(R.id.buttonStart);
        buttonS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewExam = new Intent(UvodActivity.this, ExamActivity.class);
                startActivity(viewExam);
            }
        });
    }
}
