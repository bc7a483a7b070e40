/*
 * Robolectric tests for the step-by-step guide. Each topic button sets the title, the first step's
 * description and the pager's page count. It also decides how many pin indicators are visible, and
 * the pin for the current page is drawn full while the others are drawn empty.
 */
package com.myapplication.clockvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialInfoActivityTest {

    private static String text(TutorialInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int pin(TutorialInfoActivity activity, int id) {
        // Returns the resource id a pin's drawable was created from, so full and empty pins can be
        // told apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void guideShowsEachTopicsStepsWithDescriptionAndPins() {
        TutorialInfoActivity activity = Robolectric.buildActivity(TutorialInfoActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPagerTutorial);
        assertEquals("How to access your secret gallery", text(activity, R.id.txtTutorialTittle));
        assertEquals(activity.getString(R.string.tutorial_0_0), text(activity, R.id.txtTutorialDescription));
        assertEquals(2, pager.getAdapter().getCount());
        // The first topic has 2 steps, so the third pin is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.imgPin3).getVisibility());

        activity.findViewById(R.id.btnType2).performClick();
        assertEquals("How to create a new folder", text(activity, R.id.txtTutorialTittle));
        assertEquals(activity.getString(R.string.tutorial_1_0), text(activity, R.id.txtTutorialDescription));
        assertEquals(4, pager.getAdapter().getCount());
        // The second topic has 4 steps, so a fourth pin is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgPin4).getVisibility());

        pager.setCurrentItem(2);
        assertEquals(activity.getString(R.string.tutorial_1_2), text(activity, R.id.txtTutorialDescription));
        assertEquals(R.drawable.pin_full, pin(activity, R.id.imgPin3));
        // Paging to index 2 shows the third step's description and fills the third pin, while the
        // first goes empty.
        assertEquals(R.drawable.pin_empty, pin(activity, R.id.imgPin1));

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
