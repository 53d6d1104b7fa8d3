// Stand-in for the device that hosts the app (Robolectric in place of Android): see the class comment.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.syrozo.autosend.bean.Environment;
import com.tencent.mmkv.MMKV;

import app.net.NetworkClient;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the device that hosts the app: starts the backend stand-in, points the app's
 * environment setting (MMKV "data_envi") at it, routes plain-http calls to outside hosts to the
 * public-IP stand-in, starts activities the way Android does when the
 * app asks for them, and reads, taps and photographs the screen.
 */
public final class AppHost {
    public final Backend backend;
    public Activity current;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Map<Activity, Activity> openers = new HashMap<>();
    private final Set<Activity> startedForResult = new HashSet<>();

    private AppHost(Backend backend) {
        this.backend = backend;
    }

    /** Starts the backend stand-in and stores it as the app's environment. */
    public static AppHost start() throws IOException {
        startProviders();
        PublicIpService.start();
        Backend backend = Backend.start();
        Environment environment = new Environment(backend.baseUrl(), backend.wsUrl());
        MMKV.defaultMMKV().encode("data_envi", environment);
        // The client outlives one test in a Robolectric sandbox; the app's env switch sets it so too.
        NetworkClient.getInstance().baseUrlInterceptor.environment = environment;
        return new AppHost(backend);
    }

    /**
     * As Android does when the app's process starts, creates the content providers its manifest
     * declares (WorkManager's start-up among them). Library singletons kept from an earlier test's
     * app are dropped first, as with a new process.
     */
    private static void startProviders() {
        try {
            WorkManagerImpl.setDelegate(null);
            staticField(WorkManagerImpl.class, "sDefaultInstance").set(null, null);
            staticField(AppInitializer.class, "sInstance").set(null, null);
            ((Map<?, ?>) staticField(FileProvider.class, "sCache").get(null)).clear();
            Application app = RuntimeEnvironment.getApplication();
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
            // The system's media store, where the app saves a task's images and video.
            Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field staticField(Class<?> cls, String name) throws NoSuchFieldException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        intent.setClassName("com.syrozo.autosend", cls.getName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        openers.put(controller.get(), current);
        current = controller.get();
        idle(0);
        return controller.get();
    }

    /**
     * Once the current activity has finished, returns to the one that opened it, handing over the
     * result when it was started for one.
     */
    public void settle() {
        while (current.isFinishing() && openers.get(current) != null) {
            Activity done = current;
            current = openers.get(done);
            if (startedForResult.remove(done)) {
                shadowOf(current).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                idle(0);
            }
        }
    }

    public void back() {
        current.onBackPressed();
        idle(0);
        settle();
    }

    /** Starts the activity the current one asked for, if any, and returns it. */
    public Activity follow() {
        Intent next = shadowOf(current.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        boolean forResult = shadowOf(current).getNextStartedActivityForResult() != null;
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = launch(cls, next);
            if (forResult) {
                startedForResult.add(started);
            }
            return started;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper's due tasks, moving its clock on by ms. */
    public void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets background work (network, executors) finish until the condition holds. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle(10);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits until the current activity asks for another one, then starts it. */
    public Activity awaitNext(long timeoutMs) {
        Activity[] next = new Activity[1];
        waitFor(() -> (next[0] = follow()) != null, timeoutMs);
        return next[0];
    }

    public View root() {
        return current.getWindow().getDecorView();
    }

    /** The shown view whose text or id name is label. */
    public View find(String label) {
        return find(root(), label);
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000
                && label.equals(view.getResources().getResourceEntryName(view.getId()))) {
            return view;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void click(String label) {
        View view = find(label);
        if (view == null) {
            throw new IllegalStateException("Nothing shown as \"" + label + "\" on " + current.getClass().getSimpleName());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(0);
    }

    public void type(String idName, String text) {
        TextView view = (TextView) find(idName);
        view.setText(text);
        idle(0);
    }

    /** Every text shown, in screen order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The device's gallery as a picker shows it: the media store's images and videos, newest first. */
    public static List<String> gallery() {
        List<String> names = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external_primary"),
                new String[]{"_display_name"}, null, null, "date_added DESC, _id DESC")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /** Draws the screen into target/screens/name.png. */
    public File screenshot(String name) throws IOException {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public void shutdown() throws IOException {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        backend.shutdown();
    }
}
