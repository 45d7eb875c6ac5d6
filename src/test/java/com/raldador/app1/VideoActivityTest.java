/*
 * Checks that VideoActivity lists 23 fixed videos, that the second row's thumbnail is requested
 * from the YouTube image host and that its play button fires a VIEW intent for the watch page.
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

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubWebServer;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void listsTheFixedVideosAndPlaysTheTappedOne() throws Exception {
        StubWebServer server = Screens.webServer();
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertEquals("Videos", title(screen));
        // Asserted right after setup with no wait, since this list does not depend on a fetch.
        assertEquals(23, rows(screen, R.id.listview));

        View second = row(screen, R.id.listview, 1);
        assertEquals("NEW TOP STRATEGY!", text(second, R.id.text));
        // The thumbnail loads in the background, so its GET in the server's request log is
        // awaited.
        waitUntil(() -> server.requests.contains("GET http://img.youtube.com/vi/tsopeFagRWQ/hqdefault.jpg "));
        second.findViewById(R.id.play).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://www.youtube.com/watch?v=tsopeFagRWQ", play.getDataString());

        Screens.pressBackArrow(screen);
        assertTrue(screen.isFinishing());
    }
}
