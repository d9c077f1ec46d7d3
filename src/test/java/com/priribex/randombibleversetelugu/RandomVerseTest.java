package com.priribex.randombibleversetelugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class RandomVerseTest {
    // Genesis 1 with a heading, Psalm 23 with "-" as its heading.
    private static final String DATA = "Genesis|01|ఆది|ఆది|1\n1 వెలుగు\n"
            + "2 చీకటి\n3 నీరు\nPsalm|19|కీర్తన|-|23\n"
            + "1 కాపరి\n2 పచ్చిక\n";
    // What the stand-in's random picks return, in turn: chapter, first verse, verses after it.
    private final Queue<Integer> picks = new ConcurrentLinkedQueue<>();
    private HttpServer sites;
    private MainActivity main;

    @Before
    public void startSites() throws Exception {
        sites = Sites.start(DATA, new Random() {
            @Override
            public int nextInt(int bound) {
                // The queue is filled on the test thread and read on the HTTP server's thread,
                // hence a concurrent queue; an empty queue makes remove throw inside the server's
                // handler.
                return picks.remove();
            }
        });
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void stopSites() {
        // Stops the server at once, without waiting for open exchanges.
        sites.stop(0);
    }

    /**
     * Queues the picks and presses the button without waiting, for tests that wait on a toast or
     * dialog instead of a title.
     */
    private void click(Integer... chapterVerseMore) {
        picks.addAll(Arrays.asList(chapterVerseMore));
        main.findViewById(R.id.btn1).performClick();
    }

    private void tap(Integer... chapterVerseMore) throws InterruptedException {
        click(chapterVerseMore);
        Sites.idleUntil(() -> main.title.getText().length() > 0);
    }

    private void assertShown(String title, String verse) {
        assertEquals(title, main.title.getText().toString());
        assertEquals(verse, main.content.getText().toString().trim());
    }

    @Test
    public void tapShowsTheRandomVerseInTelugu() throws Exception {
        // Chapter 0 is Genesis 1, first index 1 is verse 2, and extra 0 keeps a single verse, so
        // the title reads ఆది 1:2.
        tap(0, 1, 0);
        assertShown("ఆది 1:2", "2 చీకటి");
    }

    @Test
    public void chapterPageBranches() throws Exception {
        tap(0, 0, 0);
        assertShown("ఆది 1:1", "1 వెలుగు");
        tap(0, 2, 0);
        assertShown("ఆది 1:3", "3 నీరు");
        // First 0 with extra 2: the bound is min(3, 3 - 0) = 3, so last = 2, and verses 1 to 3 are
        // joined with spaces.
        tap(0, 0, 2);
        assertShown("ఆది 1:1-3", "1 వెలుగు 2 చీకటి 3 నీరు");
        // Chapter index 1 is Psalm 23, whose heading is "-", yet the title still shows కీర్తన.
        tap(1, 1, 0);
        assertShown("కీర్తన 23:2", "2 పచ్చిక");
    }

    @Test
    public void tapWithoutANetworkWarnsAtOnce() {
        // With no active network the warning toast comes straight from the click, so no idling is
        // needed.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(0, 0, 0);
        assertEquals("Internet Connection not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chapterTheSiteLacksShowsTheAlert() throws Exception {
        System.setProperty("bible.site", System.getProperty("bible.site") + "/lacking");
        click(0, 0, 0);
        Sites.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please Check Your Internet Connection", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pagesWithoutTheMarkersShowErrorToasts() throws Exception {
        String site = System.getProperty("verse.site");
        // Each site's address answers with the other site's page.
        System.setProperty("verse.site", site + "/bibles/tel/01/1.htm?");
        // The random-verse request gets a chapter page, which draws no picks, so none are queued.
        click();
        Sites.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Stage -1. An Error has occurred"));

        System.setProperty("verse.site", site);
        System.setProperty("bible.site", site + "/random-bible-verse?");
        // Now the random page is served and consumes three picks; the chapter request, sent to the
        // random-verse address, consumes three more.
        click(0, 0, 0, 0, 0, 0);
        Sites.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An Error has occurred"));
    }

    @Test
    public void tenthTapShowsTheInterstitialAndRestoresSound() throws Exception {
        AudioManager audio = main.getSystemService(AudioManager.class);
        audio.setStreamMute(AudioManager.STREAM_MUSIC, true);
        // Nine taps, three picks each, leave the stream muted.
        for (int i = 1; i <= 9; i++) {
            tap(0, 0, 0);
        }
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        tap(0, 0, 0);
        // The tenth tap shows the interstitial, which the stub closes at once; the stream is then
        // unmuted and no error toast appears.
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
