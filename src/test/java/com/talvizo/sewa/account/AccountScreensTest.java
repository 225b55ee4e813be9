/*
 * Exercises ProfileActivity, EditProfileActivity and CouponActivity against the ApiServer rule.
 * Each test logs in as its own user and sets the Prefs flags that CouponActivity reads. It then
 * drives the screens by clicks, menu items and activity results. The work runs in background
 * requests, so results are awaited with Host.idleUntil as toasts, finished activities, stored
 * preferences or server state. toastSays is the shared wait for a toast.
 */
package com.talvizo.sewa.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.esewa.android.sdk.payments.ESewaPaymentActivity;
import com.talvizo.sewa.ApiServer;
import com.talvizo.sewa.Host;
import com.talvizo.sewa.R;
import com.talvizo.sewa.library.Prefs;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile, its editing and getting coins, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * One server is started for the class and shared by its tests.
     */
    @ClassRule
    public static ApiServer server = new ApiServer();

    Context context = RuntimeEnvironment.getApplication();
    Prefs prefs = new Prefs(context);

    /**
     * Polls until the latest toast reads exactly the text; returns false if it never does within
     * the wait Host allows.
     */
    static boolean toastSays(String text) {
        return Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refreshingTheProfilePostsPendingResultsAndReloadsItsTabs() throws Exception {
        // The server already holds a subscription to set 801 before the profile opens, so the
        // refresh has to bring it down.
        String token = ApiServer.logIn(context, "gita");
        ApiServer.post("action=subscriptions&type=subscribe&set_id=801&token=" + token);
        // The result is saved offline and must count as pending until the refresh posts it.
        new AnalyticsClient(context).saveOffline(new JSONObject("{\"id\":0,\"action\":\"analytics\",\"type\":\"save\","
                + "\"set_id\":\"801\",\"set_name\":\"Free test\",\"score\":\"2\",\"created\":\"1765000000\"}"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ViewPager pager = (ViewPager) profile.findViewById(R.id.pager);
        // Tab 3 of the pager is expected to be titled Transactions.
        assertEquals("Transactions", pager.getAdapter().getPageTitle(3));

        // The refresh must post the pending result, after which the stored records hold one entry
        // and none is pending, and must reload the subscriptions.
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        assertTrue(Host.idleUntil(() -> new AnalyticsClient(context).getRecords().length() == 1));
        assertEquals(0, new AnalyticsClient(context).getPendingRecords().length());
        assertTrue(new SubscriptionApi(context).isSubscribed("801"));
    }

    @Test
    public void editingChecksNameAndEmailThenSavesTheProfile() throws Exception {
        String token = ApiServer.logIn(context, "hari");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The email field starts filled from the logged-in profile.
        assertEquals("hari@mail.example", ((EditText) edit.findViewById(R.id.ed_email)).getText().toString());
        ((EditText) edit.findViewById(R.id.ed_name)).setText("Ha");
        // "Ha" is 2 characters, under the 3-character minimum, and the name is checked before the
        // email.
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("Name cannot be less than 3 character", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.ed_name)).setText("Hari Prasad");
        ((EditText) edit.findViewById(R.id.ed_email)).setText("hari@mail");
        // With a valid name, "hari@mail" must fail the email check.
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("Invalid email", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.ed_email)).setText("hari@mail.example");
        // Valid input is sent to the server; the screen finishes only after the answer, and the
        // name must then be stored both locally and on the server.
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(Host.idleUntil(edit::isFinishing));
        assertEquals("Hari Prasad", prefs.getString("name"));
        // The match expects the server's JSON with a space after the colon.
        assertTrue(ApiServer.post("action=me&token=" + token).contains("\"name\": \"Hari Prasad\""));
    }

    @Test
    public void couponsAreCheckedByTheServerAndVouchersAndRequestsAreSent() throws Exception {
        ApiServer.logIn(context, "mohan");
        // The p_ flags decide which ways of getting coins are shown; p_bank_names is a JSON array
        // that feeds the bank form.
        prefs.putString("p_bank_names", "[\"Nabil Bank\",\"NIC Asia Bank\"]");
        prefs.setBoolean("p_coupon", true);
        prefs.setBoolean("p_bank", true);
        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class).setup().get();
        EditText code = (EditText) coupon.findViewById(R.id.ed_name);
        // "SHORT1" is rejected locally, so no progress dialog may appear.
        code.setText("SHORT1");
        coupon.findViewById(R.id.btn_submit).performClick();
        assertEquals("Invalid coupon code", ShadowToast.getTextOfLatestToast());
        assertNull("no request was sent", ShadowDialog.getLatestDialog());
        // A ten-character code passes the local check, shows the progress dialog and is refused by
        // the server with the same message.
        code.setText("ABCDE12345");
        coupon.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clears the earlier identical toast so that only the server's answer can satisfy the
        // wait.
        ShadowToast.reset();
        assertTrue(toastSays("Invalid coupon code"));

        // Each confirmed request is kept by the server, so the waiting count goes from 1 to 2.
        coupon.findViewById(R.id.new_coupon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(toastSays("Your coupon request has been received (1 waiting)"));
        coupon.findViewById(R.id.new_coupon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the server keeps each request", toastSays("Your coupon request has been received (2 waiting)"));

        coupon.findViewById(R.id.btn_bank).performClick();
        // The form's views are taken by position: child 1 is the bank spinner and child 2 is the
        // voucher field.
        ViewGroup form = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((Spinner) form.getChildAt(1)).setSelection(2);
        ((EditText) form.getChildAt(2)).setText("V-123");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(toastSays("Voucher V-123 for Rs 50 received; coins are added once the bank confirms it (1 waiting)"));
    }

    @Test
    public void eSewaAnswersUnpaidAndEachResultCodeIsShown() throws Exception {
        ApiServer.logIn(context, "shyam");
        // Only p_esewa is set, so only the eSewa option is offered.
        prefs.setBoolean("p_esewa", true);
        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class).setup().get();
        coupon.findViewById(R.id.btn_esewa).performClick();
        // Choosing item 3 in the amount list must start ESewaPaymentActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Intent payment = Host.nextStarted();
        assertEquals(ESewaPaymentActivity.class.getName(), payment.getComponent().getClassName());
        // With no confirmation set, the payment screen returns a result that means cancelled; it
        // is handed to onActivityResult with request code 500.
        Activity esewa = Robolectric.buildActivity(ESewaPaymentActivity.class, payment).setup().get();
        coupon.onActivityResult(500, shadowOf(esewa).getResultCode(), shadowOf(esewa).getResultIntent());
        assertEquals("Action cancelled", ShadowToast.getTextOfLatestToast());

        // Code 2 shows the confirmation extra's text, and an unknown code such as 7 shows "Other
        // code :: 7".
        coupon.onActivityResult(500, 2, new Intent().putExtra("com.esewa.android.sdk.paymentConfirmation", "Payment failed"));
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        coupon.onActivityResult(500, 7, null);
        assertEquals("Other code :: 7", ShadowToast.getTextOfLatestToast());
        // The next payment screen returns this JSON; its successMessage is shown first, then the
        // server refuses to verify it, so the balance stays at 0.
        ESewaPaymentActivity.setPaymentConfirmation("{\"productId\":\"ORD1\",\"referenceId\":\"R1\",\"message\":{\"successMessage\":\"Paid\"}}");
        Activity paid = Robolectric.buildActivity(ESewaPaymentActivity.class, payment).setup().get();
        coupon.onActivityResult(500, shadowOf(paid).getResultCode(), shadowOf(paid).getResultIntent());
        assertEquals("Paid", ShadowToast.getTextOfLatestToast());
        assertTrue("the server does not confirm it", toastSays("The payment could not be verified"));
        assertEquals(0, new CoinWallet(context).getBalance());
    }

    @Test
    public void optionsFollowTheSettingsAndInactiveOrSuspendedAccountsLeave() {
        // Active, but with no p_ flags set, all three options are hidden.
        prefs.putInt("active", 1);
        CouponActivity none = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertEquals(View.GONE, none.findViewById(R.id.wrapper_esewa).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.wrapper_coupon).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.btn_bank).getVisibility());

        // "active" 0 finishes the screen at once and sends the user to EditProfileActivity.
        prefs.putInt("active", 0);
        CouponActivity inactive = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertTrue(inactive.isFinishing());
        assertEquals(EditProfileActivity.class.getName(), shadowOf(inactive).getNextStartedActivity().getComponent().getClassName());
        // "active" 2 shows the suspension dialog, and the screen finishes only once it is
        // dismissed.
        prefs.putInt("active", 2);
        CouponActivity suspended = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertEquals("Account Suspended", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse("the notice stays until it is closed", suspended.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertTrue(Host.idleUntil(suspended::isFinishing));
    }
}
