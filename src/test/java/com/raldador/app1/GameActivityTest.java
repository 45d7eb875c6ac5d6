/*
 * Checks that the manifest's launch intent names GameActivity, and that each of its four buttons
 * carries the expected label and starts the expected screen.
 */
package com.raldador.app1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void launcherOpensHomeWhoseButtonsStartEachScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the package manager, so the test follows the manifest's launcher entry
        // instead of assuming it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        GameActivity home = Robolectric.buildActivity(GameActivity.class, launch).setup().get();

        int[] buttons = {R.id.videos, R.id.videos_by_town_hall, R.id.army_compositions, R.id.funny_layouts};
        String[] labels = {"Videos", "Videos by Town Hall", "Army Compositions", "Funny Layouts"};
        Class<?>[] screens = {VideoActivity.class, VideoCategoryActivity.class, ComboActivity.class, FunnyLayoutActivity.class};
        // The three arrays run in parallel by index, so a new button needs an entry in each. Each
        // started intent is read right after its click, so every button is checked on its own.
        for (int i = 0; i < buttons.length; i++) {
            Button button = home.findViewById(buttons[i]);
            assertEquals(labels[i], button.getText().toString());
            button.performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
