/*
 * Keeps a single memo in private shared preferences under the key "memo". onCreate fills the field
 * from it, or with an empty string when nothing was saved. onPause writes the current text back
 * with commit, which finishes the write before returning.
 */
package com.support.android.singrecommend.note;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.support.android.singrecommend.R;

/**
 * Memo screen: one text field whose text is kept when the screen pauses and shown again later.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Reads and writes use this one name, so they share the same preferences file.
     */
    private static final String MY_PREFERENCES = "memo_preferences";
    private EditText memo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        memo = findViewById(R.id.memo);
        memo.setText(getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE).getString("memo", ""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE).edit().putString("memo", memo.getText().toString()).commit();
    }
}
