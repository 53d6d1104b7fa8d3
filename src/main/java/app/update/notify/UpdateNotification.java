package app.update.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.syrozo.autosend.R;

/**
 * The progress notification (id 0) of the app's update download; UpdateDownloadService moves
 * its progress through builder and cancels it when done.
 */
public final class UpdateNotification {
    public final NotificationManager notificationManager;
    public final Notification.Builder builder;

    public UpdateNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(context)
                .setContentTitle("正在下载新版本...")
                .setProgress(100, 0, false)
                .setSmallIcon(R.drawable.ic_notification)
                .setOnlyAlertOnce(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "UpdateDownloadChannel";
            notificationManager.createNotificationChannel(
                    new NotificationChannel(id, "示例发圈助手版本更新", NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(id);
        }
        notificationManager.notify(0, builder.build());
    }
}
