/*
 * Main screen that loads songs and shows them as genre tabs. onCreate reads every row of the songs
 * table into static per-genre lists. Only after that does it build the toolbar, ad banner,
 * navigation drawer and a ViewPager with one SongListFragment per genre, bound to the tabs. The
 * static lists are shared through the getters, appended to on each onCreate and emptied in
 * onDestroy. The options menu and the drawer can open the note screen. Back must be pressed twice
 * within two seconds to leave.
 */
package com.support.android.singrecommend;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.support.android.singrecommend.db.AssetDatabaseOpenHelper;
import com.support.android.singrecommend.model.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

public class MainActivity extends AppCompatActivity {
    /**
     * Intent extra key under which IntroActivity passes the search URL prefix.
     */
    public static final String EXTRA_NAVER_SEARCH = "naverSearch";

    public Song song;

    IntroActivity introActivity;
    private DrawerLayout mDrawerLayout;
    String naverSearch;
    /**
     * Set by the first Back press and reset by a delayed runnable 2000 ms later; a second press
     * while it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Static lists live as long as the process, not the activity; onCreate fills five of them and
     * onDestroy empties those five.
     */
    public static List<Song> popular100Songs = new ArrayList<>();
    public static List<Song> balladSongs = new ArrayList<>();
    public static List<Song> danceSongs = new ArrayList<>();
    public static List<Song> rnbSongs = new ArrayList<>();
    public static List<Song> hiphopSongs = new ArrayList<>();
    public static List<Song> trotSongs = new ArrayList<>();
    public static List<Song> popSongs = new ArrayList<>();

    public static List<Song> getPopSongs() {
        return popSongs;
    }

    public static List<Song> getTrotSongs() {
        return trotSongs;
    }
    public static List<Song> getBalladSongs() {
        return balladSongs;
    }

    public static List<Song> getDanceSongs() {
        return danceSongs;
    }

    public static List<Song> getRnbSongs() { return rnbSongs; }

    public static List<Song> getHiphopSongs() { return hiphopSongs;    }

    public static List<Song> getPopular100Songs() { return popular100Songs; }

    public static final String LOGTAG = "BannerTypeXML1";
    /**
     * Static banner reference; onDestroy destroys the view and nulls the field.
     */
    private static AdView adView = null;
    private LinearLayout adWrapper = null;

    ArrayList<Song> koreaSong;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null bundle ignores saved state, so the fragments are always rebuilt from the freshly
        // loaded lists.
        super.onCreate(null);
        Log.d("debug_d", "onCreate");
        // Null if the activity was started without this extra.
        naverSearch = getIntent().getStringExtra(EXTRA_NAVER_SEARCH);

        // Every row is read here, on the main thread, before the layout is set, so the tabs built
        // later see filled lists.
        AssetDatabaseOpenHelper adb = new AssetDatabaseOpenHelper(this);
        SQLiteDatabase db = adb.openDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM songs;",null);
        // The do-while reads the current row before advancing, so the cursor has to be placed on
        // the first row beforehand.
        cursor.moveToFirst();

        do{
            // Columns 1 to 4 feed the Song constructor; column 0 is not read.
            song = new Song(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            // Column 4 picks the target list. For example, a row whose column 4 is "dance" goes
            // into danceSongs. A row with any other value is built but added to no list, so
            // trotSongs and popSongs stay as they were.
            switch (cursor.getString(4)){
                case "top100" :
                    popular100Songs.add(song);
                    break;
                case "ballad" :
                    balladSongs.add(song);
                    break;
                case "dance" :
                    danceSongs.add(song);
                    break;
                case "rnb":
                    rnbSongs.add(song);
                    break;
                case "hiphop":
                    hiphopSongs.add(song);
                    break;
                default: break;
            }
        }while(cursor.moveToNext());
        // Both are closed once all rows are read; the Song objects remain in the static lists.
        cursor.close();
        db.close();

        setContentView(R.layout.activity_main);
        introActivity = new IntroActivity();


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must follow setContentView, because it looks up the ad view in the inflated layout.
        initAdam();

        // Set hamburger icon on the sliding drawer
        ActionBar ab = getSupportActionBar();
        // The hamburger icon replaces the up arrow, so taps on it arrive as android.R.id.home in
        // onOptionsItemSelected.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);

        // Sliding drawer content/action
        mDrawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }
        // NavigationView keeps a single item listener, so this replaces the one set in
        // setupDrawerContent, and SelectedNavigationItemListener handles the clicks.
        navigationView.setNavigationItemSelectedListener(new SelectedNavigationItemListener());

        // View pager
        ViewPager viewPager = findViewById(R.id.viewpager);
        if (viewPager != null) setupViewPager(viewPager);

        // Tab layout
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab labels come from Adapter.getPageTitle, in the order the fragments were added.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("debug_d", "onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("debug_d", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("debug_d", "onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("debug_d", "onResume");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate appends to these static lists, so without clearing them a recreated activity
        // would list every song twice.
        popular100Songs.clear();
        balladSongs.clear();
        danceSongs.clear();
        rnbSongs.clear();
        hiphopSongs.clear();
        Log.d("debug_d", "onDestroy");

        // Releases the banner and drops the static reference so the view does not outlive this
        // activity.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // Opens the note package's MainActivity, a different class from this one despite the
            // same simple name.
            case R.id.menu_calculator:
                Intent intent = new Intent(this, com.support.android.singrecommend.note.MainActivity.class);
                startActivity(intent);
                break;
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;
            // Unhandled ids go to the framework, which returns false for items it does not
            // consume.
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Each tab wraps one static genre list as loaded in onCreate; tab order follows the
     * addFragment calls.
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(SongListFragment.newInstance(getPopular100Songs()), "인기 100");
        adapter.addFragment(SongListFragment.newInstance(getBalladSongs()), "감성 발라드");
        adapter.addFragment(SongListFragment.newInstance(getDanceSongs()), "분위기 업댄스");
        adapter.addFragment(SongListFragment.newInstance(getRnbSongs()), "소울 알앤비");
        adapter.addFragment(SongListFragment.newInstance(getHiphopSongs()), "힙합");
        viewPager.setAdapter(adapter);
    }

    /**
     * Creates the directory and any missing parents when it is absent, logs which case occurred,
     * and returns the File either way.
     */
    private File makeDirectory(String dir_path) {
        File dir = new File(dir_path);
        if (!dir.exists()) {
            dir.mkdirs();
            Log.i("debug_d", "!dir.exists");
        } else {
            Log.i("debug_d", "dir.exists");
        }

        return dir;
    }

    private class SelectedNavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            Intent intent;
            boolean selected = false;
            switch (menuItem.getItemId()) {
                case R.id.nav_home:
                    mDrawerLayout.closeDrawers();
                    selected = true;
                    break;
                case R.id.nav_memo:
                    intent = new Intent(getApplicationContext(), com.support.android.singrecommend.note.MainActivity.class);
                    startActivity(intent);
                    selected = true;
                    break;
                default:
                    Log.d("MENU ITEM", menuItem.getTitle().toString());
                    break;
            }
            return selected;
        }
    }

    /**
     * Checks the tapped item and closes the drawer; onCreate afterwards installs another listener
     * on the same view, which takes over.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                });
    }

    /**
     * Example: a press at 0 s shows the toast; a second press at 1.5 s exits. A second press at
     * 2.5 s finds the flag already reset and shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "뒤로가기 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so position i pairs mFragments[i] with
     * mFragmentTitles[i]; adding only through addFragment keeps the two sizes equal.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        /**
         * Position ranges from 0 to getCount() - 1; the pager never asks beyond the fragments
         * added.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    /**
     * Attaches listeners to the banner that only log its events, then sets refresh, cache and
     * animation options and makes it visible; it requires setContentView to have run.
     */
    private void initAdam() {
        adView = findViewById(R.id.adview);

        adView.setOnAdClickedListener(new AdView.OnAdClickedListener() {
            @Override
            public void OnAdClicked() {
                Log.i(LOGTAG, "광고를 클릭했습니다.");
            }
        });

        adView.setOnAdFailedListener(new AdView.OnAdFailedListener() {
            @Override
            public void OnAdFailed(AdError error, String message) {
                Log.w(LOGTAG, message);
            }
        });

        adView.setOnAdLoadedListener(new AdView.OnAdLoadedListener() {
            @Override
            public void OnAdLoaded() {
                Log.i(LOGTAG, "광고가 정상적으로 로딩되었습니다.");
            }
        });

        adView.setOnAdWillLoadListener(new AdView.OnAdWillLoadListener() {
            @Override
            public void OnAdWillLoad(String url) {
                Log.i(LOGTAG, "광고를 불러옵니다. : " + url);
            }
        });

        adView.setOnAdClosedListener(new AdView.OnAdClosedListener() {
            @Override
            public void OnAdClosed() {
                Log.i(LOGTAG, "광고를 닫았습니다.");
            }
        });

        adView.setRequestInterval(12);
        adView.setAdCache(false);
        adView.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL);
        adView.setVisibility(View.VISIBLE);
    }
}
