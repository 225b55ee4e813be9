/*
 * Starts the sync service right away when the device is online. Otherwise it sets the
 * sync-required flag, which loadSettings checks so that the sync starts on a later settings load.
 */
package com.talvizo.sewa.account;

import android.content.Context;
import android.content.Intent;

import com.talvizo.sewa.datamanager.SyncService;
import com.talvizo.sewa.library.AppUtils;

/** After a logout, syncs the local tables now when online, else at the next start. */
public class SyncHelper {

    Context context;

    public SyncHelper(Context context) {
        this.context = context;
    }

    public void sync() {
        if (AppUtils.isOnline(context))
            context.startService(new Intent(context, SyncService.class));
        else
            AppUtils.setSyncRequired(context, true);
    }
}
