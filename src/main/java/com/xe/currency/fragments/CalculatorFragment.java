/*
 * Keypad fragment that builds a decimal amount as text, one key press at a time, and mirrors it
 * into an on-screen field. Digit, point and delete keys each change the shared baseAmount string
 * and then redraw the field. The equals key passes that string to the callback, asks the handler
 * to close the calculator, and then clears the string so the next entry starts empty. Both setters
 * are meant to be called from outside before the user presses equals.
 */
package com.xe.currency.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.interfaces.CalculatorCallback;
import com.xe.currency.interfaces.CalculatorHandler;

public class CalculatorFragment extends Fragment
       implements View.OnClickListener {
          

    /**
     * Receives the typed string when equals is pressed. It is used without a null check, so
     * setCallback must be called before equals can be tapped.
     */
    private CalculatorCallback callback = null;
    /**
     * Kept as text rather than a number, so a trailing point and leading zeros survive until
     * equals; pressing 1, point, 5 gives "1.5".
     */
    private String baseAmount = "";
    /**
     * Optional: when null, equals still delivers the result but leaves the calculator open.
     */
    private CalculatorHandler calculatorHandler;

    /**
     * Stays null until onCreateView runs, which is why setCurrencyAmountField checks it.
     */
    private TextView currencyAmountField;

    public CalculatorFragment() {
        super();
    }

    public void setCalculatorHandler(CalculatorHandler cHandler) {
        this.calculatorHandler = cHandler;
    }

    public void setCallback(CalculatorCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.calculatorlayout, container, false);

        currencyAmountField = (TextView) rootView.findViewById(R.id.enterField);


        Button button1 = (Button) rootView.findViewById(R.id.button1);
        Button button2 = (Button) rootView.findViewById(R.id.button2);
        Button button3 = (Button) rootView.findViewById(R.id.button3);
        Button button4 = (Button) rootView.findViewById(R.id.button4);
        Button button5 = (Button) rootView.findViewById(R.id.button5);
        Button button6 = (Button) rootView.findViewById(R.id.button6);
        Button button7 = (Button) rootView.findViewById(R.id.button7);
        Button button8 = (Button) rootView.findViewById(R.id.button8);
        Button button9 = (Button) rootView.findViewById(R.id.button9);

        Button button0 = (Button) rootView.findViewById(R.id.button0);

        Button decimalButton = (Button) rootView.findViewById(R.id.buttondecimal);
        Button equalButton = (Button) rootView.findViewById(R.id.buttonequal);
        ImageButton delButton =
                (ImageButton) rootView.findViewById(R.id.deleteButton);

        // Every key shares this fragment as its listener, and onClick tells them apart by view id.
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);

        button0.setOnClickListener(this);

        decimalButton.setOnClickListener(this);
        equalButton.setOnClickListener(this);
        delButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button0:
                appendDigit(0);
                break;
            case R.id.button1:
                appendDigit(1);
                break;
            case R.id.button2:
                appendDigit(2);
                break;
            case R.id.button3:
                appendDigit(3);
                break;
            case R.id.button4:
                appendDigit(4);
                break;
            case R.id.button5:
                appendDigit(5);
                break;
            case R.id.button6:
                appendDigit(6);
                break;
            case R.id.button7:
                appendDigit(7);
                break;
            case R.id.button8:
                appendDigit(8);
                break;
            case R.id.button9:
                appendDigit(9);
                break;
            case R.id.buttondecimal:
                addDecimal();
                break;
            case R.id.buttonequal:
                // The result goes out before the string is cleared, so the callback always sees
                // the full entry; an empty entry is passed on as "".
                callback.getResult(baseAmount);
                if (calculatorHandler != null) {
                    calculatorHandler.closeCalculator();
                }
                baseAmount = "";
                setCurrencyAmountField(baseAmount);
                break;
            case R.id.deleteButton:
                deleteDigit();
                break;
        }
    }

    public void appendDigit(int digit) {
        // Concatenating an int appends its decimal digit, so "12" with 3 becomes "123". There is
        // no length limit, and "0" then "0" gives "00".
        baseAmount += digit;
        setCurrencyAmountField(baseAmount);

    }

    public void addDecimal() {
        // Only one point is allowed, so a second press just redraws. A point pressed first gives
        // "." with no leading zero.
        if (baseAmount.indexOf(".") < 0) {
            baseAmount += ".";
        }
        setCurrencyAmountField(baseAmount);
    }

    public void deleteDigit() {
        // On an empty string delete does nothing; otherwise it drops the last character, whether
        // digit or point.
        if (baseAmount.length() > 0) {
            baseAmount =
                    baseAmount.substring(0, baseAmount.length() - 1);
        }
        setCurrencyAmountField(baseAmount);
    }

    public void setCurrencyAmountField(String value) {
        // The public methods can run before the view exists; until then the text is only kept in
        // baseAmount.
        if (currencyAmountField != null) {
            currencyAmountField.setText(value);
        }
    }

}
