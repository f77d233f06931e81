package com.telrinia;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.telrinia.global.AppConfig;
import com.telrinia.global.BaseApp;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.util.CommonUtil;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Before;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Starts the backend stand-in for each test and points the app's clients at it. */
public abstract class ServerTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Robolectric keeps the app's classes between tests while giving each test a new
        // Application: BaseApp keeps the first one it saw, so it is pointed at this test's.
        Field app = BaseApp.class.getDeclaredField("sBaseApp");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        for (String name : new String[]{"sLogin", "sToken", "city", "city_id"}) {
            Field field = BaseApp.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("sLogin") ? (Object) false : null);
        }
        // The double-tap guard's last click too, as the clock starts again with each test.
        Field lastClick = CommonUtil.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        server = StubServer.start();
        AppConfig.ENDPOINT = server.url();
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void stopServer() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        server.stop();
    }

    /** Opens a screen as Android runs it (created, started, resumed, visible) and lets its replies in. */
    protected <T extends Activity> T openScreen(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        settle();
        return screen.get();
    }

    /** Opens the screen the app started last, checking that it is of the given type. */
    protected <T extends Activity> T nextScreen(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " to be started, got " + intent);
        }
        return openScreen(type, intent);
    }

    /** Opens MainActivity's 我的 tab and taps its row showing the text; returns the main screen. */
    protected MainActivity fromMineTab(String row) {
        MainActivity main = openScreen(MainActivity.class, new Intent());
        for (View tab : main.findViewById(R.id.navigationBar).getTouchables()) {
            if (texts(tab).contains("我的")) {
                tab.performClick();
            }
        }
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        clickOn(root(main), row);
        return main;
    }

    /** The first shown view under root whose own text is the given one, or null. */
    protected static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing the text (or its nearest clickable parent) and lets the replies in. */
    protected static void clickOn(View root, String text) {
        View view = viewWithText(root, text);
        if (view == null) {
            throw new AssertionError(text + " not shown in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** A click on a view of the screen; settled, so the binder's double-tap guard lets the next one in. */
    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Answers a picture picker's request with one new picture of the given bytes, as the gallery does. */
    protected static void answerWithPicture(Activity screen, ShadowActivity.IntentForResult picker, byte[] bytes) throws IOException {
        File picture = File.createTempFile("picked", ".jpg");
        Files.write(picture.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** Signs a seeded user in as a login would. */
    protected void login(String mobile) {
        BaseApp.saveUserInfo(mobile, "", server.login(server.userByMobile(mobile)));
    }

    /** Lets the HTTP replies arrive and their callbacks run on the main thread. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                TimeUnit.MILLISECONDS.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Scrolls a list to its end, then drags its container upwards past the trigger, as a finger would. */
    protected static void pullUp(View layout) {
        RecyclerView list = layout.findViewById(R.id.mRecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settleAll();
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 560},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            MotionEvent event = MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        settleAll();
    }

    /** settle(), then lets delayed posts (list footers, empty pages) run too. */
    protected static void settleAll() {
        settle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** The texts of the shown TextViews under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown dialog's views, laid out. */
    protected static View dialog() {
        if (!ShadowDialog.getLatestDialog().isShowing()) {
            throw new AssertionError("the latest dialog is not showing");
        }
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(root);
        return root;
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static void layout(Activity activity) {
        layout(root(activity));
    }

    /** Lays the views out on a tall screen; twice, as lists lay their rows out again once sized. */
    protected static void layout(View root) {
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 5000);
        }
    }
}
