package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import org.robolectric.RuntimeEnvironment;

import unnamed.CommonDialog;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.ServerApi;
import vendorserver.VendorServer;

/** What the account screens' tests share: waiting for the server's answer on the main looper. */
final class AccountScreens {

    private AccountScreens() {
    }

    /** An account the server already holds: registered with the code the server mailed for it. */
    static void existingAccount(VendorServer server, String uid, String email, String password) throws InterruptedException {
        ServerApi.getInstance().sendVerificationCode(email, "1", "en", RuntimeEnvironment.getApplication(), new HttpCallback2() {
        });
        idleUntil(() -> server.verificationCode(email) != null);
        AtomicBoolean made = new AtomicBoolean();
        ServerApi.getInstance().addRegisterUser(uid, email, password, server.verificationCode(email), RuntimeEnvironment.getApplication(), new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                made.set(true);
            }
        });
        idleUntil(made::get);
        assertTrue(made.get());
    }

    /** Runs the main looper until the condition holds (the request's callback ran there). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the screen started, once the screen has started one. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no activity started", next[0]);
        return next[0];
    }

    /** Presses the confirm button of the dialog on top. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CommonDialog) dialog).confirmView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
