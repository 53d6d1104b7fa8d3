// Stand-in for the device that hosts the app (Robolectric in place of Android): see the class comment.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupStatus;
import com.syrozo.autosend.bean.Environment;
import com.tencent.mmkv.MMKV;

import app.net.NetworkClient;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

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
 * public-IP stand-in, starts activities and services the way Android does
 * when the app asks for them, and reads, taps and photographs the screen and its dialogs.
 */
public final class AppHost {
    public final Backend backend;
    public Activity current;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Map<Activity, Activity> openers = new HashMap<>();
    private final Set<Activity> startedForResult = new HashSet<>();
    /** Screens the app opened outside itself (settings, installer, ...), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /** Run on each round of waitFor (the start command prints what the app showed meanwhile). */
    public Runnable watcher = () -> { };
    private int startIds;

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
        ActivityController<? extends Activity> open = singleTask(cls);
        if (open != null) {
            // As Android does: the activities above it in its task end, and it takes the intent.
            for (int i = controllers.indexOf(open) + 1; i < controllers.size(); i++) {
                controllers.get(i).get().finish();
            }
            current = open.get();
            open.newIntent(intent);
            idle(0);
            return cls.cast(current);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        openers.put(controller.get(), current);
        current = controller.get();
        idle(0);
        return controller.get();
    }

    /** The open activity of cls when its manifest entry is singleTask, else null. */
    private ActivityController<? extends Activity> singleTask(Class<? extends Activity> cls) {
        try {
            Application app = RuntimeEnvironment.getApplication();
            if (app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get().getClass() == cls && !controller.get().isFinishing() && !controller.get().isDestroyed()) {
                return controller;
            }
        }
        return null;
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

    /**
     * The back key as Android delivers it: to a shown dialog, else to a shown popup, else to the
     * activity. An activity that another one opened is not its task's root, so back ends it
     * through finish() unless it takes back itself (a back callback or its own onBackPressed).
     */
    public void back() {
        Dialog dialog = dialog();
        BasePopupView popup = popup(root());
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (popup != null) {
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (!above(current) || takesBack(current)) {
            current.onBackPressed();
        } else {
            current.finish();
        }
        idle(0);
        settle();
    }

    /** Whether an activity below it in its task is still open: it is then not the task's root. */
    private boolean above(Activity activity) {
        for (Activity below = openers.get(activity); below != null; below = openers.get(below)) {
            if (!below.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    private static boolean takesBack(Activity activity) {
        if (activity instanceof ComponentActivity && ((ComponentActivity) activity).getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            return true;
        }
        for (Class<?> cls = activity.getClass(); !cls.getName().startsWith("android"); cls = cls.getSuperclass()) {
            try {
                cls.getDeclaredMethod("onBackPressed");
                return true;
            } catch (NoSuchMethodException e) {
                // not here: look in its superclass
            }
        }
        return false;
    }

    /** The popup shown over the view's window, if any. */
    private static BasePopupView popup(View view) {
        if (view instanceof BasePopupView && ((BasePopupView) view).popupStatus == PopupStatus.Show) {
            return (BasePopupView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                BasePopupView found = popup(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The newest dialog still shown, if any. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Starts the activity the app asked for, if any, and returns it. */
    public Activity follow() {
        Intent next = shadowOf(current.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        boolean forResult = shadowOf(current).getNextStartedActivityForResult() != null;
        Activity started = start(next);
        if (started != null && forResult) {
            startedForResult.add(started);
        }
        return started;
    }

    /**
     * Starts the intent's activity as Android does; a screen outside the app (not one of its
     * activities) is only noted in outside, as it can't be shown here.
     */
    public Activity start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(current.getPackageName())) {
            outside.add(intent);
            return null;
        }
        try {
            return launch(Class.forName(component.getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the app's activity of that class, as the system does for an intent naming it. */
    public Activity open(String className) throws ClassNotFoundException {
        return launch(Class.forName(className).asSubclass(Activity.class), new Intent());
    }

    /** Starts the services the app asked for, as Android does (each gets its start command). */
    public void startServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, intent).create().startCommand(0, ++startIds);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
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
            startServices();
            watcher.run();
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

    /** The shown view whose text or id name is label: in the newest shown dialog first. */
    public View find(String label) {
        Dialog dialog = dialog();
        View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), label);
        return found != null ? found : find(root(), label);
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
        // An item of a list is chosen through its list, as a tap does.
        for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
            if (item.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) item.getParent();
                int position = list.getPositionForView(item);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                idle(0);
                return;
            }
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
        return texts(root());
    }

    /** Every text shown in the view, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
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
