/*
 * Shows a splash screen and then forwards to MainActivity. onCreate starts a small AsyncTask whose
 * onPreExecute shows a non-cancelable progress dialog. Its onPostExecute creates the handler and
 * schedules navigateRunnable 1500 ms later. That runnable starts MainActivity with the search URL
 * prefix and finishes the splash. A Back press removes the pending runnable from the shared
 * handler, so navigation does not happen. Static helpers also keep one-shot first-run flags in a
 * private shared-preferences file.
 */
package com.support.android.singrecommend;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.support.android.singrecommend.model.Song;

public class IntroActivity extends AppCompatActivity {
    /**
     * Assigned only in onPostExecute, on the main thread; onBackPressed uses it afterwards to
     * cancel the pending navigation.
     */
    Handler handler;
    public Song song;

    /**
     * Search URL prefix ending in an empty query parameter, handed to MainActivity under
     * EXTRA_NAVER_SEARCH.
     */
    public String naverSearch;
    /**
     * Name of the preferences file that stores the is_first, is_first2 and is_first3 flags.
     */
    private static final String MY_PREFERENCES = "my_preferences";

    public final String popularSongUrlPage1 = "http://www.ikaraoke.kr/isong/hit_song.asp?page=1";
    public final String popularSongUrlPage2 = "http://www.ikaraoke.kr/isong/hit_song.asp?page=2";
    public final String balladUrlPage1 = "http://ikaraoke.kr/isong/genre_hit.asp?page=1&songGb=2&gbSeq=12";
    public final String balladUrlPage2 = "http://ikaraoke.kr/isong/genre_hit.asp?page=2&songGb=2&gbSeq=12";
    public final String danceUrlPage1 = "http://ikaraoke.kr/isong/genre_hit.asp?page=1&songGb=2&gbSeq=6";
    public final String danceUrlPage2 = "http://ikaraoke.kr/isong/genre_hit.asp?page=2&songGb=2&gbSeq=6";
    public final String rnbUrlPage1 = "http://ikaraoke.kr/isong/genre_hit.asp?page=1&songGb=2&gbSeq=15";
    public final String rnbUrlPage2 = "http://ikaraoke.kr/isong/genre_hit.asp?page=2&songGb=2&gbSeq=15";
    public final String hiphopUrlPage1 = "http://ikaraoke.kr/isong/genre_hit.asp?page=1&songGb=2&gbSeq=27";
    public final String hiphopUrlPage2 = "http://ikaraoke.kr/isong/genre_hit.asp?page=1&songGb=2&gbSeq=27";
    public final String troteUrlPage1 = "http://ikaraoke.kr/isong/genre_hit.asp?page=1&songGb=2&gbSeq=13";
    public final String troteUrlPage2 = "http://ikaraoke.kr/isong/genre_hit.asp?page=2&songGb=2&gbSeq=13";
    public final String popUrlPage1 = "http://ikaraoke.kr/isong/genre_hit.asp?page=1&songGb=19&gbSeq=19";
    public final String popUrlPage2 = "http://ikaraoke.kr/isong/genre_hit.asp?page=2&songGb=19&gbSeq=19";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState discards any saved state, so a recreated
        // splash starts from scratch.
        super.onCreate(null);
        // execute() runs onPreExecute synchronously here on the main thread, so the dialog appears
        // before the layout is set; onPostExecute is posted to run later.
        new songInfoJsoup().execute();

        setContentView(R.layout.activity_intro);

        // Assigned after the task starts, but navigateRunnable reads it only after onCreate has
        // returned plus 1500 ms, so the extra is always set by then.
        naverSearch = "https://search.naver.com/search.naver?where=nexearch&query=";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the delayed jump to MainActivity, so leaving the splash with Back does not open
        // the main screen 1.5 s later.
        handler.removeCallbacks(navigateRunnable);
    }

    /**
     * Returns true only on the first call for this key, then writes false, so every later call,
     * even after a restart, returns false; commit() stores the flag synchronously before
     * returning.
     */
    public static boolean isFirst(Context context) {
        SharedPreferences pref = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        boolean ret = pref.getBoolean("is_first", true);
        if (ret) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("is_first", false);
            editor.commit();
        }
        return ret;
    }

    /**
     * Same one-shot pattern with its own key, so each of the three flags flips independently of
     * the others.
     */
    public static boolean isFirst2(Context context) {
        SharedPreferences pref = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        boolean ret = pref.getBoolean("is_first2", true);
        if (ret) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("is_first2", false);
            editor.commit();
        }
        return ret;
    }

    public static boolean isFirst3(Context context) {
        SharedPreferences pref = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        boolean ret = pref.getBoolean("is_first3", true);
        if (ret) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("is_first3", false);
            editor.commit();
        }
        return ret;
    }

    /**
     * Shows a blocking progress dialog; once doInBackground returns, it schedules navigation and
     * dismisses the dialog.
     */
    private class songInfoJsoup extends AsyncTask<Void, Void, Void> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog 생성
            mProgressDialog = new ProgressDialog(IntroActivity.this);
            // ProgressDialog 메시지 설정
            mProgressDialog.setMessage("최초 1회 만 시간이 걸립니다.\n 잠시만 기다려주세요.");
            mProgressDialog.setIndeterminate(false);
            // ProgressDialog 의 BackButton 사용여부 설정
            mProgressDialog.setCancelable(false);
            // ProgressDialog 보여주기
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Created here on the main thread, so navigateRunnable runs on the main looper 1500 ms
            // after the dialog closes.
            handler = new Handler();
            handler.postDelayed(navigateRunnable, 1500);

            mProgressDialog.dismiss();
        }
    }

    /**
     * Opens MainActivity with the search prefix and finishes the splash, so Back from MainActivity
     * cannot return to it.
     */
    Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            Intent i = new Intent(IntroActivity.this, MainActivity.class);
            i.putExtra(MainActivity.EXTRA_NAVER_SEARCH, naverSearch);

            startActivity(i);
            IntroActivity.this.finish();
            // Called right after finish(), it replaces the default animation of this switch with a
            // cross-fade.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };
}
