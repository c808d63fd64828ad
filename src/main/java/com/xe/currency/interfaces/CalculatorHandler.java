package com.xe.currency.interfaces;

/**
 * For dispatching a call to close and open the calculator.
 */

public interface CalculatorHandler
{
   /**
    * Implementations decide how the calculator is hidden; this only carries the request.
    */
   void closeCalculator();

   void openCalculator();
}
