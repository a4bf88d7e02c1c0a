/*
 * Relays the checkout dialog's before-submit broadcast to CheckoutActivity as a new activity
 * start, passing on the checkout ID and marking the transaction as not aborted. Other actions are
 * only logged.
 */
package com.galsatec.nas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentero.mobile.connect.checkout.dialog.CheckoutActivity;

public class CheckoutBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        System.out.println("CheckoutBroadcastReceiver " + intent.getAction());

        if ("com.zentero.mobile.connect.checkout.dialog.action.ACTION_ON_BEFORE_SUBMIT".equals(action)) {

            // If the broadcast has no checkout ID extra, this is null and is passed on as a null
            // extra.
            String checkoutId = intent.getStringExtra("com.zentero.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID");

            Intent newIntent = new Intent(context, CheckoutActivity.class);

            newIntent.setAction("com.zentero.mobile.connect.checkout.dialog.action.ACTION_ON_BEFORE_SUBMIT");
            // A receiver's Context is not an Activity, so Android needs FLAG_ACTIVITY_NEW_TASK to
            // start an activity from it.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.putExtra("com.zentero.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_ID", checkoutId);
            newIntent.putExtra("com.zentero.mobile.connect.checkout.dialog.EXTRA_TRANSACTION_ABORTED", false);

            context.startActivity(newIntent);
        }
    }
}
