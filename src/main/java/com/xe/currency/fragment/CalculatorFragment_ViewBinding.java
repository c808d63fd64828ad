/*
 * Connects the calculator fragment to its layout. The constructor finds the calculator
 * LinearLayout and eighteen buttons: delete, digits 0 to 9, clear, equals, decimal and the four
 * arithmetic operators. It attaches a debouncing click listener to each button that calls back
 * into the fragment. It also copies three message strings from resources onto the fragment. The
 * constructor must run once against the inflated root view before any click can reach the
 * fragment. A later single call to unbind detaches every listener and drops the layout reference;
 * a second call fails.
 */
package com.xe.currency.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;

/**
 * Binder class for resolving
 * the instances of variables in {@link com.xe.currency.fragment.CalculatorFragment}.
 */
public class CalculatorFragment_ViewBinding implements Unbinder {

    /**
     * Fragment that receives the looked-up views and the click callbacks. Set in the constructor
     * and nulled first thing in unbind, which lets unbind detect a repeated call.
     */
    private CalculatorFragment target;

    /**
     * Every button with a listener is held here, even though the fragment gets no field for it, so
     * that unbind can later find the same view and detach its listener.
     */
    private View viewButtonDelete;
    private View viewDigit0;
    private View viewDigit1;
    private View viewDigit2;
    private View viewDigit3;
    private View viewDigit4;
    private View viewDigit5;
    private View viewDigit6;
    private View viewDigit7;
    private View viewDigit8;
    private View viewDigit9;
    private View viewButtonClear;
    private View viewButtonEquals;
    private View viewButtonDecimal;
    private View viewButtonAdd;
    private View viewButtonMinus;
    private View viewButtonMultiply;
    private View viewButtonDivide;

    /**
     * source is the root view holding every id below. Each lookup is required: a missing id, or a
     * view of the wrong class, throws an exception whose message includes the quoted description.
     * Binding then stops at that view, and the views after it are left unbound.
     */
    public CalculatorFragment_ViewBinding(final CalculatorFragment target, View source) {
        this.target = target;

        // One local is reused for every lookup; each value is copied into its own field before the
        // next lookup overwrites it.
        View view;
        // The lookup also checks that the view is a LinearLayout before assigning it to the
        // fragment's only bound view field.
        target.calculatorLinearLayout = Utils.findRequiredViewAsType(source, R.id.calculator_linear_layout, "field 'calculatorLinearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.button_delete, "method 'onDeletePressed'");
        viewButtonDelete = view;
        // The anonymous listener captures the final target, so the fragment stays reachable from
        // the button until unbind clears the listener. The debouncing base class drops a click
        // that arrives while an earlier debounced click is still pending on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeletePressed();
            }
        });
        // All ten digit buttons call the same numberPressed handler. The clicked Button is the
        // only per-button information it receives, so the digit must come from that argument.
        view = Utils.findRequiredView(source, R.id.digit_0, "method 'numberPressed'");
        viewDigit0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam casts the clicked view to Button and throws if it is any other class.
                // The method names and argument positions only go into that exception's message.
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.digit_1, "method 'numberPressed'");
        viewDigit1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.digit_2, "method 'numberPressed'");
        viewDigit2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.digit_3, "method 'numberPressed'");
        viewDigit3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.digit_4, "method 'numberPressed'");
        viewDigit4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.digit_5, "method 'numberPressed'");
        viewDigit5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.digit_6, "method 'numberPressed'");
        viewDigit6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.digit_7, "method 'numberPressed'");
        viewDigit7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.digit_8, "method 'numberPressed'");
        viewDigit8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.digit_9, "method 'numberPressed'");
        viewDigit9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        // Clear and equals pass no view, so their handlers act on fragment state alone.
        view = Utils.findRequiredView(source, R.id.button_clear, "method 'clearPressed'");
        viewButtonClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_equals, "method 'equalsPressed'");
        viewButtonEquals = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.equalsPressed();
            }
        });
        // The decimal key, like the digits, hands over the clicked Button.
        view = Utils.findRequiredView(source, R.id.button_decimal, "method 'decimalPressed'");
        viewButtonDecimal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.decimalPressed(Utils.castParam(v, "doClick", 0, "decimalPressed", 0, Button.class));
            }
        });
        // Add, minus, multiply and divide share operationsPressed, so the handler can only tell
        // the operation from the Button it receives.
        view = Utils.findRequiredView(source, R.id.button_add, "method 'operationsPressed'");
        viewButtonAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operationsPressed(Utils.castParam(v, "doClick", 0, "operationsPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.button_minus, "method 'operationsPressed'");
        viewButtonMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operationsPressed(Utils.castParam(v, "doClick", 0, "operationsPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.button_multiply, "method 'operationsPressed'");
        viewButtonMultiply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operationsPressed(Utils.castParam(v, "doClick", 0, "operationsPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.button_divide, "method 'operationsPressed'");
        viewButtonDivide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operationsPressed(Utils.castParam(v, "doClick", 0, "operationsPressed", 0, Button.class));
            }
        });

        // These strings are resolved once, from the context of the root view, at bind time. A
        // later configuration change is reflected only if binding runs again, and unbind leaves
        // these three fields set.
        Resources res = source.getContext().getResources();
        target.cannotDivideZeroMessage = res.getString(R.string.cannot_divide_zero);
        target.invalidAmount = res.getString(R.string.invalid_amount);
        target.dismissMessage = res.getString(R.string.dismiss);
    }

    /**
     * Copies target into a local, throws IllegalStateException if it is already null, and only
     * then nulls the field. That order makes any second call fail fast instead of dereferencing
     * null views.
     */
    @Override
    public void unbind() {
        CalculatorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The layout is the only view field assigned on the fragment, so it is the only one
        // cleared here.
        target.calculatorLinearLayout = null;

        // Each listener is detached before the binder's reference to that view is dropped.
        // Detaching releases the listener's captured fragment; reversing the two steps would call
        // setOnClickListener on null and throw.
        viewButtonDelete.setOnClickListener(null);
        viewButtonDelete = null;
        viewDigit0.setOnClickListener(null);
        viewDigit0 = null;
        viewDigit1.setOnClickListener(null);
        viewDigit1 = null;
        viewDigit2.setOnClickListener(null);
        viewDigit2 = null;
        viewDigit3.setOnClickListener(null);
        viewDigit3 = null;
        viewDigit4.setOnClickListener(null);
        viewDigit4 = null;
        viewDigit5.setOnClickListener(null);
        viewDigit5 = null;
        viewDigit6.setOnClickListener(null);
        viewDigit6 = null;
        viewDigit7.setOnClickListener(null);
        viewDigit7 = null;
        viewDigit8.setOnClickListener(null);
        viewDigit8 = null;
        viewDigit9.setOnClickListener(null);
        viewDigit9 = null;
        viewButtonClear.setOnClickListener(null);
        viewButtonClear = null;
        viewButtonEquals.setOnClickListener(null);
        viewButtonEquals = null;
        viewButtonDecimal.setOnClickListener(null);
        viewButtonDecimal = null;
        viewButtonAdd.setOnClickListener(null);
        viewButtonAdd = null;
        viewButtonMinus.setOnClickListener(null);
        viewButtonMinus = null;
        viewButtonMultiply.setOnClickListener(null);
        viewButtonMultiply = null;
        viewButtonDivide.setOnClickListener(null);
        viewButtonDivide = null;
    }
}
