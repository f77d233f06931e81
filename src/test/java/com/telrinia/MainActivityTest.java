/*
 * Robolectric tests that start the app the way the launcher would and check the main screen: its
 * bottom tabs, the config read at start, the cart badge, and what a token the server rejects does.
 * launch, used by every test here, resolves the manifest's launcher intent, asserts that it names
 * MainActivity, builds the activity with that intent and settles. Tests set the server's config,
 * cart rows or saved login before calling launch, since the activity reads them while starting.
 */
package com.telrinia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.telrinia.global.AppConfig;
import com.telrinia.global.BaseApp;
import com.telrinia.ui.activity.login.LoginActivity;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.ui.fragment.market.MarketFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    /** Starts the app as Android does: BaseApp, then the manifest's launcher activity. */
    static MainActivity launch() throws Exception {
        // The manifest must declare BaseApp as the application class; later checks read its static
        // state and AppConfig.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApp);
        // The launcher intent comes from the package manager, so the test fails if the manifest's
        // launcher entry stops pointing at MainActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(MainActivity.class, launcher);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void launcherShowsFiveTabsAndSwitchesToTheChosenOne() throws Exception {
        MainActivity activity = launch();
        View bar = activity.findViewById(R.id.navigationBar);
        List<String> tabs = texts(bar);
        assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList("首页", "菜市场", "去挑菜", "购物车", "我的")));

        // The tab is found among the bar's touchable views by its label; after settle the visible
        // fragment must be a MarketFragment.
        for (View tab : bar.getTouchables()) {
            if (texts(tab).contains("菜市场")) {
                tab.performClick();
            }
        }
        settle();
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        assertTrue(String.valueOf(shown), shown instanceof MarketFragment);
    }

    @Test
    public void configArrivesAndAnUpdateIsOfferedOnlyForANewerVersion() throws Exception {
        launch();
        // The manjian value the server sends must land in AppConfig.config unchanged, and the
        // first launch shows no dialog.
        assertEquals(server.config.get("manjian").getAsDouble(), AppConfig.config.getManjian(), 0);
        assertNull(ShadowDialog.getLatestDialog());

        // Raising android_version on the server makes the second launch show a dialog.
        server.config.addProperty("android_version", 47);
        launch();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cartBadgeShowsTheGoodsTheServerHoldsForTheUser() throws Exception {
        // A cart line with num 3 for user 1 must show as 3 on the badge at launch.
        login("13800000001");
        JsonObject line = new JsonObject();
        line.addProperty("user_id", 1);
        line.addProperty("goods_id", 1);
        line.addProperty("num", 3);
        server.insert("cart", line);
        MainActivity activity = launch();
        assertTrue(texts(activity.findViewById(R.id.navigationBar)).contains("3"));
    }

    @Test
    public void anExpiredTokenTakesTheUserToLogin() throws Exception {
        // The server does not accept this saved token, so launch must open LoginActivity and clear
        // the login.
        BaseApp.saveUserInfo("13800000001", "", "expired-token");
        launch();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!BaseApp.isLogin());
    }
}
