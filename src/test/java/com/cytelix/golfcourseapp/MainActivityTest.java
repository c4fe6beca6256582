/*
 * Checks the start screen: the club list loaded from the stub backend, its search box, the saved
 * list shown offline, the bottom tabs and the two ways to open a club. startApp builds a fresh
 * MainActivity each time and replaces main and clubs, so the helpers act on the latest one.
 */
package com.cytelix.golfcourseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.cytelix.golfcourseapp.club.ClubHomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import stubbackend.StubBackend;

public class MainActivityTest extends BackendTest {
    private MainActivity main;
    private RecyclerView clubs;

    /**
     * Waits until the adapter holds expectedClubs rows, so each test goes on only after the load
     * or the offline fallback has finished.
     */
    private void startApp(int expectedClubs) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clubs = main.findViewById(R.id.golf_club_rv);
        waitUntil(() -> clubs.getAdapter().getItemCount() == expectedClubs);
    }

    private void type(String text) {
        EditText search = main.findViewById(R.id.search_input);
        // Appends one character at a time so the search reacts to each key as it would to typing.
        for (char key : text.toCharArray()) search.append(String.valueOf(key));
    }

    private void deleteKey() {
        EditText search = main.findViewById(R.id.search_input);
        search.getText().delete(search.length() - 1, search.length());
    }

    @Test
    public void startsOnTheClubListAndNavigatesToBlogAndAccount() {
        startApp(3);
        tapRow(clubs, 2);
        assertTrue(shown(clubs).contains("Riverbend Country Club\nJinja"));
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_blog);
        waitUntil(() -> main.findViewById(R.id.blog_rv) != null);
        nav.setSelectedItemId(R.id.navigation_account);
        waitUntil(() -> main.findViewById(R.id.txt_first_last_name) != null);
        assertTrue(shown(main).contains("Account Owner"));
    }

    @Test
    public void searchNarrowsKeyByKeyAndWidensOnDelete() {
        startApp(3);
        type("Hi");
        // Trace: Hi keeps all 3 clubs, Hillx leaves 0, deleting x gives Hill with 1, and two more
        // deletes return to Hi with 3.
        assertEquals(3, clubs.getAdapter().getItemCount());
        type("llx");
        assertEquals(0, clubs.getAdapter().getItemCount());
        deleteKey();
        assertEquals(1, clubs.getAdapter().getItemCount());
        deleteKey();
        deleteKey();
        assertEquals(3, clubs.getAdapter().getItemCount());
        assertEquals("Hi", ((EditText) main.findViewById(R.id.search_input)).getText().toString());
    }

    @Test
    public void offlineShowsTheSavedListWhichCanBeSearched() {
        startApp(3);
        StubBackend.stop();
        // The first start saved the list, so this start with the server down still shows 3 clubs
        // beside the failure toast.
        startApp(3);
        assertEquals("Connection Failed!", ShadowToast.getTextOfLatestToast());
        // Jinja appears on the Riverbend row's second line, and matching it leaves one row.
        type("Jinja");
        assertEquals(1, clubs.getAdapter().getItemCount());
    }

    @Test
    public void offlineWithNothingSavedShowsAnEmptyListAndSearchStillWorks() {
        StubBackend.stop();
        startApp(0);
        toast("Connection Failed!");
        type("Hi");
        assertEquals(0, clubs.getAdapter().getItemCount());
    }

    @Test
    public void aClubRowAndItsCheckInButtonSaveAndOpenTheClub() {
        ClubHomeActivity club = openClub(1);
        // Opening a club through its row saves it as the current club in DefaultPreferences.
        assertEquals("Hillview Golf Course", new DefaultPreferences(club).getClub().getName());
        RecyclerView menu = club.findViewById(R.id.club_menu_rv);
        assertEquals(8, menu.getAdapter().getItemCount());
        assertTrue(shown(club).contains("Hillview Golf Course\nAbout Us\n"));
        assertEquals("Training Lessons\n", shown(row(menu, 7)));

        startApp(3);
        // The check-in button of row 0 is the second way in, and it saves Lakeside instead.
        row(clubs, 0).findViewById(R.id.check_in_btn).performClick();
        ClubHomeActivity checkedIn = next(main, ClubHomeActivity.class);
        assertEquals("Lakeside Golf Club", new DefaultPreferences(checkedIn).getClub().getName());
    }
}
