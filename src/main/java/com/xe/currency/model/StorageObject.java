/*
 * Pairs a list of currency entries with an update time so both are serialized together.
 */
package com.xe.currency.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StorageObject implements Serializable
{
   public ArrayList<SmallCurrencyData> data;
   public long updatetime;

   public StorageObject(ArrayList<SmallCurrencyData> data, long updatetime)
   {
      this.data = data;
      this.updatetime = updatetime;
   }
}
