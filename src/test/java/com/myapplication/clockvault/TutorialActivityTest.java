/*
 * Robolectric tests for the first-run tutorial, reached through the app's launch intent. After six
 * next clicks on page 7, next opens the clock-password screen for a result. A returned time leads
 * to the security-question page, and back from there clears the time. A complete question and
 * answer stores all four values in shared preferences, shows a dialog, and after OK opens the
 * guide and finishes.
 */
package com.myapplication.clockvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    /**
     * Six next clicks lead from page 1 to page 7, and the seventh starts SetClockPasswordActivity
     * for a result.
     */
    private Intent nextPastSixthPage(Activity tutorial) {
        for (int i = 0; i < 6; i++) {
            tutorial.findViewById(R.id.imgNext).performClick();
        }
        assertEquals(tutorial.getString(R.string.tutorial_tittle_7), title(tutorial));
        tutorial.findViewById(R.id.imgNext).performClick();
        Intent started = shadowOf(tutorial).getNextStartedActivityForResult().intent;
        assertEquals(SetClockPasswordActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtTutorialTittle)).getText().toString();
    }

    @Test
    public void firstRunSetsClockPasswordAndSecurityQuestionThenOpensGuide() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity must be the tutorial, so a first run begins here.
        assertEquals(TutorialActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class, launch).setup();
        TutorialActivity tutorial = controller.get();
        assertEquals(tutorial.getString(R.string.tutorial_tittle_1), title(tutorial));

        // set 7:45 as the clock password
        Intent started = nextPastSixthPage(tutorial);
        SetClockPasswordActivity setPassword = Robolectric.buildActivity(SetClockPasswordActivity.class, started).setup().get();
        TimePicker timePicker = setPassword.findViewById(R.id.timePicker);
        timePicker.setHour(7);
        timePicker.setMinute(45);
        setPassword.findViewById(R.id.btnSave).performClick();
        assertTrue(setPassword.isFinishing());
        // Robolectric does not route results between activities, so the password screen's code and
        // data are handed back by hand.
        shadowOf(tutorial).receiveResult(started, shadowOf(setPassword).getResultCode(), shadowOf(setPassword).getResultIntent());
        assertEquals(tutorial.getString(R.string.tutorial_tittle_8), title(tutorial));
        // A returned time moves to page 8 and shows the question and answer fields.
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.groupSecurityQuestion).getVisibility());

        // back from page 7 clears the time: next opens the password screen again
        tutorial.findViewById(R.id.imgBack).performClick();
        assertEquals(tutorial.getString(R.string.tutorial_tittle_7), title(tutorial));
        tutorial.findViewById(R.id.imgNext).performClick();
        started = shadowOf(tutorial).getNextStartedActivityForResult().intent;
        // The time is supplied again directly as result data, without building another password
        // screen.
        shadowOf(tutorial).receiveResult(started, Activity.RESULT_OK, new Intent()
                .putExtra("SHARED_PREF_PASSWORD_HOUR", "7").putExtra("SHARED_PREF_PASSWORD_MIN", "45"));

        // an empty answer keeps the page and warns
        ((EditText) tutorial.findViewById(R.id.etxQuestion)).setText("First pet?");
        tutorial.findViewById(R.id.imgNext).performClick();
        // A question with an empty answer shows a warning and stays on page 8.
        assertEquals(tutorial.getString(R.string.tutorial_warning_2), ShadowToast.getTextOfLatestToast());
        assertEquals(tutorial.getString(R.string.tutorial_tittle_8), title(tutorial));

        ((EditText) tutorial.findViewById(R.id.etxAnswer)).setText("Rex");
        tutorial.findViewById(R.id.imgNext).performClick();
        SharedPreferences prefs = tutorial.getSharedPreferences(tutorial.getPackageName(), Context.MODE_PRIVATE);
        assertEquals("First pet?", prefs.getString("SHARED_PREF_SECURITY_QUESTION", null));
        assertEquals("Rex", prefs.getString("SHARED_PREF_SECURITY_QUESTION_ANSWER", null));
        // Hour and minute are stored as the strings the password screen returned.
        assertEquals("7", prefs.getString("SHARED_PREF_PASSWORD_HOUR", null));
        assertEquals("45", prefs.getString("SHARED_PREF_PASSWORD_MIN", null));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // OK on the dialog closes it, opens the guide and clears the first-run flag; the flag's
        // default of true makes a missing write fail.
        assertEquals(TutorialInfoActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean("SHARED_PREF_FIRST_TIME_TUTORIAL", true));
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void leavingThePasswordScreenWithBackStaysOnThePasswordPage() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        Intent started = nextPastSixthPage(tutorial);
        SetClockPasswordActivity setPassword = Robolectric.buildActivity(SetClockPasswordActivity.class, started).setup().get();
        // Leaving by back sets no result, so the tutorial receives RESULT_CANCELED with no data.
        setPassword.onBackPressed();
        shadowOf(tutorial).receiveResult(started, shadowOf(setPassword).getResultCode(), shadowOf(setPassword).getResultIntent());
        assertEquals(tutorial.getString(R.string.tutorial_tittle_7), title(tutorial));
        tutorial.findViewById(R.id.imgNext).performClick();
        // A canceled result leaves the tutorial on page 7, and next starts the password screen
        // again.
        assertEquals(SetClockPasswordActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }
}
