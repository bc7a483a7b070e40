package com.myapplication.clockvault.pattern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.myapplication.clockvault.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPatternLayoutTest {

    /**
     * Index 0 is unused, so DOTS[n] is dot n. Dots 1 to 9 run row by row on a 3x3 grid.
     */
    private static final int[] DOTS = {0, R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8, R.id.img9};

    private final List<String> events = new ArrayList<>();

    /**
     * Hosts the layout in a bare Activity and makes it visible and focused, then idles the looper.
     * Only then are the dots laid out with real positions for touches.
     */
    private MyPatternLayout screen() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        MyPatternLayout pattern = new MyPatternLayout(controller.get(), null);
        controller.get().setContentView(pattern);
        controller.start().resume().visible().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        pattern.setListener(new UnlockScreenListener() {
            @Override
            public void screenUnlocked() {
                events.add("unlocked");
            }

            @Override
            public void wrongPassword() {
                events.add("wrong");
            }

            @Override
            public void passwordSaved(String password) {
                events.add("saved " + password);
            }
        });
        return pattern;
    }

    /**
     * Touches the centre of the dot's view, in the layout's own coordinates.
     */
    private static void touch(MyPatternLayout pattern, int action, int dot) {
        View img = pattern.findViewById(DOTS[dot]);
        pattern.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                img.getX() + img.getWidth() / 2f, img.getY() + img.getHeight() / 2f, 0));
    }

    /**
     * One stroke: down on the first dot, a move over each following dot, up on the last.
     */
    private static void draw(MyPatternLayout pattern, int... dots) {
        touch(pattern, MotionEvent.ACTION_DOWN, dots[0]);
        for (int i = 1; i < dots.length; i++) {
            touch(pattern, MotionEvent.ACTION_MOVE, dots[i]);
        }
        touch(pattern, MotionEvent.ACTION_UP, dots[dots.length - 1]);
    }

    @Test
    public void savesAPatternOfFourDotsThenUnlocksOnlyWithIt() {
        MyPatternLayout setScreen = screen();
        // A single dot only shows a toast, and so do two dots; four dots are saved.
        draw(setScreen, 5);
        assertEquals("PLEASE SET PASSWORD FIRST", ShadowToast.getTextOfLatestToast());
        draw(setScreen, 1, 2);
        assertEquals("PLEASE CONNECT AL LEAST 4 DOTS", ShadowToast.getTextOfLatestToast());
        draw(setScreen, 1, 2, 3, 6);
        // The password is the dot numbers in drawing order, with no separator.
        assertEquals(List.of("saved 1236"), events);

        MyPatternLayout unlockScreen = screen();
        unlockScreen.SetPassword("1236");
        unlockScreen.SET_MODE_CHECK_PASSWORD();
        // a straight drag from dot 1 to dot 3 takes dot 2 with it
        draw(unlockScreen, 1, 3, 6);
        // 1235 differs from 1236 in its last dot, so the password is wrong.
        draw(unlockScreen, 1, 2, 3, 5);
        assertEquals(List.of("saved 1236", "unlocked", "wrong"), events);
    }

    @Test
    public void dotsSkippedInARowColumnOrDiagonalJoinThePattern() {
        MyPatternLayout pattern = screen();
        pattern.SET_MODE_SAVE_PASSWORD();
        // Each jump picks up the skipped middle dot: 1 to 7 adds 4, 7 to 3 adds 5, 3 to 9 adds 6,
        // giving 1475369.
        draw(pattern, 1, 7, 3, 9);
        // Clears the first stroke, so the next pattern starts empty.
        pattern.Reset();
        // 3 to 1 adds 2 and 1 to 9 adds 5, giving 32159.
        draw(pattern, 3, 1, 9);
        assertEquals(List.of("saved 1475369", "saved 32159"), events);
    }
}
