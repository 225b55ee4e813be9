/*
 * Posts action user with type logout and no callback, so the answer is dropped and nothing waits
 * for it.
 */
package com.talvizo.sewa.account;

import android.content.Context;

/** Tells the server that the user logs out (while the token is still saved). */
public class ServerLogout extends AccountData {

    public ServerLogout(Context context) {
        super(context);
    }

    public void logout() {
        fetch("user", "logout", null);
    }
}
