/*
 * Drives LoginActivity and MainActivity with the ApiServer rule answering their requests, then
 * checks what the login left in Prefs and which screen it leads to. signIn clicks a login button,
 * hands the intent that the button started back to LoginActivity as an OK result carrying the
 * given extras, and returns the screen the app starts next. The Google and Facebook tests then
 * build MainActivity from that returned intent, to see whether a complete profile goes to
 * ProfileActivity or an incomplete one to EditProfileActivity. The logout test logs in through
 * ApiServer directly, plants a file under Logger.dataDir and uses the drawer's last entry. It then
 * polls the server until the old token is refused.
 */
package com.talvizo.sewa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talvizo.sewa.account.EditProfileActivity;
import com.talvizo.sewa.account.ProfileActivity;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.model.DrawerItem;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in with Google or Facebook through the stand-ins and the API, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One server is started for the whole class and shared by all of its tests.
     */
    @ClassRule
    public static ApiServer server = new ApiServer();

    /**
     * Reads the same preferences the activities write, so the assertions see what the login
     * stored.
     */
    Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());

    /** Signs in through the button, the sign-in screen answering with the given result; returns the next screen. */
    static Intent signIn(int button, Intent result) {
        // setup() runs the activity through create, start and resume, so its buttons are wired
        // before the click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        // Pops the intent the click started, which is the sign-in screen's request, so the result
        // can be matched to it.
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // receiveResult delivers the result to LoginActivity as if the started screen had finished
        // with RESULT_OK and these extras.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, result);
        return Host.nextStarted();
    }

    @Test
    public void aGoogleLoginKeepsTheUserAndOpensTheLoggedPage() {
        // An id, a name and an email make a complete profile, so "active" must come out as 1 and
        // the name must be stored as given.
        Intent main = signIn(R.id.sign_in_button, new Intent().putExtra("id", "g-42").putExtra("name", "Sita Sharma")
                .putExtra("email", "sita@mail.example"));
        assertEquals("logged", main.getStringExtra("fragment"));
        assertFalse(prefs.getString("token").isEmpty());
        assertEquals("Sita Sharma", prefs.getString("name"));
        assertEquals(1, prefs.getInt("active"));

        // Building MainActivity from the login's intent replays its "fragment" extra of "logged",
        // which must go on to ProfileActivity.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals(ProfileActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFacebookLoginWithoutProfileAsksToCompleteItAndAFailedOneSaysSo() {
        // A Facebook result with only a user id and a token leaves "active" at 0 and keeps the id
        // under "fb_id", so MainActivity must ask for the profile to be completed.
        Intent main = signIn(R.id.fb_login, new Intent().putExtra("user_id", "fb-7").putExtra("token", "t"));
        assertEquals(0, prefs.getInt("active"));
        assertEquals("fb-7", prefs.getString("fb_id"));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals(EditProfileActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        // A second login answered with an empty intent has no user id, and the app must report the
        // failure in a toast.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.fb_login).performClick();
        shadowOf(login).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals("Unable to login with Facebook. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutForgetsTheUserTellsTheServerAndDeletesTheFiles() throws Exception {
        // logIn returns the token that the server issued, kept here to ask the server about it
        // after logout.
        String token = ApiServer.logIn(RuntimeEnvironment.getApplication(), "ram");
        File stored = new File(Logger.dataDir, "cache");
        stored.getParentFile().mkdirs();
        stored.createNewFile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Logout is expected to be the drawer's last entry; its position is also passed as the
        // item id.
        int logout = drawer.getCount() - 1;
        assertEquals("Logout", ((DrawerItem) drawer.getItemAtPosition(logout)).title);
        drawer.performItemClick(null, logout, logout);

        // After logout the name falls back to "Guest", the planted file is gone and the first
        // drawer entry becomes Login.
        assertFalse(prefs.isLoggedIn());
        assertEquals("Guest", prefs.getString("name"));
        assertFalse(stored.exists());
        assertEquals("Login", ((DrawerItem) drawer.getItemAtPosition(0)).title);
        // The server is told off the main thread, so the test polls; an exception counts as not
        // yet, and only a 401 for the old token ends the wait.
        assertTrue(Host.idleUntil(() -> {
            try {
                return ApiServer.post("action=me&token=" + token).contains("401");
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
