/*
 * Turns button presses into an arithmetic expression typed into an external TextView, then
 * evaluates that text back to a BigDecimal. The host must call setAmountView before any press
 * takes effect, because onClick returns early while no amount view is set. showAmount stores a
 * value, shows it formatted and highlights the input. The first key pressed after that either
 * replaces the text or keeps it, and clears the highlight. The equal and close keys lead to
 * finishInput, which resets the label layout and notifies the KeypadListener, which can then read
 * the result through getBigDecimalAmount.
 */
package com.xe.currency.ui.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.data.CurrencyFormat;
import com.xe.currency.ui.KeypadListener;
import com.xe.currency.util.ExpressionEvaluator;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class Keypad extends TableLayout implements View.OnClickListener {

    private TextView amountView;
    private View inputBackground;
    private KeypadListener listener;
    private TextView emptyLabel;

    public Keypad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private CurrencyFormat currencyFormat;

    /**
     * Value last passed to showAmount. Close restores it, and getBigDecimalAmount falls back to it
     * when the text is empty or fails to evaluate; it is null until showAmount gets a value.
     */
    private BigDecimal storedAmount;

    /**
     * If true, replace the amount when the user starts entering new values.
     */
    private boolean replaceOnInput;

    /**
     * Locale decimal separator, used for the period key's label and text and again when turning
     * the text back into a parseable number.
     */
    private char decimalSeparator;

    /**
     * True while the input box shows the highlight colour; while set, the next key other than
     * equal or rate resolves the shown text and then drops the highlight.
     */
    private boolean inputHighlighted = false;

    private void init() {
        decimalSeparator = CurrencyFormat.getDecimalSeparator(getContext());
        // Locale-aware formatter for each digit key's label and for the digit it appends, so keys
        // show the locale's digits.
        numberFormat = NumberFormat.getInstance();

        // Highlighted and un-highlighted colours for the input box row.
        // These can be changed with setHighlighOffResource and setHighlighOnResource.
        highlightOffResource = R.color.calc_input;
        highlightOnResource = R.color.calc_input_highlight;

        currencyFormat = new CurrencyFormat(getContext(), false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((TextView) findViewById(R.id.B0)).setText(numberFormat.format(0));
        ((TextView) findViewById(R.id.B1)).setText(numberFormat.format(1));
        ((TextView) findViewById(R.id.B2)).setText(numberFormat.format(2));
        ((TextView) findViewById(R.id.B3)).setText(numberFormat.format(3));
        ((TextView) findViewById(R.id.B4)).setText(numberFormat.format(4));
        ((TextView) findViewById(R.id.B5)).setText(numberFormat.format(5));
        ((TextView) findViewById(R.id.B6)).setText(numberFormat.format(6));
        ((TextView) findViewById(R.id.B7)).setText(numberFormat.format(7));
        ((TextView) findViewById(R.id.B8)).setText(numberFormat.format(8));
        ((TextView) findViewById(R.id.B9)).setText(numberFormat.format(9));
        // The unity key is optional in the layout, so its label is set only when it is found; it
        // reads as one, the separator and zero, e.g. "1,0" in a comma locale.
        TextView unityTextView = ((TextView) findViewById(R.id.unity));
        if (unityTextView != null) {
            unityTextView.setText(numberFormat.format(1) + decimalSeparator + numberFormat.format(0));
        }
        ((TextView) findViewById(R.id.period)).setText(String.valueOf(decimalSeparator));
        // Each touchable Button and ImageButton routes its clicks to onClick; ImageButtons are
        // also made non-focusable.
        for (View v : this.getTouchables()) {
            if (v instanceof Button) {
                v.setOnClickListener(this);
            } else if (v instanceof ImageButton) {
                v.setOnClickListener(this);
                v.setFocusable(false);
            }
        }
    }

    public void setKeypadListener(KeypadListener listener) {
        this.listener = listener;
    }

    public void setAmountView(TextView amountView, View inputBackground) {
        this.amountView = amountView;
        this.inputBackground = inputBackground;
        this.amountView.setTextColor(ContextCompat.getColor(getContext(), R.color.default_text_color));
    }

    public void setEmptyLabel(TextView emptyLabel) {
        this.emptyLabel = emptyLabel;
    }

    /**
     * Handle presses to any of the keypad buttons.
     */
    @Override
    public void onClick(View v) {
        // Presses are ignored until setAmountView has supplied the text view.
        if (amountView == null) {
            return;
        }
        int viewId = v.getId();

        // If the input has been highlighted
        if (inputHighlighted) {
            // The highlighted text is resolved on the first edit key. After showAmount, a digit
            // replaces the shown amount (shown "100", press 5 gives "5"). A non-digit keeps it so
            // the key extends it ("100+") and turns off later replacing. Without replaceOnInput,
            // any edit key clears the text.
            if (viewId != R.id.equal && viewId != R.id.rate) {
                if ((replaceOnInput && isDigitButton(v)) || !replaceOnInput) {
                    amountView.setText("");
                } else {
                    replaceOnInput = false;
                }
                setInputHighlight(false);
            }
        }

        // The rate id toggles the highlight only when the clicked view is the amount view itself.
        if (viewId == R.id.rate) {
            if (v == amountView) {
                toggleHighlight();
            }
        } else if (viewId == R.id.backspace) {
            deleteLastChar();
        } else if (viewId == R.id.clear) {
            amountView.setText("");
        } else if (viewId == R.id.close) {
            resetAmount();
        } else if (viewId == R.id.equal) {
            // Input finishes only when there is text that does not end with an operator, so "12+"
            // stays open.
            final boolean amountEmptyOrEndsInOperator = isAmountEmpty() || lastCharIsOperator();
            if (!amountEmptyOrEndsInOperator) {
                finishInput();
            }
        } else if (viewId == R.id.unity) {
            // The unity key replaces any text with one, e.g. "1.0", rather than appending.
            amountView.setText("");
            appendText(numberFormat.format(1) + decimalSeparator + numberFormat.format(0));
        } else if (viewId == R.id.B0) {
            appendText(numberFormat.format(0));
        } else if (viewId == R.id.B1) {
            appendText(numberFormat.format(1));
        } else if (viewId == R.id.B2) {
            appendText(numberFormat.format(2));
        } else if (viewId == R.id.B3) {
            appendText(numberFormat.format(3));
        } else if (viewId == R.id.B4) {
            appendText(numberFormat.format(4));
        } else if (viewId == R.id.B5) {
            appendText(numberFormat.format(5));
        } else if (viewId == R.id.B6) {
            appendText(numberFormat.format(6));
        } else if (viewId == R.id.B7) {
            appendText(numberFormat.format(7));
        } else if (viewId == R.id.B8) {
            appendText(numberFormat.format(8));
        } else if (viewId == R.id.B9) {
            appendText(numberFormat.format(9));
        } else if (viewId == R.id.bracket) {
            // One key serves both brackets. It opens after nothing, an operator or "(". After a
            // digit or ")" with all brackets closed, it opens with an implied multiply ("2" gives
            // "2×("). Otherwise it closes one if any is unclosed ("(3" gives "(3)"), and if no
            // case applies nothing is appended.
            if (amountView.length() == 0 || lastCharIsOperator() || lastCharIsOpenBracket()) {
                appendText("(");
            } else if ((lastCharIsCloseBracket() || lastCharIsDigit())
                    && countOpenBrackets() == countCloseBrackets()) {
                appendText("×(");
            } else if (countCloseBrackets() < countOpenBrackets()) {
                appendText(")");
            }
        } else if (viewId == R.id.divide) {
            if (canAppendOperator()) {
                String dividedBy = "÷";
                appendText(dividedBy);
            }
        } else if (viewId == R.id.multiply) {
            if (canAppendOperator()) {
                String multiplyBy = "×";
                appendText(multiplyBy);
            }
        } else if (viewId == R.id.plus) {
            if (canAppendOperator()) {
                String plus = "+";
                appendText(plus);
            }
        } else if (viewId == R.id.minus) {
            // Unlike the other operators, minus may follow an open bracket, allowing a negative
            // term such as "(-3"; it still cannot start the text or follow another operator.
            final boolean amountEmptyOrEndsInOperator = isAmountEmpty() || lastCharIsOperator();
            if (!amountEmptyOrEndsInOperator) {
                String minus = "-";
                appendText(minus);
            }
        } else if (viewId == R.id.period) {
            appendText(String.valueOf(decimalSeparator));
        }
    }

    /**
     * Changes the highlight only while the keypad itself is visible.
     */
    private void toggleHighlight() {
        if (getVisibility() == View.VISIBLE) {
            setInputHighlight(!inputHighlighted);
        }
    }

    /**
     * Scans the whole text on every call; compared with countCloseBrackets to find unclosed
     * brackets.
     */
    private int countOpenBrackets() {
        String currentValue = amountView.getText().toString();
        int numBrackets = 0;
        for (int i = 0; i < currentValue.length(); i++) {
            if (currentValue.charAt(i) == '(') {
                numBrackets++;
            }
        }
        return numBrackets;
    }

    private int countCloseBrackets() {
        String currentValue = amountView.getText().toString();
        int numBrackets = 0;
        for (int i = 0; i < currentValue.length(); i++) {
            if (currentValue.charAt(i) == ')') {
                numBrackets++;
            }
        }
        return numBrackets;
    }

    private boolean isDigitButton(View v) {
        int vId = v.getId();
        return vId == R.id.B0
                || vId == R.id.B1
                || vId == R.id.B2
                || vId == R.id.B3
                || vId == R.id.B4
                || vId == R.id.B5
                || vId == R.id.B6
                || vId == R.id.B7
                || vId == R.id.B8
                || vId == R.id.B9;
    }

    /**
     * Returns the final character as a string, or "" when there is no text, so every lastCharIs
     * check below is false on empty input.
     */
    private String getLastChar() {
        String lastChar = "";
        if (!isAmountEmpty()) {
            String oldAmount = amountView.getText().toString();
            lastChar = oldAmount.substring(oldAmount.length() - 1);
        }
        return lastChar;
    }

    private boolean lastCharIsOperator() {
        // A hyphen last in the character class is literal, so this matches divide, multiply, plus
        // and minus.
        return getLastChar().matches("[÷×+-]");
    }

    /**
     * Divide, multiply and plus need a preceding operand: not at the start, not after another
     * operator and not right after "(".
     */
    private boolean canAppendOperator() {
        return !isAmountEmpty() && !lastCharIsOperator() && !lastCharIsOpenBracket();
    }

    private boolean lastCharIsOpenBracket() {
        return getLastChar().equals("(");
    }

    private boolean lastCharIsCloseBracket() {
        return getLastChar().equals(")");
    }

    private boolean lastCharIsDigit() {
        return getLastChar().matches("[0-9]");
    }

    private boolean isAmountEmpty() {
        // A missing amount view counts as empty.
        return ((amountView == null) || (amountView.getText().toString().length() == 0) ? true : false);
    }

// Methods for management and modification of the amount display
//    ==============================================================================================

    private NumberFormat numberFormat;

    /**
     * Highlighted and un-highlighted colours for the input box row.
     */
    private int highlightOffResource;
    private int highlightOnResource;

    /**
     * Records the state and swaps the input background's colour resource; with no background set,
     * only the flag changes.
     */
    public void setInputHighlight(boolean highlight) {
        inputHighlighted = highlight;
        if (inputBackground != null) {
            if (highlight) {
                inputBackground.setBackgroundResource(highlightOnResource);
            } else {
                inputBackground.setBackgroundResource(highlightOffResource);
            }
        }
    }

    public void toggleInputHighlight() {
        setInputHighlight(!inputHighlighted);
    }

    /**
     * Appending to empty text hides the empty label, since the box is about to hold content.
     */
    private void appendText(String more) {
        String amount = amountView.getText().toString();
        if (emptyLabel != null) {
            if ("".equals(amount)) {
                emptyLabel.setVisibility(INVISIBLE);
            }
        }
        amountView.setText(amount + more);
    }

    /**
     * Removes the final character; empty text is left unchanged.
     */
    private void deleteLastChar() {
        String amount = amountView.getText().toString();
        if (amount.length() > 0) {
            amountView.setText(amount.substring(0, amount.length() - 1));
        }
        if (emptyLabel != null) {
            if ("".equals(amountView.getText())) {
                emptyLabel.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Marks the next key press to replace the shown amount, keeps amount as the fallback and
     * highlights the box; a null amount leaves the current text in place.
     */
    public void showAmount(BigDecimal amount) {
        replaceOnInput = true;

        this.storedAmount = amount;
        setInputHighlight(true);
        amountView.setGravity(Gravity.RIGHT); // keep ellipsized text signficant
        amountView.setEllipsize(TruncateAt.START); // ellipsize at the start

        if (amount != null) {
            amountView.setText(currencyFormat.formatNumber(amount));
        }

        if (emptyLabel != null) {
            // mirror gravity of text
            emptyLabel.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Goes through performClick, so the press follows the same onClick path as a touch, including
     * the highlight handling, before resetAmount runs.
     */
    public void pressClose() {
        View x = findViewById(R.id.close);
        x.performClick();
    }

    private String getAmount() {
        String result = "";
        if (amountView != null) {
            result = amountView.getText().toString();
        }
        return result;
    }

    /**
     * Get the amount information that was last set on the display.
     *
     * @return the amount information.
     */
    public BigDecimal getBigDecimalAmount() {
        String amountString = getAmount();
        char moneyDecimalSeparator = CurrencyFormat.getDecimalSeparator(getContext());

        ExpressionEvaluator expEvaluator = new ExpressionEvaluator();
        BigDecimal amount;
        // First, convert the display text back into a bigdecimal, if possible
        if (amountString.length() > 0) {
            try {
                // Maps the display symbols to evaluator syntax, e.g. "1,5×2" with a comma
                // separator becomes "1.5*2". Any exception while evaluating falls back to
                // storedAmount, which may be null.
                amount = expEvaluator.evaluate(amountString.replace('×','*').replace('÷','/').replace(moneyDecimalSeparator, '.'));//evaluate a string representing a simple expression
            } catch (Exception e) {
                amount = storedAmount;
            }
        } else {
            amount = storedAmount;
        }
        return amount;
    }

    /**
     * Same click path as a touch: a highlighted box is first cleared, then set to one.
     */
    public void pressUnity() {
        View x = findViewById(R.id.unity);
        x.performClick();
    }

    /**
     * Reset the amount display to the stored amount and finish the input.
     */
    public void resetAmount() {
        // Replaces the text with the formatted stored amount, or leaves it empty when none is
        // stored, then finishes input.
        amountView.setText("");
        if (storedAmount != null) {
            appendText(currencyFormat.formatNumber(storedAmount));
        }
        finishInput();
    }

    /**
     * Mark the input as finished. Invoked by a touch event on the "=" button.
     */
    public void finishInput() {
        // The layout is restored before the listener runs, so the listener sees an unhighlighted
        // box.
        restoreLabelLayout();
        if (listener != null) {
            listener.onInputFinished();
        }
    }

    /**
     * Reset the label to an "un-pressed" layout: left-aligned and ellipsized at the end.
     */
    public void restoreLabelLayout() {
        setInputHighlight(false);
        if (amountView != null) {
            amountView.setGravity(Gravity.LEFT);
            amountView.setEllipsize(TruncateAt.END);
        }

        if (emptyLabel != null) {
            // Evaluates the text, or takes the stored amount, only to decide on the empty label; a
            // non-null result hides it.
            BigDecimal amount = getBigDecimalAmount();
            emptyLabel.setGravity(Gravity.LEFT);
            if ((amount != null) && (!"".equals(amount.toString()))) {
                emptyLabel.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * The new colour applies on the next setInputHighlight call; the current background is not
     * repainted.
     */
    public void setHighlighOffResource(int resId) {
        highlightOffResource = resId;
    }

    public void setHighlighOnResource(int resId) {
        highlightOnResource = resId;
    }

}
