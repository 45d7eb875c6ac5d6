/*
 * Drives VideoCategoryActivity against StubWebServer. The screen opens on Town Hall 11 and fetches
 * its videos by POST, and both the drawer list and the navigation menu switch halls. The toolbar's
 * Home item leads to GameActivity, and offline or failed fetches show a retry layout whose reload
 * fetches again.
 */
package com.raldador.app1;

import static com.raldador.app1.Screens.row;
import static com.raldador.app1.Screens.rows;
import static com.raldador.app1.Screens.text;
import static com.raldador.app1.Screens.title;
import static com.raldador.app1.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StubWebServer;

@RunWith(RobolectricTestRunner.class)
public class VideoCategoryActivityTest {

    private StubWebServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.webServer();
    }

    /**
     * Waits only for any row at all, which is enough for tests that then read the first hall or
     * switch halls.
     */
    private static VideoCategoryActivity openAndLoad() throws InterruptedException {
        VideoCategoryActivity screen = Robolectric.buildActivity(VideoCategoryActivity.class).setup().get();
        waitUntil(() -> rows(screen, R.id.listview) > 0);
        return screen;
    }

    /** Plays the drawer's slide frame by frame, as a device's drawing would; Robolectric draws none. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms give about a second, long enough for the slide to end; computeScroll
        // advances the drawer's settling one step per frame.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void fetchesTownHall11AndPlaysTheTappedVideo() throws Exception {
        VideoCategoryActivity screen = openAndLoad();
        assertEquals("Videos: Town Hall 11", title(screen));
        // The hall number sits in the request path, so 11 here and 8 below show which hall was
        // fetched.
        assertTrue(server.requests.contains("POST http://videos-api.example/videos/get_data/11 key="));
        assertEquals(3, rows(screen, R.id.listview));
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());

        View second = row(screen, R.id.listview, 1);
        assertEquals("TH11 Bowler Witch Ground Attack", text(second, R.id.text));
        second.findViewById(R.id.play).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://www.youtube.com/watch?v=th11BoWitch", play.getDataString());
    }

    @Test
    public void drawerChoosesTheTownHall() throws Exception {
        VideoCategoryActivity screen = openAndLoad();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        ListView halls = screen.findViewById(R.id.left_drawer);
        // The drawer lists eleven halls from the highest down, so position p is Town Hall 11 - p:
        // position 10 is Town Hall 1 and position 2 is Town Hall 9.
        assertEquals(11, halls.getAdapter().getCount());
        View last = row(screen, R.id.left_drawer, 10);
        assertEquals("Town Hall 1", text(last, R.id.name));
        // getCreatedFromResId proves the icon came from R.drawable.h1, so MenuAdapter resolved the
        // name "h1".
        assertEquals(R.drawable.h1, shadowOf(((ImageView) last.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // performItemClick reaches the list's item click listener with position and id both 2, as
        // a tap on the third hall would.
        halls.performItemClick(row(screen, R.id.left_drawer, 2), 2, 2);
        // Waiting for the two rows and then settling lets both the fetch and the drawer's closing
        // slide finish before title and drawer state are read.
        waitUntil(() -> rows(screen, R.id.listview) == 2);
        settle(drawer);
        assertEquals("Videos: Town Hall 9", title(screen));
        assertEquals("TH9 GoVaHo Three Stars", text(row(screen, R.id.listview, 0), R.id.text));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView navigation = screen.findViewById(R.id.nav_view);
        // performIdentifierAction runs the navigation item's selection as a tap would, so the menu
        // is checked as a second way to choose a hall.
        navigation.getMenu().performIdentifierAction(R.id.hall8, 0);
        waitUntil(() -> rows(screen, R.id.listview) == 1);
        assertEquals("Videos: Town Hall 8", title(screen));
        assertTrue(server.requests.contains("POST http://videos-api.example/videos/get_data/8 key="));

        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        // With the drawer open, back closes it instead of finishing the activity.
        screen.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void homeItemOpensTheHomeScreen() throws Exception {
        VideoCategoryActivity screen = openAndLoad();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals("Home", toolbar.getMenu().findItem(R.id.home).getTitle().toString());
        // clickMenuItem runs the activity's options item handling for the toolbar's Home item.
        shadowOf(screen).clickMenuItem(R.id.home);
        assertEquals(GameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkShowsRetryThatFetchesAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The network is removed before setup. getTextOfLatestToast reads only the newest toast,
        // so this message must be the last one shown during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoCategoryActivity screen = Robolectric.buildActivity(VideoCategoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retryLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertEquals("No network connection!", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        screen.findViewById(R.id.reload).performClick();
        // Retry hides on the click itself; the rows arrive later from the background fetch.
        assertEquals(View.GONE, screen.findViewById(R.id.retryLayout).getVisibility());
        waitUntil(() -> rows(screen, R.id.listview) == 3);
    }

    @Test
    public void failedFetchOfAnotherHallClearsTheListAndShowsRetry() throws Exception {
        VideoCategoryActivity screen = openAndLoad();
        // Set after the first load, so only the switch to the third hall fails. The title still
        // changes to Town Hall 9, and the earlier rows are cleared.
        server.failing = true;
        ListView halls = screen.findViewById(R.id.left_drawer);
        halls.performItemClick(row(screen, R.id.left_drawer, 2), 2, 2);
        waitUntil(() -> screen.findViewById(R.id.retryLayout).getVisibility() == View.VISIBLE);
        assertEquals("Videos: Town Hall 9", title(screen));
        assertEquals(0, rows(screen, R.id.listview));
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());

        server.failing = false;
        screen.findViewById(R.id.reload).performClick();
        waitUntil(() -> rows(screen, R.id.listview) == 2);
    }
}
