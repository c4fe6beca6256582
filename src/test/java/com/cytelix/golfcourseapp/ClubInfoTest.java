/*
 * Drives the club information screens (about, contact, green fees, scorecard, pros) against the
 * stub backend and checks the values seeded for each club. Each test opens a club with openClub,
 * picks a menu entry with openMenu and waits until the screen shows the expected text. The last
 * two tests stop the server or swap its answers after the club has opened, so only the menu
 * screens meet the failure; each must toast it and keep its results hidden.
 */
package com.cytelix.golfcourseapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.Window;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cytelix.golfcourseapp.club.menu.ClubProsActivity;
import com.cytelix.golfcourseapp.club.menu.aboutus.AboutUsActivity;
import com.cytelix.golfcourseapp.club.menu.contactus.ContactUsActivity;
import com.cytelix.golfcourseapp.club.menu.greenFees.GreenFeesActivity;
import com.cytelix.golfcourseapp.club.menu.scorecard.ScorecardActivity;
import java.util.Arrays;
import org.junit.Test;
import stubbackend.StubBackend;

public class ClubInfoTest extends BackendTest {
    /**
     * Waits until every given text is in the window's shown text. If waitUntil fails, its
     * AssertionError is replaced by one listing the expected texts and the text shown at that
     * moment, so a missing label is easy to find.
     */
    private static void sees(Window w, String... texts) {
        View v = w.getDecorView();
        try { waitUntil(() -> Arrays.stream(texts).allMatch(shown(v)::contains)); }
        catch (AssertionError e) { throw new AssertionError(Arrays.toString(texts) + " not in:\n" + shown(v)); }
    }

    private static ScorecardActivity scorecard(GreenFeesActivity fees) {
        fees.findViewById(R.id.scorecard_btn).performClick();
        return next(fees, ScorecardActivity.class);
    }

    @Test
    public void aboutShowsTheClub() {
        sees(openMenu(openClub(0), 0, AboutUsActivity.class).getWindow(),
                "Lakeside Golf Club", "18 holes by the lake.", "Entebbe", "Daily 6-19", "info@lakeside.ug", "0700100100");
    }

    @Test
    public void contactShowsTheClub() {
        sees(openMenu(openClub(1), 1, ContactUsActivity.class).getWindow(),
                "play@hillview.ug", "0700200200", "5 Hill Lane, Kampala", "hillview", "@hillview");
    }

    @Test
    public void greenFeesOpenTheScorecard() {
        var fees = openMenu(openClub(0), 3, GreenFeesActivity.class);
        sees(fees.getWindow(), "18 holes", "Member", "30000", "Guest", "60000");
        assertEquals(2, ((RecyclerView) fees.findViewById(R.id.green_fee_rv)).getAdapter().getItemCount());
        scorecard(fees);
    }

    @Test
    public void scorecardRowsAndTotals() {
        var card = scorecard(openMenu(openClub(0), 3, GreenFeesActivity.class));
        // The totals row becomes visible only after the rows load, so waiting for it keeps the
        // assertions below from reading empty totals. The shown values pair as men/women, as in
        // the body near the end of this class: men's 380 + 160 + 510 = 1050 and women's 330 + 140
        // + 450 = 920.
        waitUntil(() -> card.findViewById(R.id.totals_layout).getVisibility() == View.VISIBLE);
        sees(card.getWindow(), "380", "330", "160", "140", "510", "450");
        assertEquals("1050", ((TextView) card.findViewById(R.id.yardage_men_total)).getText().toString());
        assertEquals("920", ((TextView) card.findViewById(R.id.yardage_women_total)).getText().toString());
        assertEquals("12", ((TextView) card.findViewById(R.id.par_total)).getText().toString());
    }

    @Test
    public void prosListed() {
        var pros = openMenu(openClub(0), 6, ClubProsActivity.class);
        sees(pros.getWindow(), "Sam Okello", "Grace Nambi", "Rating: 4.5", "Wins: 4", "Played: 20");
        assertEquals(View.GONE, pros.findViewById(R.id.empty_holder).getVisibility());
    }

    @Test
    public void clubWithoutProsShowsNotice() {
        var pros = openMenu(openClub(2), 6, ClubProsActivity.class);
        // Club index 2 is expected to have no pros, so the empty notice appears instead of a list.
        waitUntil(() -> pros.findViewById(R.id.empty_holder).getVisibility() == View.VISIBLE);
    }

    @Test
    public void listsToastWhenBackendIsDown() {
        var club = openClub(0);
        // The club opens before the server stops, so only the requests of the screens below fail.
        StubBackend.stop();
        var fees = openMenu(club, 3, GreenFeesActivity.class);
        toast("Connection Failed!");
        var card = scorecard(fees);
        toast("Connection Failed!");
        // A failed load keeps the totals hidden and does not show the no-pros notice, so a
        // connection failure is not mistaken for an empty list.
        assertEquals(View.GONE, card.findViewById(R.id.totals_layout).getVisibility());
        var pros = openMenu(club, 6, ClubProsActivity.class);
        toast("Connection Failed!");
        assertEquals(View.GONE, pros.findViewById(R.id.empty_holder).getVisibility());
    }

    @Test
    public void badBodiesShowAFailure() throws Exception {
        var club = openClub(0);
        // A JSON object where the screens read arrays must count as a failure, not as an empty
        // list.
        answerEverything("{\"error\":\"no club\"}");
        var fees = openMenu(club, 3, GreenFeesActivity.class);
        toast("Connection Failed!");
        scorecard(fees);
        toast("Connection Failed!");
        // A row holding only the two yardages must still fail the scorecard and leave its totals
        // hidden.
        answerEverything("[{\"yardage_men\":\"380\",\"yardage_women\":\"330\"}]");
        var card = scorecard(fees);
        toast("Connection Failed!");
        assertEquals(View.GONE, card.findViewById(R.id.totals_layout).getVisibility());
    }
}
