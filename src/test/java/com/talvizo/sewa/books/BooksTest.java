/*
 * Tests the books screens against the ApiServer rule: BooksActivity's category filter and grid,
 * BooksDescriptionActivity's loaded details, and BuyNowActivity's order form. Loading runs in
 * background requests, so each test waits with Host.idleUntil or Host.dialogShown before acting.
 * Clicks are checked through the intents they start: a book passes its slug to the details, and
 * the details pass the book id and name on to the order form.
 */
package com.talvizo.sewa.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvizo.sewa.ApiServer;
import com.talvizo.sewa.Host;
import com.talvizo.sewa.R;
import com.talvizo.sewa.innerpage.FullScreenImageActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Books: the filtered grid, a book's details and the order form, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    /**
     * One server is started for the class and shared by its tests.
     */
    @ClassRule
    public static ApiServer server = new ApiServer();

    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theGridListsTheFilteredBooksAndSaysWhenThereAreNone() {
        BooksActivity books = Robolectric.buildActivity(BooksActivity.class).setup().get();
        Spinner categories = (Spinner) books.findViewById(R.id.spinner);
        // The grid is ready only once the spinner holds 3 categories, exactly one book is loaded
        // and no page is loading.
        assertTrue(Host.idleUntil(() -> categories.getCount() == 3 && books.books.size() == 1 && !books.loading));
        RecyclerView grid = (RecyclerView) books.findViewById(R.id.rv_books);
        // Robolectric lays out nothing by itself; measuring and laying out at 720 by 1280 creates
        // the view holder for position 0 so it can be clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent book = shadowOf(books).getNextStartedActivity();
        // The clicked book must pass its slug to the details screen.
        assertEquals("lok-sewa-gk", book.getStringExtra("slug"));

        // Category 2 holds no books, so the screen must say "No Items" and stop paging.
        categories.setSelection(2);
        assertTrue(Host.dialogShown("No Items"));
        assertFalse(books.hasMore);
    }

    @Test
    public void aBooksDetailsLeadToItsCoverAndToBuyingIt() {
        BooksDescriptionActivity book = Robolectric.buildActivity(BooksDescriptionActivity.class, new Intent(context,
                BooksDescriptionActivity.class).putExtra("slug", "lok-sewa-gk").putExtra("id", "1").putExtra("name", "Lok Sewa GK")).setup().get();
        // The details are loaded when the price text reads "Rs. 450".
        assertTrue(Host.idleUntil(() -> "Rs. 450".equals(((TextView) book.findViewById(R.id.tv_price)).getText().toString())));
        // The encoding handed to loadDataWithBaseURL must be a charset name that Java recognizes.
        assertTrue("the description's charset is one the web view knows", java.nio.charset.Charset.isSupported(
                shadowOf((android.webkit.WebView) book.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().encoding));
        book.findViewById(R.id.iv_thumbnail).performClick();
        assertEquals(FullScreenImageActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        // Buying passes the book's id and name on to the order form.
        book.findViewById(R.id.btn_buy).performClick();
        Intent buy = shadowOf(book).getNextStartedActivity();
        assertEquals("1", buy.getStringExtra("book_id"));
        assertEquals("Lok Sewa GK", buy.getStringExtra("name"));
    }

    @Test
    public void theOrderFormChecksItsFieldsInOrderThenPlacesTheOrder() throws Exception {
        // A logged-in user's email is filled in the form before any typing.
        ApiServer.logIn(context, "laxmi");
        BuyNowActivity form = Robolectric.buildActivity(BuyNowActivity.class, new Intent(context, BuyNowActivity.class)
                .putExtra("name", "Lok Sewa GK").putExtra("book_id", "1")).setup().get();
        assertEquals("laxmi@mail.example", ((EditText) form.findViewById(R.id.ed_email)).getText().toString());
        // The three arrays pair by index: field, its error message and a valid value.
        int[] fields = {R.id.ed_name, R.id.ed_phone, R.id.ed_email, R.id.ed_address, R.id.ed_city, R.id.ed_landmark};
        String[] messages = {"Name too short", "Invalid phone", "Invalid email", "Address too short", "City too short", "Landmark too short"};
        String[] values = {"Laxmi Rai", "9800000000", "laxmi@mail.example", "Baneshwor", "Kathmandu", "Near the temple"};
        // Each pass sets field i to "abc" while the fields before it already hold valid values, so
        // the toast proves that field is checked at that point in the order; for i = 1 the name is
        // valid and the phone fails.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText("abc");
            form.findViewById(R.id.btn_submit).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        // Every field is now valid, so the order is placed and "Successful" is shown; its positive
        // button finishes the form.
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(Host.dialogShown("Successful"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(form::isFinishing));
    }
}
