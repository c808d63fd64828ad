package com.xe.currency.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.ui.KeypadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** The older calculator keypad: keys build an expression with ×, ÷ and brackets, "=" evaluates it. */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {

    @Test
    public void keysBuildAnExpressionThatEqualsEvaluates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Keypad keypad = (Keypad) LayoutInflater.from(activity).inflate(R.layout.keypad, null);
        TextView amount = new TextView(activity);
        keypad.setAmountView(amount, null);
        boolean[] finished = {false};
        keypad.setKeypadListener(new KeypadListener() {
            @Override
            public void onInputFinished() {
                finished[0] = true;
            }
        });

        int[] keys = {R.id.B1, R.id.B2, R.id.multiply, R.id.bracket, R.id.B3, R.id.plus, R.id.B1,
                R.id.bracket, R.id.divide, R.id.B8, R.id.equal};
        for (int key : keys)
            keypad.findViewById(key).performClick();

        assertEquals("12×(3+1)÷8", amount.getText().toString());
        assertTrue(finished[0]);
        assertEquals(0, new BigDecimal("6").compareTo(keypad.getBigDecimalAmount()));

        keypad.findViewById(R.id.backspace).performClick();
        keypad.findViewById(R.id.B2).performClick();
        keypad.findViewById(R.id.B5).performClick();
        assertEquals(0, new BigDecimal("1.92").compareTo(keypad.getBigDecimalAmount()));
    }
}
