/*
 * Runs NotifService in-process under Robolectric with an intent carrying title and description
 * extras, then reads back the results through Robolectric shadows. It checks that the title
 * appears as the latest toast and that notification 999 carries the description as its text. It
 * also checks that the "programme_notification" channel now exists and that tapping the
 * notification targets SplashActivity.
 */
package net.bravalin.tv.guide.colombia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import net.bravalin.tv.guide.colombia.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotifServiceTest {
    @Test
    public void postsReminder() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NotifService.class).putExtra("title", "News").putExtra("description", "At 9");
        // create() runs the service's onCreate before handleIntent delivers the intent
        // synchronously, so the assertions see its effects without waiting.
        Robolectric.buildIntentService(NotifService.class, intent).create().handleIntent();

        assertEquals("News", ShadowToast.getTextOfLatestToast());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Returns null when nothing was posted under id 999, so a wrong id fails on the next line
        // rather than here.
        Notification notification = shadowOf(manager).getNotification(999);
        assertEquals("At 9", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(manager.getNotificationChannel("programme_notification"));
        // The shadow of the PendingIntent exposes the wrapped Intent, whose component names the
        // activity the tap launches.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
