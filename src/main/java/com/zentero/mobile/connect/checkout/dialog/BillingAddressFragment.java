/*
 * Builds an address form in code: one EditText per hint from the billing_address_parts array,
 * prefilled from the BillingAddress argument, plus a save button. Save collects the field texts
 * into a new BillingAddress and posts it as a fragment result on the parent fragment manager,
 * keyed by this class's name. It then pops the back stack.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import billing.BillingAddress;

import com.galsatec.nas.R;

/** Billing address editor: gives the address under BILLING_ADDRESS_KEY to request key BillingAddressFragment's class name. */
public class BillingAddressFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // A clickable layout consumes touches, so they don't reach views beneath this screen.
        layout.setClickable(true);
        String[] hints = context.getResources().getStringArray(R.array.billing_address_parts);
        // The argument must be present and hold at least as many parts as there are hints, or
        // prefilling fails.
        String[] parts = ((BillingAddress) requireArguments().getParcelable("BILLING_ADDRESS_KEY")).parts;
        EditText[] fields = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            fields[i] = new EditText(context);
            fields[i].setHint(hints[i]);
            fields[i].setText(parts[i]);
            layout.addView(fields[i]);
        }
        Button save = new Button(context);
        save.setText(R.string.save);
        save.setOnClickListener(v -> {
            // The result has exactly one part per hint: with four hints it holds four strings,
            // even if the argument had more.
            String[] edited = new String[fields.length];
            for (int i = 0; i < edited.length; i++) edited[i] = fields[i].getText().toString();
            Bundle result = new Bundle();
            result.putParcelable("BILLING_ADDRESS_KEY", new BillingAddress(edited));
            // Posts the result before popping, so the listener under this key receives the edited
            // address.
            getParentFragmentManager().setFragmentResult(BillingAddressFragment.class.getName(), result);
            getParentFragmentManager().popBackStack();
        });
        layout.addView(save);
        return layout;
    }
}
