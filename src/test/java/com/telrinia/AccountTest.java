/*
 * Robolectric tests that drive the account screens from end to end against a stub server:
 * registering, logging in with a password or an SMS code, resetting a password, the privacy page,
 * the mine tab, profile and avatar edits, logging out, and the shop entry. Screens are opened
 * through helpers that record their controllers in SCREENS, so closeScreens can close them after
 * each test. next() opens whichever activity the last click started and checks its class.
 * Assertions read toasts, started intents, BaseApp's login state, and the records the stub server
 * keeps.
 */
package com.telrinia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telrinia.global.BaseApp;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.ui.activity.WebUrlActivity;
import com.telrinia.ui.activity.login.FindPassWordActivity;
import com.telrinia.ui.activity.login.LoginActivity;
import com.telrinia.ui.activity.login.RegisterActivity;
import com.telrinia.ui.activity.login.VertifyCodeActivity;
import com.telrinia.ui.activity.goods.UnionGoodsListActivity;
import com.telrinia.ui.activity.mine.PersonalInformationActivity;
import com.telrinia.ui.activity.mine.PersonalInformationSingleDataActivity;
import com.telrinia.ui.activity.mine.SettingActivity;
import com.telrinia.ui.activity.mine.ShopManagerActivity;
import com.telrinia.ui.activity.mine.store.StoreCertifyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import server.AccountRoutes;
import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends ServerTestBase, which supplies server, settle(), type(), click(), dialog(), texts(),
 * login() and answerWithPicture(), since none of them are defined or imported here.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

    /**
     * The phone used for new registrations. The refusal test checks that the server still has no
     * user with it after both refused attempts.
     */
    private static final String NEW_PHONE = "13900000009";
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** Closes the screens, so their resend countdowns stop with the test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : SCREENS) {
            screen.close();
        }
        SCREENS.clear();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, as a launched screen would.
        // settle() runs after that, before the activity is returned.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(screen);
        settle();
        return screen.get();
    }

    /** The activity the app started last, as Android would run it. */
    private static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once. The class-name check fails the test if the app started a different
        // screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when nothing was started, which lets a test assert that a click led
        // nowhere.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Clicks the clickable row (or view) showing the text under a view. */
    private static void clickText(View root, String text) {
        View hit = find(root, text);
        // The failure message lists every text on screen, so a wrong label is easy to spot.
        assertTrue(text + " not in " + texts(root), hit != null);
        hit.performClick();
        settle();
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Walks up from the matching TextView to its first clickable ancestor. If it reaches
            // the root without one, it returns null, and the caller's loop goes on to later
            // children.
            for (View v = view; ; v = (View) v.getParent()) {
                if (v.isClickable()) {
                    return v;
                }
                if (!(v.getParent() instanceof View)) {
                    return null;
                }
            }
        }
        // Depth-first, in child order: the first clickable match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static LoginActivity openLogin() {
        return open(LoginActivity.class, null);
    }

    /** Logs in from LoginActivity with the privacy box ticked. */
    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.user_name_text, phone);
        type(login, R.id.user_password_text, password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.login_activity_btn);
        return login;
    }

    private void assertLoggedInOnMain(String phone) {
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(BaseApp.isLogin());
        // The token BaseApp now holds must map, in the server's token table, to the id of the user
        // with that phone; a token for any other user fails.
        assertEquals(server.userByMobile(phone).get("id").getAsInt(), (int) server.tokens.get(BaseApp.getToken()));
    }

    /** Fills the register form with a code sent to the phone. */
    private static RegisterActivity registerForm(String phone, String password) {
        click(openLogin(), R.id.register_text);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.user_mobile_text, phone);
        // Requesting a code makes the stub record it in SMS_CODES. If no code was recorded, an
        // empty string is typed and registering would fail.
        click(register, R.id.verify_code_image);
        type(register, R.id.verify_code_text, AccountRoutes.SMS_CODES.getOrDefault(phone, ""));
        type(register, R.id.user_password_text, password);
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        return register;
    }

    @Test
    public void registerInAChosenCityThenLogInAgain() {
        RegisterActivity register = registerForm(NEW_PHONE, "abc123");
        // Opens the city picker and chooses 宁波市, which must end up on the server's user record and
        // in BaseApp.
        click(register, R.id.tv_szcs);
        clickText(dialog(), "宁波市");
        click(register, R.id.register_activity_btn);

        assertLoggedInOnMain(NEW_PHONE);
        assertTrue(register.isFinishing());
        JsonObject user = server.userByMobile(NEW_PHONE);
        assertEquals("宁波市", user.get("area_name").getAsString());
        assertEquals("宁波市", BaseApp.getCity());

        // Logging out and clearing the started intents lets the second assertLoggedInOnMain see
        // only the activity started by this login.
        BaseApp.loginOut();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        logIn(NEW_PHONE, "abc123");
        assertLoggedInOnMain(NEW_PHONE);
    }

    @Test
    public void registerRefusesAnEmptyCodeOrAShortPasswordWithoutSending() {
        // A 5-character password must be refused before any request is sent.
        RegisterActivity register = registerForm(NEW_PHONE, "abc12");
        click(register, R.id.tv_szcs);
        clickText(dialog(), "杭州市");
        click(register, R.id.register_activity_btn);
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());

        type(register, R.id.user_password_text, "abc123");
        // Then the password is fixed and the code is emptied; the empty code is refused on its
        // own.
        type(register, R.id.verify_code_text, "");
        click(register, R.id.register_activity_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may create the user or log anyone in.
        assertNull(server.userByMobile(NEW_PHONE));
        assertFalse(BaseApp.isLogin());

        // A phone already registered gets no code for registering.
        type(register, R.id.user_mobile_text, "13800000001");
        click(register, R.id.verify_code_image);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInWithPhoneAndPassword() {
        // A fixture user; after login BaseApp must also hold the user's city from the server.
        LoginActivity login = logIn("13800000001", "123456");
        assertLoggedInOnMain("13800000001");
        assertEquals("杭州市", BaseApp.getCity());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnEmptyPhone() {
        // The login screen must stay open after a wrong password.
        LoginActivity login = logIn("13800000001", "654321");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseApp.isLogin());
        assertFalse(login.isFinishing());

        type(login, R.id.user_name_text, "");
        click(login, R.id.login_activity_btn);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // A blank phone is refused with no navigation at all.
        assertNull(nextStarted());
    }

    @Test
    public void thePrivacyPagePausesItsPageWhileAwayAndReleasesItWhenClosed() {
        click(openLogin(), R.id.tv_yhysxy);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built directly, not through open(), so the test can step the lifecycle itself and
        // destroy the screen at the end.
        ActivityController<WebUrlActivity> page = Robolectric.buildActivity(WebUrlActivity.class, intent).setup();
        ShadowWebView web = shadowOf((WebView) page.get().findViewById(R.id.web_content));
        // Pausing and resuming the activity must pause and resume its WebView, and destroying the
        // activity must destroy the WebView.
        page.pause();
        assertTrue(web.wasOnPauseCalled());
        page.resume();
        assertTrue(web.wasOnResumeCalled());
        page.pause().stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void logInWithAnSmsCode() {
        click(openLogin(), R.id.verify_code_login);
        VertifyCodeActivity verify = next(VertifyCodeActivity.class);
        type(verify, R.id.user_mobile_text, "13800000003");
        click(verify, R.id.verify_code_image);

        // The code the stub issued for this phone.
        String code = AccountRoutes.SMS_CODES.get("13800000003");

        // Types a code that is sure to differ from the issued one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(verify, R.id.verify_code_text, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.login_activity_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseApp.isLogin());

        type(verify, R.id.verify_code_text, code);
        click(verify, R.id.login_activity_btn);
        assertLoggedInOnMain("13800000003");
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() {
        click(openLogin(), R.id.find_password_text);
        FindPassWordActivity find = next(FindPassWordActivity.class);
        type(find, R.id.user_mobile_text, "13800000002");
        click(find, R.id.verify_code_image);
        // The reset uses the issued code and sets the new password "newpass".
        type(find, R.id.verify_code_text, AccountRoutes.SMS_CODES.get("13800000002"));
        type(find, R.id.user_password_text, "newpass");
        click(find, R.id.next_step_btn);
        assertEquals("密码重置成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(find.isFinishing());

        // After the reset the old password must be refused and the new one accepted.
        logIn("13800000002", "123456");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        logIn("13800000002", "newpass");
        assertLoggedInOnMain("13800000002");
    }

    /**
     * Opens MainActivity and clicks every touchable under the navigation bar whose texts include
     * 我的. It then drops the intents started so far, so later nextStarted() calls see only what the
     * test's own clicks start.
     */
    private static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SCREENS.add(main);
        settle();
        for (View tab : main.get().findViewById(R.id.navigationBar).getTouchables()) {
            if (texts(tab).contains("我的")) {
                tab.performClick();
            }
        }
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    @Test
    public void mineTabShowsTheUserAndProfileEditsReachTheServer() {
        login("13800000003");
        ActivityController<MainActivity> main = mineTab();
        List<String> shown = texts(main.get().findViewById(R.id.tv_mine_name).getRootView());
        // The tab must show the fixture user's nickname and a balance formatted with two decimals.
        assertTrue(shown.toString(), shown.contains("张阿姨") && shown.contains("余额：¥200.00"));

        main.get().findViewById(R.id.ll_mine_user).performClick();
        PersonalInformationActivity profile = next(PersonalInformationActivity.class);
        assertTrue(texts(profile.getWindow().getDecorView()).contains("女"));
        click(profile, R.id.information_my_nickname_layout);
        PersonalInformationSingleDataActivity edit = next(PersonalInformationSingleDataActivity.class);
        assertEquals("张阿姨", ((TextView) edit.findViewById(R.id.single_data_edit_text)).getText().toString());
        // A nickname of only spaces must be refused.
        type(edit, R.id.single_data_edit_text, "  ");
        click(edit, R.id.single_data_save_btn);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.single_data_edit_text, "张老师");
        click(edit, R.id.single_data_save_btn);
        assertTrue(edit.isFinishing());
        // A successful save closes the edit screen with result code 1000.
        assertEquals(1000, shadowOf(edit).getResultCode());

        click(profile, R.id.information_my_gender_layout);
        clickText(dialog(), "男");
        assertEquals("性别修改成功", ShadowToast.getTextOfLatestToast());
        // Both edits must reach the server: the new nickname, and sex 1 for 男.
        JsonObject user = server.userByMobile("13800000003");
        assertEquals("张老师", user.get("user_nickname").getAsString());
        assertEquals(1, user.get("sex").getAsInt());

        // After a pause and resume, the mine tab must show the new nickname.
        main.pause().resume();
        settle();
        List<String> now = texts(main.get().findViewById(R.id.tv_mine_name).getRootView());
        assertTrue(now.toString(), now.contains("张老师"));
    }

    @Test
    public void anAvatarPickedFromTheGalleryIsUploadedAndSet() throws Exception {
        login("13800000003");
        PersonalInformationActivity profile = open(PersonalInformationActivity.class, null);
        click(profile, R.id.information_my_icon_layout);
        clickText(dialog(), "选择图片");
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        // The gallery picker must be started for a result, with request code 4096.
        assertEquals(4096, picker.requestCode);

        answerWithPicture(profile, picker, new byte[]{1, 2, 3});
        settle();

        assertEquals("头像修改成功！", ShadowToast.getTextOfLatestToast());
        String avatar = server.userByMobile("13800000003").get("avatar").getAsString();
        // The last path segment of the avatar URL keys the upload; the stored bytes must equal the
        // picked ones.
        assertArrayEquals(new byte[]{1, 2, 3}, server.uploads.get(avatar.substring(avatar.lastIndexOf('/') + 1)));
    }

    @Test
    public void aRefusedAvatarUploadSaysSoAndClosesTheProgressDialog() throws Exception {
        login("13800000003");
        // Replaces the upload route for this test so every upload fails with status 500.
        server.route("/api/file/upload", r -> {
            throw new StubServer.Failure(500, "存储已满");
        });
        PersonalInformationActivity profile = open(PersonalInformationActivity.class, null);
        click(profile, R.id.information_my_icon_layout);
        clickText(dialog(), "选择图片");
        answerWithPicture(profile, shadowOf(profile).getNextStartedActivityForResult(), new byte[]{1, 2, 3});
        settle();

        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        // After the failure the toast must report it and the progress dialog must be closed.
        assertFalse(profile.getProgressDialog().isShowing());
    }

    @Test
    public void signedOutMineTabLeadsToLogin() {
        // No login: entries that need an account must open LoginActivity.
        ActivityController<MainActivity> main = mineTab();
        assertEquals("登录/注册", ((TextView) main.get().findViewById(R.id.tv_mine_name)).getText().toString());
        main.get().findViewById(R.id.tv_mine_address).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        main.get().findViewById(R.id.tv_mine_take_records).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        main.get().findViewById(R.id.tv_mine_lines).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // The union goods list opens even for a logged-out user.
        main.get().findViewById(R.id.tv_mine_union).performClick();
        assertEquals(UnionGoodsListActivity.class.getName(), nextStarted());
    }

    @Test
    public void settingsLogOutClearsTheTokenAndOpensLogin() {
        login("13800000001");
        ActivityController<MainActivity> main = mineTab();
        main.get().findViewById(R.id.tv_mine_setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.rl_exit);
        // Confirms in the dialog; the token must end up empty, login must open, and settings must
        // finish.
        clickText(dialog(), "退出登录");

        assertFalse(BaseApp.isLogin());
        assertEquals("", BaseApp.getToken());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void myShopOpensTheManagerOfAnApprovedShopAndCertificationOtherwise() {
        login("13800000001");
        ActivityController<MainActivity> main = mineTab();
        main.get().findViewById(R.id.tv_mine_shop).performClick();
        settle();
        assertEquals(ShopManagerActivity.class.getName(), nextStarted());

        // Setting the shop record's status to -1 must make the same click open certification
        // instead of the manager.
        server.row("shops", 1).addProperty("status", -1);
        main.get().findViewById(R.id.tv_mine_shop).performClick();
        settle();
        assertEquals(StoreCertifyActivity.class.getName(), nextStarted());
    }
}
