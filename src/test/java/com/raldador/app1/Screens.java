/*
 * Gathers the helpers that the Robolectric tests share: reading titles and texts, binding list
 * rows through the screen's adapter, pressing the toolbar's back arrow and polling the main
 * looper. One StubWebServer is kept in a static field for the whole run.
 */
package com.raldador.app1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.StubWebServer;

/** What the tests read and press on the app's screens. */
class Screens {

    private static StubWebServer server;

    /** The stand-in web server, started once for the run, answering again, with the requests of earlier tests cleared. */
    static synchronized StubWebServer webServer() throws IOException {
        // Started lazily and never stopped here, so every test class shares one server;
        // synchronized guards the first start.
        if (server == null) {
            server = StubWebServer.start();
        }
        server.failing = false;
        server.requests.clear();
        return server;
    }

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row that the list shows at position, bound by the screen's own adapter. */
    static View row(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // A null convertView makes the adapter build a fresh detached row on each call. Clicks on
        // that row still reach the listeners the adapter set on it.
        return list.getAdapter().getView(position, null, list);
    }

    static int rows(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        // A screen whose fetch has not finished may have no adapter yet, which counts as zero
        // rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static void pressBackArrow(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        fail("the toolbar has no back arrow");
    }

    /** Runs the main looper until the background work that the screen started has shown. */
    static void waitUntil(BooleanSupplier shown) throws InterruptedException {
        // Polls every 20 ms for up to 10 s. Each pass runs the main thread's posted work, such as
        // background results, then tests the condition.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }
}
