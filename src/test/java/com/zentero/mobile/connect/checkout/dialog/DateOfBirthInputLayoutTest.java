/*
 * Checks the date-of-birth field inflated from R.layout.date_of_birth. Typed dd/MM/yyyy text
 * parses to a Date, extra digits are cut, and the validator flags input that is no real past date.
 */
package com.zentero.mobile.connect.checkout.dialog;

import static org.junit.Assert.*;

import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.galsatec.nas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DateOfBirthInputLayoutTest {

    private final DateOfBirthInputLayout field = (DateOfBirthInputLayout) LayoutInflater
            .from(RuntimeEnvironment.getApplication()).inflate(R.layout.date_of_birth, null);
    private final EditText text = field.getEditText();

    @Test
    public void typedDateOfBirthIsTheDate() throws Exception {
        text.setText("21/04/1985");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("1985-04-21"),
                field.getDateOfBirth());
        // The eleventh character is dropped, leaving 21/04/1985.
        text.setText("21/04/19851");
        assertEquals("21/04/1985", text.getText().toString());
        assertEquals(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE,
                text.getInputType() & InputType.TYPE_MASK_VARIATION + InputType.TYPE_MASK_CLASS);
        text.setText("21/04/19");
        assertNull(field.getDateOfBirth());
    }

    @Test
    public void validatorRefusesWhatIsNoDateOfBirth() {
        field.setDateOfBirthValidator();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String future = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(tomorrow.getTime());
        for (String input : new String[] {"21/04/19", "31/02/1990", "21.04.1985", future}) {
            assertNotNull(input, errorAfter(input));
        }
        // 2000 is a leap year, so 29 February passes.
        assertNull(errorAfter("29/02/2000"));
    }

    /**
     * Focus moves in and out before the error is read, so a check run on focus loss has fired.
     */
    private CharSequence errorAfter(String input) {
        text.setText(input);
        text.requestFocus();
        text.clearFocus();
        return text.getError();
    }
}
