/*
 * Checks that the main screen's bottom navigation, view pager and title change together whichever
 * of them is driven, and that the rate button's dialog starts a store link. Both tests begin with
 * openMainScreen, so alice is logged in and the screen is launched as the launcher would.
 */
package com.ixlenex.adam.insight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.adam.unfollowgh.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class UnfollowActivityTest extends AppTestBase {

    /**
     * A page is in step when the pager item, the checked menu item at the same index and the title
     * agree, which assumes menu order equals pager order.
     */
    private static void assertPage(UnfollowActivity main, int page, int title) {
        assertEquals(page, main.viewPager.getCurrentItem());
        assertTrue(main.bottomNav.getMenu().getItem(page).isChecked());
        assertEquals(main.getString(title), main.titleView.getText().toString());
    }

    /**
     * Collects the text size of every TextView under view, recursing through groups and ignoring
     * other views.
     */
    private static void labelSizes(View view, Set<Float> sizes) {
        if (view instanceof TextView) {
            sizes.add(((TextView) view).getTextSize());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                labelSizes(((ViewGroup) view).getChildAt(i), sizes);
            }
        }
    }

    @Test
    public void navigationPagerAndTitleStayInStep() {
        UnfollowActivity main = openMainScreen();
        assertPage(main, 0, R.string.label_unfollow);
        main.bottomNav.setSelectedItemId(R.id.item_id_me);
        assertPage(main, 1, R.string.label_me);
        main.bottomNav.setSelectedItemId(R.id.item_id_insight);
        assertPage(main, 2, R.string.label_insight);
        // Driving the pager directly must move the navigation selection and title back as well.
        main.viewPager.setCurrentItem(0);
        assertPage(main, 0, R.string.label_unfollow);
        main.viewPager.setCurrentItem(1);
        assertPage(main, 1, R.string.label_me);

        Set<Float> sizes = new HashSet<>();
        labelSizes(main.bottomNav, sizes);
        // Every navigation label, selected or not, must share one text size.
        assertEquals(1, sizes.size());
    }

    @Test
    public void rateButtonOffersTheRatePage() {
        UnfollowActivity main = openMainScreen();
        main.findViewById(R.id.id_rate).performClick();
        assertTrue(main.rateDialog.isShowing());
        main.rateDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work posted by the dialog click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.yy.adam.unfollowgh", rate.getDataString());
        // The main screen stays open behind the store page.
        assertFalse(main.isFinishing());
    }
}
