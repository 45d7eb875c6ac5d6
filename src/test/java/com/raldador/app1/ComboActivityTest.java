/*
 * Checks the army composition flow under Robolectric. The list screen shows eight titled rows, a
 * tapped row starts ComboDetailActivity with that combo's id and title, and the detail screen
 * shows the matching string resource. The test ends by pressing each screen's back arrow and
 * checking that it finishes.
 */
package com.raldador.app1;

import static com.raldador.app1.Screens.row;
import static com.raldador.app1.Screens.rows;
import static com.raldador.app1.Screens.text;
import static com.raldador.app1.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComboActivityTest {

    /**
     * Clicks a row bound by the list's own adapter, then builds the detail activity from the very
     * intent ComboActivity started, so the extras checked are the real ones.
     */
    private static ComboDetailActivity openDetail(ComboActivity list, int position) {
        row(list, R.id.list, position).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ComboDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ComboDetailActivity.class, open).setup().get();
    }

    @Test
    public void tappedCompositionOpensItsDetail() {
        ComboActivity list = Robolectric.buildActivity(ComboActivity.class).setup().get();
        assertEquals("Army Compositions", title(list));
        assertEquals(8, rows(list, R.id.list));
        assertEquals("GoHo", text(row(list, R.id.list, 2), R.id.title));

        ComboDetailActivity goho = openDetail(list, 2);
        assertEquals("goho", goho.getIntent().getStringExtra("id"));
        assertEquals("GoHo", title(goho));
        assertEquals(goho.getString(R.string.goho), text(goho.getWindow().getDecorView(), R.id.composition));

        // A second tap on the same list starts a fresh intent; row 0 is Dragons, so its title and
        // text must differ from GoHo's.
        ComboDetailActivity dragons = openDetail(list, 0);
        assertEquals("Dragons", title(dragons));
        assertEquals(dragons.getString(R.string.dragons), text(dragons.getWindow().getDecorView(), R.id.composition));

        Screens.pressBackArrow(dragons);
        assertTrue(dragons.isFinishing());
        Screens.pressBackArrow(list);
        assertTrue(list.isFinishing());
    }
}
