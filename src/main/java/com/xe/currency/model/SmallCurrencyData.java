/*
 * Holds one currency's rate, code, symbol, flag bytes, amount and decimal count, all read by key
 * from a wearable DataMap in the constructor; the amount is kept as a BigDecimal and passed to and
 * from callers as a plain decimal string.
 */
package com.xe.currency.model;

import com.google.android.gms.wearable.DataMap;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stripped down model class built from a wearable DataMap.
 */

public class SmallCurrencyData implements Serializable
{
   private double rate;
   private String code;
   private byte[] flag;
   private String symbol;
   private BigDecimal amount;
   private int decimals;

   public SmallCurrencyData(DataMap map)
   {
      // Throws NumberFormatException if the stored amount string is not a valid decimal.
      amount = new BigDecimal(map.getString("amount"));
      this.rate = map.getDouble("rate");
      this.symbol = map.getString("symbol");
      this.flag = map.getByteArray("flag");
      this.code = map.getString("code");
      this.decimals = map.getInt("decimals");

   }

   public byte[] getFlag()
   {
      return flag;
   }

   public String getAmount()
   {
      // toPlainString avoids exponent notation, so an amount of 1E+3 comes back as 1000.
      return amount.toPlainString();
   }

   public void setAmount(String amount)
   {
      this.amount = new BigDecimal(amount);
   }

   public double getRate()
   {
      return rate;
   }

   public void updateRate(double rate)
   {
      this.rate = rate;
   }

   public String getSymbol() {
      return symbol;
   }

   public String getCode() {
      return code;
   }

   public int getDecimals() {
      return decimals;
   }

   public void setDecimals(int decimals)
   {
      this.decimals = decimals;
   }

   @Override
   public String toString()
   {
      return getCode() + " has rate " + getRate();
   }
}
