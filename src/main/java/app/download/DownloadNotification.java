/*
 * Posts one download progress notification, all of it set up in the constructor: a title built
 * from the subject, a progress bar at 0 of 100, and, on Android 8.0 and above, a low-importance
 * channel. The manager and builder are kept in public fields, and posting again with id 0 replaces
 * this same notification.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.syrozo.autosend.R;

public class DownloadNotification {
    public NotificationManager notificationManager;
    public final Context context;
    public Notification.Builder builder;
    public String subject = "";

    public DownloadNotification(Context con, String subje) {
        this.context = con;
        this.subject = subje;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 获取Notification实例
        builder = new Notification.Builder(con);
        builder.setContentTitle("正在下载" + subject + "...")
                .setProgress(100, 0, false)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(false);

        // From Android 8.0 a notification without a channel is not shown; creating a channel whose
        // id already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String id = "WxDownloadChannel";
            // 用户可以看到的通知渠道的名字.
            String name = "示例发圈助手微信版本支持下载";
            // 用户可以看到的通知渠道的描述
            String description = "示例发圈助手正在下载，请稍后...";
            // LOW importance shows the notification without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            notificationChannel.setDescription(description);
            builder.setChannelId(id);
            // 最后在notificationManager中创建该通知渠道
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Later notify calls made with this builder sound or vibrate only the first time.
        builder.setOnlyAlertOnce(true);

        // The id is fixed at 0, so every instance replaces the same notification.
        notificationManager.notify(0, builder.build());
    }

}
