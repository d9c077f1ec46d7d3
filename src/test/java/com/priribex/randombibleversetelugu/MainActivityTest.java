/*
 * Robolectric tests of MainActivity's main screen. They cover its views, font and ad placeholder,
 * the reminder alarm set at start-up and the notification that alarm posts, the share and
 * text-size menu items, the floating button's snackbar, and the sizes computed for a tall screen.
 * Each test gets a freshly set-up activity from the field initialiser. The static menu helper is
 * also used by SavedVersesTest to press toolbar items.
 */
package com.priribex.randombibleversetelugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with its own
     * activity already taken through create, start and resume.
     */
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    /**
     * Runs queued main-looper tasks before pressing the item. performIdentifierAction returns
     * false when no item has that id or the item is not handled, which fails the assertion instead
     * of silently doing nothing.
     */
    static void menu(MainActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
    }

    @Test
    public void mainScreenOpensWithFontBannerAndReminder() {
        assertNotNull(main.findViewById(R.id.content));
        assertNotNull(main.findViewById(R.id.fab));
        assertEquals(Typeface.createFromAsset(main.getAssets(), "fonts/Gurajada.ttf"), main.title.getTypeface());
        // The AdView stub sets the text "Ad" only in loadAd, so this shows that the activity asked
        // for a banner ad.
        assertEquals("Ad", ((TextView) main.findViewById(R.id.adView)).getText().toString());

        ScheduledAlarm alarm = shadowOf(main.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // Expects an exact wake-up alarm (window length 0) four hours ahead: 4 * 3600 * 1000 =
        // 14,400,000 ms from now, with one minute of slack for the time setup took.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(0, alarm.getWindowLengthMs());
        assertEquals(System.currentTimeMillis() + 4 * 3600 * 1000, alarm.getTriggerAtMs(), 60 * 1000);
        // The alarm's PendingIntent must be aimed at AlarmReceiver, which the reminder test below
        // fires.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void shareSendsTitleAndVerse() {
        main.title.setText("ఆదికాండము 1:1");
        main.content.setText("1 వెలుగు");
        menu(main, R.id.share);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The shared text is the title and the verse on two lines, here "ఆదికాండము 1:1\n1 వెలుగు".
        assertEquals(main.title.getText() + "\n" + main.content.getText(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void textSizeMenusChangeTheVerseByTwoPixels() {
        // getTextSize is in pixels; one plus step and then two minus steps should leave it 2 px
        // below where it began.
        float size = main.content.getTextSize();
        menu(main, R.id.letter_plus);
        assertEquals(size + 2, main.content.getTextSize(), 0.01);
        menu(main, R.id.letter_minus);
        menu(main, R.id.letter_minus);
        assertEquals(size - 2, main.content.getTextSize(), 0.01);
    }

    @Test
    public void fabShowsSnackbar() {
        main.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = main.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Replace with your own action", snackbar.getText().toString());
    }

    @Test
    public void reminderPostsNotificationThatOpensTheApp() throws Exception {
        ScheduledAlarm alarm = shadowOf(main.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // Sending the alarm's PendingIntent delivers the broadcast to AlarmReceiver, and idling
        // the main looper lets it post notification id 0.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("నీ వాక్యము నా పాదములకు దీపమును నా త్రోవకు వెలుగునై యున్నది",
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("మరిన్ని బైబిల్ వచనాలు కోసం ఇక్కడ నొక్కండి ",
                notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_stat_library_books, notification.getSmallIcon().getResId());
        assertEquals("com.example.randombibleverse", notification.getChannelId());

        // Tapping the notification starts MainActivity from outside any activity, so the started
        // intent is recorded on the application's shadow, not the activity's.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void screenOfSixToSixPointFourInchesGetsComputedSizes() {
        TextView button = main.findViewById(R.id.btn1);
        assertEquals(191, main.findViewById(R.id.spacetxtview).getLayoutParams().height);
        assertEquals(223, main.findViewById(R.id.spacetxtview1).getLayoutParams().height);
        assertEquals(110, button.getLayoutParams().height);
        assertEquals(319, button.getLayoutParams().width);
        // 16 sp at xxhdpi with the default font scale is 48 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, main.getResources().getDisplayMetrics()),
                button.getTextSize(), 0.01);
    }

    @Test
    public void smallerScreenKeepsLayoutSizes() {
        assertEquals(16, main.findViewById(R.id.spacetxtview).getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, main.findViewById(R.id.btn1).getLayoutParams().height);
    }
}
