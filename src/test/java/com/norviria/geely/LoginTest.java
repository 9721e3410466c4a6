/*
 * Exercises the login screen under Robolectric: the first-start privacy popup, the account and
 * password checks, a successful login that stores the user and token, and a later start that goes
 * straight to the main screen. The static login helper is shared with the other test classes,
 * which reach the main screen through it. The tests use the inherited launch, idle and waitUntil
 * helpers and a backend that knows the seeded accounts.
 */
package com.norviria.geely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.tourhome.TourHome_Data;
import com.app.data.callback.JsonCallback;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.utils.SharedUtil;
import com.norviria.geely.activity.LoginActivity;
import com.norviria.geely.activity.MainActivity;
import com.norviria.geely.activity.me.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Robolectric records the last PopupWindow shown in the application, so an identity check
     * against it tells whether a new popup appeared.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** Logs in through the login screen as a user would; returns the login activity. */
    static Activity login(String account, String password) throws Exception {
        // Storing false under "isFirst" before launching keeps the first-start privacy popup away,
        // so the form can be filled and submitted at once.
        SharedUtil.getInstance(app()).put("isFirst", false);
        Activity login = launch().get();
        ((EditText) login.findViewById(R.id.activity_login_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.activity_login_password_et)).setText(password);
        // The click only starts the login; a server answer comes later, so callers wait before
        // checking what it led to.
        login.findViewById(R.id.activity_login_but).performClick();
        return login;
    }

    @Test
    public void privacyPopupShowsOnFirstStartUntilAgreed() throws Exception {
        // A fresh run has no "isFirst" value stored, which is the state in which the privacy popup
        // appears over LoginActivity.
        Activity first = launch().get();
        assertTrue(first instanceof LoginActivity);
        // The popup is read only after idle, because it appears after pending looper work has run.
        idle();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());

        // the 《隐私政策》 link opens the terms page
        TextView content = popup.getContentView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Calling onClick on the first ClickableSpan acts as a tap on that link, so the test
        // expects the policy link to be the text's first clickable span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals(TermsActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        popup.getContentView().findViewById(R.id.tv_agree).performClick();
        assertFalse(popup.isShowing());
        // Agreeing stores the flag, and SharedUtil.get returns it as the text "false".
        assertEquals("false", SharedUtil.getInstance(app()).get("isFirst"));

        launch();
        idle();
        // After agreeing, a second launch shows no new popup: the latest popup is still the one
        // that was agreed to.
        assertSame(popup, latestPopup());
    }

    @Test
    public void cancellingThePrivacyPopupClosesTheApp() throws Exception {
        Activity first = launch().get();
        idle();
        latestPopup().getContentView().findViewById(R.id.tv_cancel).performClick();
        // Cancel finishes the activity and stores nothing, so "isFirst" reads back as an empty
        // string, the same state that brought up the popup at this launch.
        assertTrue(first.isFinishing());
        assertEquals("", SharedUtil.getInstance(app()).get("isFirst"));
    }

    @Test
    public void seededAccountLogsInAndTheTokenGoesWithLaterRequests() throws Exception {
        login("checker", "Passw0rd!");
        // peek leaves the started intent in place, so the next line can still consume it with
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        DBUserModel user = DBUserModelUtil.getInstance().getLastLoginUserModel();
        assertEquals("checker", user.getTel());
        assertNotNull(user.getToken());

        // the server answers 401 to a request without a valid X-Token
        AtomicReference<TourHome_Data> answer = new AtomicReference<>();
        // Only onSuccess sets the answer, so the wait ends only if this request, sent after login,
        // was accepted.
        ApiUtils.getTour().getReportStatistics(new JsonCallback<RequestBean<TourHome_Data>>() {
            @Override
            public void onSuccess(RequestBean<TourHome_Data> bean, Call call, Response response) {
                answer.set(bean.getData());
            }
        });
        waitUntil(() -> answer.get() != null);

        // a login stored from before goes straight to the main screen
        Activity again = launch().get();
        // With a stored login, the launched activity finishes itself at once and starts
        // MainActivity.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        login("checker", "wrong-password");
        // The toast text comes from the server's reply, so it is polled for rather than read once.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(DBUserModelUtil.getInstance().getLastLoginUserModel());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        login("", "Passw0rd!");
        // An empty account is refused before any request is sent, so the toast can be read at once
        // without waiting.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        login("checker", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // idle lets queued work run, so a login that got past the checks would show up as a
        // started activity.
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
