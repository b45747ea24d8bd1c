/*
 * Robolectric tests of the song MainActivity. They check that five genre tabs match the songs
 * table, that a song tap opens a web search built from the intent's naverSearch prefix, and that
 * the drawer and toolbar open the memo screen. They also cover exit on a second back press and the
 * ad view. Each test starts the activity through an ActivityController with that extra and
 * destroys it afterwards. Helpers select a tab and drain the looper before its fragment is read,
 * and step the drawer animation by hand.
 */
package com.support.android.singrecommend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.support.android.singrecommend.model.Song;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String NAVER_SEARCH = "https://search.naver.com/search.naver?where=nexearch&query=";
    /**
     * The memo screen shares the simple name MainActivity, so it is told apart by its fully
     * qualified class name.
     */
    private static final String MEMO = com.support.android.singrecommend.note.MainActivity.class.getName();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startMainActivity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("naverSearch", NAVER_SEARCH);
        // setup drives the activity through create, start and resume, so views, tabs and menus
        // exist before any test runs.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void destroyMainActivity() {
        // onDestroy empties the static song lists and destroys the ad view.
        controller.destroy();
    }

    private ListFragment tab(int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Passing false skips the scroll animation. Idling the looper then lets pending fragment
        // work finish, so the tab's list adapter is set.
        pager.setCurrentItem(position, false);
        shadowOf(getMainLooper()).idle();
        return (ListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private void assertEachTabListsItsGenre() {
        String[] genres = {"top100", "ballad", "dance", "rnb", "hiphop"};
        String[] titles = {"인기 100", "감성 발라드", "분위기 업댄스", "소울 알앤비", "힙합"};
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(genres.length, tabs.getTabCount());
        // This reads the same songs.db copy the app made, so the expected titles come from the
        // data rather than from the test.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("songs.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        for (int i = 0; i < genres.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            List<String> expected = new ArrayList<>();
            // The list comparison below is order-sensitive, so each tab must show its titles in
            // the order this query yields them.
            Cursor cursor = db.rawQuery("SELECT title FROM songs WHERE genre = ?", new String[] {genres[i]});
            while (cursor.moveToNext()) expected.add(cursor.getString(0));
            cursor.close();
            ListAdapter adapter = tab(i).getListAdapter();
            List<String> shown = new ArrayList<>();
            for (int j = 0; j < adapter.getCount(); j++) shown.add(((Song) adapter.getItem(j)).getTitle());
            assertEquals(expected, shown);
        }
        db.close();
    }

    @Test
    public void eachTabListsItsGenreFromTheDatabaseOnceEvenAfterRecreate() {
        assertEachTabListsItsGenre();
        // Songs must load once per genre: if the lists were filled again on top of the old ones,
        // titles would repeat and the second check would fail.
        controller.recreate();
        activity = controller.get();
        assertEachTabListsItsGenre();
    }

    @Test
    public void tappingASongSearchesItsTitleAndSingerOnTheWeb() throws Exception {
        ListView list = tab(1).getListView();
        // This is the second song of tab 1, the ballad tab. It is read before the click, so the
        // expected URL uses its own title and singer.
        Song song = (Song) list.getItemAtPosition(1);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(NAVER_SEARCH + URLEncoder.encode(song.getTitle() + " " + song.getSinger(), "UTF-8"), next.getDataString());
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as each frame would. */
    private void slide(DrawerLayout drawer) {
        // 40 steps of 20 ms give 800 ms of looper time, and computeScroll advances the drawer's
        // slide after each step.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void homeOpensTheDrawerWhoseItemsCloseItOrOpenTheMemo() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // nav_home only has to close the drawer; nav_memo must then start the memo screen.
        menu.performIdentifierAction(R.id.nav_home, 0);
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        menu.performIdentifierAction(R.id.nav_memo, 0);
        assertEquals(MEMO, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memoOptionOpensTheMemoScreen() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // This toolbar item must start the memo screen.
        toolbar.getMenu().performIdentifierAction(R.id.menu_calculator, 0);
        assertEquals(MEMO, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        // The first press shows the toast and opens a two-second window. After 2 s of looper time
        // that window has passed, so the second press only toasts again, making the count 2. The
        // third press falls inside the new window and finishes the activity.
        activity.onBackPressed();
        assertEquals("뒤로가기 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adBannerIsShown() {
        // With the stub AdView this checks only the view's visibility in the layout; no ad is
        // loaded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adview).getVisibility());
    }
}
