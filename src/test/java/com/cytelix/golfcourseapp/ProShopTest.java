/*
 * Checks the pro shop for club 0: the sale list by category, the separate hire list, product
 * previews and the call-to-order dial. preview checks a list's size before opening its first
 * product. label reads the preview's action button, which says Buy for sale items and Hire for
 * hire items.
 */
package com.cytelix.golfcourseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cytelix.golfcourseapp.club.menu.shop.GolfCategoryProductsActivity;
import com.cytelix.golfcourseapp.club.menu.shop.ProShopActivity;
import com.cytelix.golfcourseapp.club.menu.shop.ProductPreviewActivity;
import java.util.Arrays;
import org.junit.Test;
import stubbackend.StubBackend;

public class ProShopTest extends BackendTest {
    /**
     * Waits for all texts and reports the expected and shown text on failure, as in the other
     * screen tests.
     */
    private static void sees(Window w, String... texts) {
        View v = w.getDecorView();
        try { waitUntil(() -> Arrays.stream(texts).allMatch(shown(v)::contains)); }
        catch (AssertionError e) { throw new AssertionError(Arrays.toString(texts) + " not in:\n" + shown(v)); }
    }

    /** Checks the list holds count products, then opens the first one's preview. */
    private static ProductPreviewActivity preview(GolfCategoryProductsActivity products, int count) {
        RecyclerView rv = products.findViewById(R.id.category_products_rv);
        assertEquals(count, rv.getAdapter().getItemCount());
        tapRow(rv, 0);
        return next(products, ProductPreviewActivity.class);
    }

    private static String label(ProductPreviewActivity preview) {
        return ((TextView) preview.findViewById(R.id.buy_button)).getText().toString();
    }

    @Test
    public void saleListAndHireList() {
        var shop = openMenu(openClub(0), 4, ProShopActivity.class);
        sees(shop.getWindow(), "Clubs", "Balls", "Driver", "UGX 450000", "Balls (12)", "UGX 60000");
        // Iron set is a hire item, so it must not appear among the products for sale.
        assertFalse(shown(shop).contains("Iron set"));
        shop.findViewById(R.id.products_for_hire_btn).performClick();
        var hire = next(shop, GolfCategoryProductsActivity.class);
        sees(hire.getWindow(), "Hire Products", "Iron set", "UGX 50000");
        var preview = preview(hire, 1);
        sees(preview.getWindow(), "Iron set", "UGX 50000", "Per round.");
        assertEquals("Hire", label(preview));
    }

    @Test
    public void categoryProductPreviewAndCall() {
        var shop = openMenu(openClub(0), 4, ProShopActivity.class);
        // Category row 1 is Balls, whose list holds only Balls (12).
        tapRow(shop.findViewById(R.id.categories_rv), 1);
        var balls = next(shop, GolfCategoryProductsActivity.class);
        sees(balls.getWindow(), "Balls Products", "Balls (12)");
        var preview = preview(balls, 1);
        sees(preview.getWindow(), "Balls (12)", "UGX 60000", "A dozen.");
        assertEquals("Buy", label(preview));
        preview.findViewById(R.id.btn_call_to_order).performClick();
        // The call button starts a dial intent, not a call, with the club's number, which is the
        // same number the About screen shows in ClubInfoTest.
        Intent dial = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0700100100", dial.getDataString());
    }

    @Test
    public void backendDownShowsToast() {
        var club = openClub(0);
        // The club opens before the stop, so only the shop's own load fails.
        StubBackend.stop();
        openMenu(club, 4, ProShopActivity.class);
        toast("No Internet Connection");
    }
}
