/*
 * Drives FunnyLayoutActivity against StubWebServer, which each test gets reset through
 * Screens.webServer. One test follows a successful fetch of three rows through to the map screen.
 * The other two make the screen offline or the server fail, then expect the retry layout with
 * progress hidden and a reload that brings the rows back.
 */
package com.raldador.app1;

import static com.raldador.app1.Screens.row;
import static com.raldador.app1.Screens.rows;
import static com.raldador.app1.Screens.text;
import static com.raldador.app1.Screens.title;
import static com.raldador.app1.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubWebServer;

@RunWith(RobolectricTestRunner.class)
public class FunnyLayoutActivityTest {

    private StubWebServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.webServer();
    }

    @Test
    public void listsLayoutsAndOpensTheChosenOne() throws Exception {
        FunnyLayoutActivity screen = Robolectric.buildActivity(FunnyLayoutActivity.class).setup().get();
        assertEquals("Funny Layouts", title(screen));
        // The rows come from background work, so the main looper is idled until the adapter holds
        // all three before anything is read from them.
        waitUntil(() -> rows(screen, R.id.list) == 3);
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        // The server logs each request as method, address and form body on one line, so this
        // proves the list is fetched by POST with a key field.
        assertTrue(server.requests.contains("POST http://layouts-host.example/funny_layouts/get_funny_layouts key="));

        View second = row(screen, R.id.list, 1);
        assertEquals("Smiley Face", text(second, R.id.info));
        assertEquals("Views: 340, Downloads: 98", text(second, R.id.details));
        // Thumbnails load asynchronously from the thumbs folder, so the GET is awaited instead of
        // asserted at once.
        waitUntil(() -> server.requests.contains("GET http://layouts-host.example/img/uploads/funny_layouts/thumbs/smiley.png "));

        // The download button, not the row, starts the map screen. Its intent is replayed into
        // FunnyLayoutMapActivity, so the second row's extras give "Map #2".
        second.findViewById(R.id.download).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        FunnyLayoutMapActivity map = Robolectric.buildActivity(FunnyLayoutMapActivity.class, open).setup().get();
        assertEquals("Map #2", title(map));
        assertEquals("Views: 340, Downloads: 98, Likes: 51", text(map.getWindow().getDecorView(), R.id.details));
        waitUntil(() -> server.requests.contains("GET http://layouts-host.example/img/uploads/funny_layouts/smiley.png "));
    }

    @Test
    public void withoutNetworkShowsRetryThatFetchesAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is removed before setup, and the retry layout is asserted with no
        // wait, so the offline case is settled during onCreate.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FunnyLayoutActivity screen = Robolectric.buildActivity(FunnyLayoutActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retryLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());

        // The saved NetworkInfo is restored before reload. The retry layout hides on the click
        // itself, while the rows arrive later.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        screen.findViewById(R.id.reload).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.retryLayout).getVisibility());
        waitUntil(() -> rows(screen, R.id.list) == 3);
    }

    @Test
    public void failedFetchShowsRetryThatFetchesAgain() throws Exception {
        // Set before setup, so the very first fetch fails; Screens.webServer clears it again for
        // the next test.
        server.failing = true;
        FunnyLayoutActivity screen = Robolectric.buildActivity(FunnyLayoutActivity.class).setup().get();
        waitUntil(() -> screen.findViewById(R.id.retryLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());

        server.failing = false;
        screen.findViewById(R.id.reload).performClick();
        waitUntil(() -> rows(screen, R.id.list) == 3);
    }
}
