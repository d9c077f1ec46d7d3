/*
 * On each broadcast it builds and posts one notification whose tap opens MainActivity on top of
 * its parent stack. On Android 8.0 and higher the builder gets CHANNEL_ID, and the channel with
 * that id is created on the manager before notify, so the notification has a channel to post to.
 * The fixed notification id means each alarm replaces the notification left by the previous one.
 */
package com.priribex.randombibleversetelugu;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The same id is set on the builder and used to create the channel, so the two always match.
     */
    private static final String CHANNEL_ID = "com.example.randombibleverse";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Intent mainIntent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create ( context );
        stackBuilder.addParentStack ( MainActivity.class );
        stackBuilder.addNextIntent ( mainIntent );
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms, updating
        // its extras instead of adding a new one.
        pendingIntent = stackBuilder.getPendingIntent ( 0, PendingIntent.FLAG_UPDATE_CURRENT );
        Notification.Builder builder = new Notification.Builder(context);

        // The channel has to be set before the notification is built.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }

        Notification notification = builder
                .setContentTitle("నీ వాక్యము నా పాదములకు దీపమును నా త్రోవకు వెలుగునై యున్నది")
                .setContentText("మరిన్ని బైబిల్ వచనాలు కోసం ఇక్కడ నొక్కండి ")
                .setTicker("నీ వాక్యము నా పాదములకు దీపమును నా త్రోవకు వెలుగునై యున్నది")
                .setSmallIcon ( R.drawable.ic_stat_library_books)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channel's the NotificationChannel class and is only available in Android 8.0 or higher.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Get a Random Bible Verse!", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        manager.notify(0, notification);
    }

}
