/*
 * Keypad calculator that builds an infix expression string such as "12+3x4" from button presses
 * and reports it to the AmountListener after each change through onExpressionChanged. The flags
 * showingResult, lastWasOperator, decimalEntered and canEdit are shared by the key handlers and
 * decide which presses are accepted. On equals, finishCalculation trims a trailing operator and
 * evaluates the string with BigDecimal through the mutually recursive evaluateExpression,
 * joinTerms and evaluateTerms, then passes the amount to onAmountChanged. A result of zero or
 * below, or a division by zero, falls back to lastResult, and without a listener nothing is
 * reported.
 */
package com.xe.currency.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.interfaces.CalculatorHost;
import com.xe.currency.listeners.AmountListener;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.shared.models.AppSettings;
import com.xe.shared.utils.BitmapUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.inject.Inject;

public class CalculatorFragment extends Fragment {
    private CalculatorHost calculatorHost;
    private AmountListener amountListener;

    private String expression = "";
    /**
     * The fallback amount: reused when an operator is the first key, and restored after an invalid
     * or failed calculation; setInitialValue replaces it.
     */
    private String lastResult = "1.00";
    /**
     * Starts true and is cleared by the editing keys; while true the expression is still empty, so
     * a digit starts a new number and an operator continues from lastResult.
     */
    private boolean showingResult = true;
    /**
     * False once a calculation has finished; removeTrailingOperator trims only in that state, and
     * delete or clear set it back to true.
     */
    private boolean canEdit = true;

    /**
     * Starts true so that an operator cannot be the first key; a decimal separator also sets it,
     * so an operator cannot follow one directly.
     */
    private boolean lastWasOperator = true;
    private boolean decimalEntered = false;
    private AppSettings settings;
    private char decimalSeparator;
    private DecimalFormat decimalFormat;

    @BindView(R.id.calculator_linear_layout)
    LinearLayout calculatorLinearLayout;

    @BindString(R.string.cannot_divide_zero)
    String cannotDivideZeroMessage;

    @BindString(R.string.invalid_amount)
    String invalidAmount;

    @BindString(R.string.dismiss)
    String dismissMessage;

    @Inject
    SettingsProvider settingsProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calculator_fragment, container, false);
        ButterKnife.bind(this, view);
        SnackbarUtils.hideKeyboard(getActivity());
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((XeApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);
        settings = settingsProvider.getSettings();

        if (getActivity() instanceof CalculatorHost) {
            calculatorHost = (CalculatorHost) getActivity();
            calculatorHost.hideAd();
        }

        decimalSeparator = DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator();
        decimalFormat = BitmapUtils.createDecimalFormat(settings.getDecimals());
    }

    public void setAmountListener(AmountListener amountListener) {
        this.amountListener = amountListener;
    }

    /**
     * Example where the grouping separator is ',': "1,234.56 USD" with recentCurrencyValue " USD"
     * gives "1,234.56", then "1234.56".
     */
    public void setInitialValue(String baseCurrencyValue, String recentCurrencyValue) {
        lastResult = baseCurrencyValue.replace(recentCurrencyValue, "");

//        Removing the separator
        Character groupingSeparator = DecimalFormatSymbols.getInstance().getGroupingSeparator();
        lastResult = lastResult.replace(String.format("%c", groupingSeparator), "");
    }

    /**
     * Folds the terms left to right with one operator, turning each term and running result into a
     * number through evaluateExpression. An empty first term counts as 0, which is how a negative
     * intermediate result works: "-3" splits on "-" into "" and "3" and evaluates as 0 - 3.
     */
    private String evaluateTerms(String[] terms, String operation) {
        String result = terms[0].equals("") ? "0" : terms[0];
        for (int i = 1; i < terms.length; i++) {
            switch (operation) {
                case "x":
                    result = String.valueOf(
                            decimalFormat.format(BitmapUtils.parseDecimal(evaluateExpression(result))
                                    .multiply(BitmapUtils.parseDecimal(evaluateExpression(terms[i])))));
                    break;
                case "+":
                    result = String.valueOf(
                            decimalFormat.format(BitmapUtils.parseDecimal(evaluateExpression(result))
                                    .add(BitmapUtils.parseDecimal(evaluateExpression(terms[i])))));
                    break;
                case "-":
                    result = String.valueOf(decimalFormat.format(BitmapUtils.parseDecimal(evaluateExpression(result))
                            .subtract(BitmapUtils.parseDecimal(evaluateExpression(terms[i])))));
                    break;
                case "÷":
                    // Division by zero shows a snackbar and abandons the whole evaluation,
                    // which then falls back to lastResult.
                    if (BitmapUtils.parseDecimal(evaluateExpression(terms[i])).compareTo(BigDecimal.ZERO) == 0) {
                        SnackbarUtils.showSnackbar(calculatorLinearLayout, cannotDivideZeroMessage, dismissMessage);
                        throw new ArithmeticException();
                    }
                    result = String.valueOf(decimalFormat.format(
                            BitmapUtils.parseDecimal(evaluateExpression(result))
                                    .divide(BitmapUtils.parseDecimal(evaluateExpression(terms[i])),
                                            BitmapUtils.getDivisionContext())));
                    break;
            }
        }
        return result;
    }


    /**
     * x and ÷ bind tighter than + and -. When both kinds are present, the string is split on + (or
     * on - if there is no +), joinTerms reduces each piece to a number, and the rejoined string is
     * evaluated again. Example: "2+3x4" becomes 2 and 12 joined by "+", which evaluates to 14.
     * With only x and ÷, splitting on x leaves each ÷ inside a factor for the recursive calls.
     */
    private String evaluateExpression(String expression) {
        if (expression.contains("x") || expression.contains("÷")) {
            if (expression.contains("+")) {
                return evaluateExpression(joinTerms(expression.split("\\+"), "+"));
            } else if (expression.contains("-")) {
                return evaluateExpression(joinTerms(expression.split("-"), "-"));
            } else if (expression.contains("x")) {
                return evaluateTerms(expression.split("x"), "x");
            } else if (expression.contains("÷")) {
                return evaluateTerms(expression.split("÷"), "÷");
            }
        } else if (expression.contains("+")) {
            return evaluateTerms(expression.split("\\+"), "+");
        } else if (expression.contains("-")) {
            return evaluateTerms(expression.split("-"), "-");
        }

        return decimalFormat.format(BitmapUtils.parseDecimal(expression));
    }

    private String joinTerms(String[] terms, String operator) {
        StringBuilder result = new StringBuilder(evaluateExpression(terms[0]));
        for (int i = 1; i < terms.length; i++) {
            result.append(operator);
            result.append(evaluateExpression(terms[i]));
        }
        return result.toString();
    }

    @OnClick
    public void numberPressed(Button button) {
        expression += button.getText();
        lastWasOperator = false;
        showingResult = false;
        notifyAmountChanged();
    }

    @OnClick
    public void operationsPressed(Button operator) {
        if (showingResult) {
            expression = lastResult + String.valueOf(operator.getText());
            lastWasOperator = true;
            showingResult = false;
        } else if (!lastWasOperator && !expression.isEmpty()) {
            expression += String.valueOf(operator.getText());
            lastWasOperator = true;
        } else {
            return;
        }
        decimalEntered = false;
        notifyAmountChanged();
    }


    @OnClick
    public void decimalPressed(Button button) {
        if (!decimalEntered) {
            showingResult = false;
            expression += button.getText();
            lastWasOperator = true;
            decimalEntered = true;
            notifyAmountChanged();
        }
    }

    @OnClick
    public void onDeletePressed() {
        if (showingResult) {
            decimalEntered = true;
            expression = lastResult;
            showingResult = false;
        }
        if (expression.length() > 0) {
            // String.split drops trailing empty strings, so for "12+" the last term is "12", which
            // becomes current again once the operator is deleted.
            String[] terms = expression.split("\\+|-|÷|x");
            switch (expression.substring(expression.length() - 1)) {
                case "+":
                case "-":
                case "x":
                case "÷":
                    decimalEntered = terms[terms.length - 1].contains(String.format("%c", decimalSeparator));
                    lastWasOperator = false;
                    break;
                default:
                    // Example: deleting "5" from "12+3.5" leaves the term "3.", whose new last
                    // character '.' is not a digit, so lastWasOperator becomes true and operators
                    // are refused until a digit is typed.
                    lastWasOperator = terms[terms.length - 1].length() <= 1
                            || !Character.isDigit(terms[terms.length - 1].charAt(
                                    terms[terms.length - 1].length() - 2));
                    if (expression.charAt(expression.length() - 1) == decimalSeparator) {
                        decimalEntered = false;
                    }
                    break;
            }
            expression = expression.substring(0, expression.length() - 1);
            notifyAmountChanged();
        }
        canEdit = true;
    }

    @OnClick
    public void clearPressed() {
        showingResult = false;
        expression = "";
        lastWasOperator = true;
        decimalEntered = false;
        canEdit = true;
        notifyAmountChanged();
    }

    @OnClick
    public void equalsPressed() {
        finishCalculation();
        getActivity().onBackPressed();
    }


    /**
     * After a finished calculation it only trims a trailing operator or '.' and reports again,
     * doing nothing if a digit ends the text; while editing or when empty, it reverts to
     * lastResult.
     */
    public void removeTrailingOperator() {
        if (expression.length() > 0 && !canEdit) {
            switch (expression.substring(expression.length() - 1)) {
                case "+":
                case "-":
                case "x":
                case "÷":
                case ".":
                    expression = expression.substring(0, expression.length() - 1);
                    break;
                default:
                    return;
            }
        } else {
            expression = lastResult;
        }
        updateResult();
    }

    private void finishCalculation() {
        if (expression.length() > 0) {
            // A trailing operator or decimal separator is deleted first so that evaluation sees an expression
            // ending in a digit.
            switch (expression.substring(expression.length() - 1, expression.length())) {
                case "+":
                case "-":
                case "x":
                case "÷":
                case ".":
                    onDeletePressed();
                    break;
                default:
                    if (expression.charAt(expression.length() - 1) == decimalSeparator) {
                        onDeletePressed();
                    }
                    break;
            }
            // Evaluation runs only if a digit now ends the string, so an expression deleted down
            // to nothing is not reported.
            if (!expression.isEmpty() && Character.isDigit(expression.charAt(expression.length() - 1))) {
                try {
                    expression = evaluateExpression(expression);
                } catch (ArithmeticException e) {
                    expression = lastResult;
                }
                lastWasOperator = false;
                decimalEntered = false;
                canEdit = false;
                updateResult();
            }
        }
    }

    private void notifyAmountChanged() {
        if (amountListener != null) {
            amountListener.onExpressionChanged(expression);
        }
    }

    private void updateResult() {
        if (amountListener != null) {

            // A result of zero or below, e.g. from "2-5", is refused with a snackbar and replaced
            // by lastResult before the amount is reported.
            if (BitmapUtils.parseDecimal(expression).compareTo(BigDecimal.ZERO) <= 0) {
                SnackbarUtils.showSnackbar(calculatorLinearLayout, invalidAmount, dismissMessage);
                expression = lastResult;
            }

            amountListener.onAmountChanged(BitmapUtils.parseDecimal(expression));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
