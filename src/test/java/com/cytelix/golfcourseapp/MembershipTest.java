/*
 * Opens membership for club 0 and accepts its opening dialog. It then checks that the first type's
 * nested fee table toggles on each tap and that applying lists six membership types.
 */
package com.cytelix.golfcourseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.cytelix.golfcourseapp.club.menu.membership.MembershipActivity;
import com.cytelix.golfcourseapp.club.menu.membership.MembershipApplicationActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MembershipTest extends BackendTest {
    /**
     * Taps row 0 of the types list and returns that row's nested list. Each call toggles the list
     * once: the first call leaves it gone with 7,775,000 hidden, and the second shows both.
     */
    private static View items(RecyclerView types) {
        tapRow(types, 0);
        return row(types, 0).findViewById(R.id.membership_item_rv);
    }

    @Test
    public void tablesToggleAndApplyListsTypes() {
        var m = openMenu(openClub(0), 5, MembershipActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView types = m.findViewById(R.id.membership_rv);
        assertTrue(shown(m), shown(m).contains("Married Membership\nEntrance Fees\n3,000,000"));
        assertEquals(View.GONE, items(types).getVisibility());
        assertFalse(shown(m).contains("7,775,000"));
        assertEquals(View.VISIBLE, items(types).getVisibility());
        assertTrue(shown(m).contains("7,775,000"));
        m.findViewById(R.id.apply_now_btn).performClick();
        Spinner spinner = next(m, MembershipApplicationActivity.class).findViewById(R.id.membership_type_spinner);
        assertEquals(6, spinner.getAdapter().getCount());
        // The sixth and last type is the senior one, with its discount in the label.
        assertEquals("Senior Membership (20% discount)", spinner.getAdapter().getItem(5));
    }
}
