/*
 * Contract a card form screen fulfils: it supplies input views, sets visibility and receives
 * field, brand and brand-list updates; the phone views may be null.
 */
package cardui;

import android.view.View;
import android.widget.EditText;

import java.util.Set;

public interface CardUiView {

	EditText getCardNumberView();

	EditText getHolderNameView();

	EditText getExpiryView();

	EditText getCvvView();

	EditText getPhoneCodeView();

	EditText getPhoneNumberView();

	void setViewVisibility(View view, int visibility);

	void onFieldChanged(EditText editText, String input);

	void onBrandChanged(String brand);

	void showBrands(Set<String> brands);
}
