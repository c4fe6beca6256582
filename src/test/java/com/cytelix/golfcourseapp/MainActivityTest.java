package com.cytelix.golfcourseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytelix.golfcourseapp.club.ClubHomeActivity;
import com.cytelix.golfcourseapp.club.menu.aboutus.AboutUsActivity;
import org.junit.Test;

public class MainActivityTest extends BackendTest {
    @Test
    public void opensAClubAndItsAboutScreen() {
        ClubHomeActivity club = openClub(1);
        assertTrue(shown(club).contains("Hillview Golf Course"));
        AboutUsActivity about = openMenu(club, 0, AboutUsActivity.class);
        assertTrue(shown(about), shown(about).contains("9 hilly holes."));
    }
}
