/*
 * Lets the user edit a profile: name, contact email, phone, level and an email-notification
 * choice. onCreate fills the form from Prefs, loads a profile picture and fills the level spinner.
 * saveProfile checks the form and posts an "update" request whose response goes to
 * ProfileUpdateHandler. Invalid input is reported on the page and as a toast, and nothing is sent.
 */
package com.talvizo.sewa.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.data.LevelProvider;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.ui.ImageLoader;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.ui.MessageHelper;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditProfileActivity extends BaseActivity {
    EditText nameInput, emailInput, phoneInput;
    Spinner levelSpinner;
    Loader loader;
    Prefs prefs;
    CheckBox emailNotify;
    ImageView profileImage;
    ImageLoader imageLoader;

    /**
     * The checks run in order and stop at the first failure. A name must be 3 to 25 characters,
     * and the email must match the pattern. The phone is sent without any check.
     */
    final void saveProfile() {
        String name = nameInput.getText().toString();
        String email = emailInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String message = "Saving data please wait..";
        boolean isValid = false;

        if (name.length() < 3) {
            isValid = false;
            message = "Name cannot be less than 3 character";
        } else if (name.length() > 25) {
            isValid = false;
            message = "Name cannot be more than 25 character";
        } else if (!email.matches("\\w[-.\\+_\\w]*@\\w[-._\\w]*\\w\\.\\w\\w+")) {
            message = "Invalid email";
        } else {
            isValid = true;
        }

        if (!isValid) {
            MessageHelper.show(findViewById(R.id.global_layout), message);
            AppUtils.showToast(this, message);
            return;
        }

        List<NameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("action", "user"));
        data.add(new BasicNameValuePair("type", "update"));
        data.add(new BasicNameValuePair("name", name));
        data.add(new BasicNameValuePair("phone", phone));
        // The selected level is sent as its display string, the same value onCreate uses to find
        // the spinner position from "user_level".
        data.add(new BasicNameValuePair("level", (String) levelSpinner.getSelectedItem()));
        data.add(new BasicNameValuePair("contact_email", email));
        // The flag is sent as "1" or "0", the same encoding onCreate reads back from the "notifo"
        // pref to set the checkbox.
        data.add(new BasicNameValuePair("email_notify", (emailNotify.isChecked() ? "1" : "0")));
        loader.show();

        new ApiClient(this).post("edit", data, new ProfileUpdateHandler(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("Edit Profile - LokSewa Nepal");
        prefs = new Prefs(this);
        loader = new Loader(this);
        imageLoader = new ImageLoader(this);
        nameInput = (EditText) findViewById(R.id.ed_name);
        emailInput = (EditText) findViewById(R.id.ed_email);
        phoneInput = (EditText) findViewById(R.id.ed_phone);
        levelSpinner = (Spinner) findViewById(R.id.sp_level);
        emailNotify = (CheckBox) findViewById(R.id.chk_email);

        //set default value
        nameInput.setText(prefs.getString("name"));
        emailInput.setText(prefs.getString("email"));
        phoneInput.setText(prefs.getString("phone"));
        emailNotify.setChecked(prefs.getString("notifo").equals("1"));


        findViewById(R.id.btn_save).setOnClickListener(new SaveProfileListener(this));

        String fb_id = prefs.getString("fb_id");

        profileImage = (ImageView) findViewById(R.id.img_profile);

        // If a fb_id is stored, the large profile picture for that id is loaded through
        // ImageLoader. Otherwise the bundled blank picture is resized by Logger.resizeBitmap and
        // shown at once.
        if (!fb_id.isEmpty()) {
            String profilePicUrl = "https://graph.facebook.com/" + fb_id + "/picture?type=large";
            imageLoader.load(profilePicUrl, profileImage, new ProfileImageHandler(this));
        } else {
            Bitmap defaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.com_facebook_profile_picture_blank_square);
            Bitmap resizedImage = Logger.resizeBitmap(defaultImage);
            profileImage.setImageBitmap(resizedImage);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new LevelProvider(this).getLevels());
        levelSpinner.setAdapter(adapter);
        // Uses ArrayAdapter.getPosition to find the saved "user_level" among the LevelProvider
        // levels. It returns -1 when the saved level is not in the list.
        levelSpinner.setSelection(adapter.getPosition(prefs.getString("user_level")));

        // Keeps the soft keyboard closed when the form opens, even though the form starts with
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_home, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
