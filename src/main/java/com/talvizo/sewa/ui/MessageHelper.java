/*
 * Shows a long toast using the root view's context; showError adds an "Error: " prefix to the
 * message.
 */
package com.talvizo.sewa.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Shows a short message over a screen's root view.
 */
public class MessageHelper {

    public static void show(View root, String message) {
        Toast.makeText(root.getContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showError(View root, String message) {
        show(root, "Error: " + message);
    }
}
