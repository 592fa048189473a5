/*
 * Handles each delivered intent on a background worker thread: it shows a short toast of the
 * intent's title, then posts a system notification built from the title, description and
 * bigdescription extras. Tapping the notification opens the splash screen.
 */
package net.bravalin.tv.guide.colombia.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import net.bravalin.tv.guide.colombia.R;
import net.bravalin.tv.guide.colombia.SplashActivity;

/**
 * IntentService queues incoming intents and handles them one at a time on a single worker thread.
 */
public class NotifService extends IntentService {
    public NotifService() {
        super("Notification Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // onHandleIntent runs off the main thread, so the toast is posted to a Handler on the main
        // looper, where UI calls must run.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), intent.getStringExtra("title"), Toast.LENGTH_SHORT).show());

	    Bitmap appIcon = BitmapFactory.decodeResource(getResources(),
			    R.mipmap.ic_launcher);

	    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "programme_notification");
	    builder.setLargeIcon(appIcon);
	    builder.setSmallIcon(R.drawable.ic_onair_gt);
	    builder.setContentTitle(intent.getStringExtra("title"));
	    builder.setContentText(intent.getStringExtra("description"));
	    builder.setAutoCancel(true);
	    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra("bigdescription")));

	    // Masking the time to its low 28 bits keeps the request code non-negative after the int
	    // cast.
	    Intent appIntent = new Intent(this, SplashActivity.class);

	    // Request code taken from the current time so each pending intent differs
	    PendingIntent contentIntent = PendingIntent.getActivity(
			    this,
			    (int) (System.currentTimeMillis() & 0xfffffffL),
			    appIntent, PendingIntent.FLAG_UPDATE_CURRENT
	    );

	    // Associates the PendingIntent to the notification
	    builder.setContentIntent(contentIntent);
	    NotificationManager notificationManager =
			    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	    // Channels are only required from Android O on, and this id matches the one given to the
	    // builder.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		    notificationManager.createNotificationChannel(new NotificationChannel("programme_notification",
				    "Programmes", NotificationManager.IMPORTANCE_DEFAULT));
	    // With the fixed id 999, each new notification replaces the previous one instead of
	    // stacking.
	    notificationManager.notify(999, builder.build());
    }
}
