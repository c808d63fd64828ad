package com.xe.currency.util;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Evaluates the keypad's expressions: numbers with '.' as the decimal separator, + - * /,
 * brackets and a leading minus, with * and / before + and -. A bracket left open at the end is
 * closed there. A malformed expression or a division by zero throws.
 */
public class ExpressionEvaluator {
    private String expression;
    private int position;

    public BigDecimal evaluate(String expression) {
        this.expression = expression.replace(" ", "");
        position = 0;
        BigDecimal result = sum();
        if (position != this.expression.length())
            throw new IllegalArgumentException("Unexpected '" + this.expression.charAt(position) + "' in " + expression);
        return result;
    }

    private BigDecimal sum() {
        BigDecimal result = product();
        while (position < expression.length() && (peek() == '+' || peek() == '-')) {
            char operator = expression.charAt(position++);
            BigDecimal operand = product();
            result = operator == '+' ? result.add(operand) : result.subtract(operand);
        }
        return result;
    }

    private BigDecimal product() {
        BigDecimal result = factor();
        while (position < expression.length() && (peek() == '*' || peek() == '/')) {
            char operator = expression.charAt(position++);
            BigDecimal operand = factor();
            result = operator == '*' ? result.multiply(operand) : result.divide(operand, MathContext.DECIMAL128);
        }
        return result;
    }

    private BigDecimal factor() {
        if (position < expression.length() && peek() == '-') {
            position++;
            return factor().negate();
        }
        if (position < expression.length() && peek() == '(') {
            position++;
            BigDecimal result = sum();
            if (position < expression.length() && peek() == ')')
                position++;
            return result;
        }
        int start = position;
        while (position < expression.length() && (Character.isDigit(peek()) || peek() == '.'))
            position++;
        return new BigDecimal(expression.substring(start, position));
    }

    private char peek() {
        return expression.charAt(position);
    }
}
