package com.xe.currency.interfaces;

/**
 * Interface that provides a callback on the result of the calculation.
 */

public interface CalculatorCallback
{
   /**
    * Receives the calculator's result as a string, despite the getter-like name.
    */
   void getResult(String result);
}
