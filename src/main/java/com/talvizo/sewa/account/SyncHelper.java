package com.talvizo.sewa.account;

import android.content.Context;
import android.content.Intent;

import com.talvizo.sewa.datamanager.SyncService;
import com.talvizo.sewa.library.AppUtils;

/**
 * After a logout, brings the local tables up to date for the guest: syncs now when online,
 * else marks the sync as required for the next start.
 */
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
