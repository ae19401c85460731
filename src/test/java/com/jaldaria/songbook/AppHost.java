package com.jaldaria.songbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldaria.songbook.backend.BackendServer;
import com.jaldaria.songbook.songbookservice.AuthService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The part of the Android host that Robolectric leaves to its caller: it starts the backend
 * replacements and the launcher activity named in the manifest, then runs the main looper and its
 * clock, starts each service the app starts (IntentService work included; bound services are bound
 * by Robolectric's real binding), starts each activity the app starts and hands results back to the
 * activity that asked. The start and every test of the app run it through this class.
 */
public class AppHost {
    /** The device's media player is Robolectric's; every stream it is given lasts this long. */
    public static final int TRACK_MILLIS = 180_000;
    private static final long WORK_TIMEOUT_MILLIS = 30_000;

    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Activity> requesters = new HashMap<>();
    private final Map<Activity, Intent> requests = new HashMap<>();
    private final Map<ComponentName, ServiceController<? extends Service>> started = new HashMap<>();
    private int startId;

    /** Starts the app as its launcher does, on a fresh install unless a test stored settings first. */
    public static AppHost launch() throws Exception {
        return launch(null, null);
    }

    /**
     * With a provider, the account is first set up through AuthService, as a sign-in leaves it, so
     * that the launcher opens the library.
     */
    public static AppHost launch(String provider, String token) throws Exception {
        BackendServer.start();
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MILLIS, 0));
        AppHost host = new AppHost();
        Application app = host.app;
        if (provider != null) {
            AuthService.start(app, provider, token);
            host.settle();
        }
        host.startActivity(null, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return host.settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper's clock forward, doing the host's part as it goes. */
    public AppHost advance(Duration duration) {
        long step = 500;
        for (long done = 0; done < duration.toMillis(); done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, duration.toMillis() - done)));
            settle();
        }
        return this;
    }

    public AppHost click(View view) {
        view.performClick();
        return settle();
    }

    public AppHost pressBack() {
        current().onBackPressed();
        return settle();
    }

    /** Recreates the resumed activity as turning the device does, then lets the app settle. */
    public AppHost rotate() {
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        Activity before = controller.get();
        controller.recreate();
        requesters.put(controller.get(), requesters.remove(before));
        requests.put(controller.get(), requests.remove(before));
        return settle();
    }

    /** Runs everything that is due until the app is quiet: looper tasks, services and activities. */
    public AppHost settle() {
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = finishActivities();
            busy |= startActivities();
            busy |= startServices();
            busy |= loadersBusy();
            quiet = busy ? 0 : quiet + 1;
            pause(10);
        }
        return this;
    }

    /** Loaders run their queries on the support library's background executor. */
    private static boolean loadersBusy() {
        try {
            Field field = Class.forName("android.support.v4.content.ModernAsyncTask").getField("THREAD_POOL_EXECUTOR");
            field.setAccessible(true);
            ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
            return executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean startActivities() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        startActivity(current(), intent);
        return true;
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Activity requester, Intent intent) {
        Class<? extends Activity> type = (Class<? extends Activity>) load(intent.getComponent());
        if (requester != null) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (requester != null) {
            stack.get(stack.size() - 1).stop();
            requesters.put(controller.get(), requester);
            requests.put(controller.get(), intent);
        }
        stack.add(controller);
    }

    private boolean finishActivities() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean top = i == stack.size() - 1;
            stack.remove(i);
            if (top) {
                controller.pause();
            }
            Activity requester = requesters.remove(activity);
            Intent request = requests.remove(activity);
            if (requester != null && !requester.isFinishing()) {
                shadowOf(requester).receiveResult(request, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
            if (top && !stack.isEmpty() && !current().isFinishing()) {
                stack.get(stack.size() - 1).restart().resume();
            }
            controller.stop().destroy();
            return true;
        }
        return false;
    }

    private boolean startServices() {
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) {
            return false;
        }
        if (IntentService.class.isAssignableFrom(load(intent.getComponent()))) {
            runIntentService(intent);
        } else {
            Service service = boundService(intent.getComponent());
            if (service != null && intent.getAction() == null && intent.getExtras() == null) {
                // Robolectric lists the intents of bindService among the started ones
                return true;
            }
            if (service == null) {
                service = started.computeIfAbsent(intent.getComponent(), c -> buildService(intent).create()).get();
            }
            service.onStartCommand(intent, 0, ++startId);
        }
        return true;
    }

    /** Starts an IntentService for one intent and runs the main looper until its worker is done. */
    private void runIntentService(Intent intent) {
        ServiceController<? extends Service> controller = buildService(intent).create().startCommand(0, ++startId);
        ShadowService service = shadowOf(controller.get());
        long deadline = System.currentTimeMillis() + WORK_TIMEOUT_MILLIS;
        while (!service.isStoppedBySelf()) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException(intent.getComponent().getShortClassName() + " did not finish");
            }
            shadowOf(Looper.getMainLooper()).idle();
            pause(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
    }

    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> buildService(Intent intent) {
        return Robolectric.buildService((Class<? extends Service>) load(intent.getComponent()), intent);
    }

    /** The running instance of a service the app has bound, from Robolectric's real binding. */
    public Service boundService(ComponentName component) {
        try {
            Object instrumentation = org.robolectric.shadow.api.Shadow.extract(ShadowInstrumentation.getInstrumentation());
            Object records = field(field(instrumentation, ShadowInstrumentation.class, "realBoundServices"), null, "records");
            Object record = ((Map<?, ?>) records).get(component);
            return record == null ? null : (Service) field(record, null, "service");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Service runningService(Class<? extends Service> type) {
        ComponentName component = new ComponentName(app, type);
        Service service = boundService(component);
        ServiceController<? extends Service> controller = started.get(component);
        return service != null ? service : controller == null ? null : controller.get();
    }

    private static Object field(Object target, Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = (owner != null ? owner : target.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static Class<?> load(ComponentName component) {
        try {
            return Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The resumed activity and the texts a user sees on it. */
    public String describe() {
        StringBuilder text = new StringBuilder(current().getClass().getSimpleName());
        collectTexts(current().getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectTexts(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Draws the resumed activity's window into a PNG (needs Robolectric's native graphics). */
    public File screenshot(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            draw().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Bitmap draw() {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Runs the clock forward drawing the window at each step, for animations that move only as the
     * window is drawn (the navigation drawer sliding open or shut).
     */
    public AppHost frames(Duration duration) {
        for (long done = 0; done < duration.toMillis(); done += 50) {
            advance(Duration.ofMillis(50));
            draw();
        }
        return this;
    }
}
