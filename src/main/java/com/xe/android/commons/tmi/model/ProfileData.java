/*
 * Holds a currency profile in two parts, facts and ISO info, and gives flat accessors that reach
 * into the nested facts. Each outer getter walks from facts down to units, coins or banknotes, and
 * returns null as soon as a link in that chain is missing, so callers get null instead of an
 * exception. The nested getters for those parts are private, so outside code reads them only
 * through the outer methods. The nested types are inner classes, not static, so each of their
 * instances belongs to an enclosing ProfileData.
 */
package com.xe.android.commons.tmi.model;

import java.util.List;
import java.util.Map;

public class ProfileData {

    private Facts facts;
    private IsoInfo isoInfo;

    public Facts getFacts() {
        return facts;
    }

    public void setFacts(Facts facts) {
        this.facts = facts;
    }

    public IsoInfo getIsoInfo() {
        return isoInfo;
    }

    public void setIsoInfo(IsoInfo isoInfo) {
        this.isoInfo = isoInfo;
    }


    /**
     * Null when facts is unset; otherwise whatever list facts holds, which may itself be null.
     */
    public List<String> getNicknames(){
        if(facts != null){
            return facts.getNicknames();
        }
        return null;
    }

    /**
     * Both facts and units must be set; either one missing gives null, as does a missing primary
     * unit.
     */
    public Unit getUnitPrimary(){
        if(facts != null && facts.getUnits() != null){
            return facts.getUnits().getPrimary();
        }
        return null;
    }

    /**
     * Same null chain as the primary unit, ending at the minor one instead.
     */
    public Unit getUnitMinor(){
        if(facts != null && facts.getUnits() != null){
            return facts.getUnits().getMinor();
        }
        return null;
    }

    /**
     * Null when facts or coins is unset, or when the coin holder has no list.
     */
    public List<CurrencyValue> getCoinsList(){
        if(facts != null && facts.getCoins() != null){
            return facts.getCoins().getCurrencyValueList();
        }
        return null;
    }

    /**
     * Same chain as the coins, through the banknote holder.
     */
    public List<CurrencyValue> getBanknotesList(){
        if(facts != null && facts.getBanknotes() != null){
            return facts.getBanknotes().getCurrencyValueList();
        }
        return null;
    }




    /**
     * Its getters for nicknames, coins, banknotes and units are private, so they are read through
     * the outer ProfileData accessors, while the short currency name has a public getter.
     */
    public class Facts {
        private List<String> nicknames;
        private CurrencyValueList coins;
        private CurrencyValueList banknotes;
        private Units units;
        private CurrencyName currencyNameShort;

        private List<String> getNicknames() {
            return nicknames;
        }

        public void setNicknames(List<String> nicknames) {
            this.nicknames = nicknames;
        }

        private CurrencyValueList getCoins() {
            return coins;
        }

        public void setCoins(CurrencyValueList coins) {
            this.coins = coins;
        }

        private CurrencyValueList getBanknotes() {
            return banknotes;
        }

        public void setBanknotes(CurrencyValueList banknotes) {
            this.banknotes = banknotes;
        }

        private Units getUnits() {
            return units;
        }

        public void setUnits(Units units) {
            this.units = units;
        }

        public CurrencyName getCurrencyNameShort() {
            return currencyNameShort;
        }

        public void setCurrencyNameShort(CurrencyName currencyNameShort) {
            this.currencyNameShort = currencyNameShort;
        }
    }

    public class IsoInfo {
        private String symbol;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }

    /**
     * Wraps one list of values, so coins and banknotes share the same shape.
     */
    public class CurrencyValueList {
        private List<CurrencyValue> currencyValueList;

        private List<CurrencyValue> getCurrencyValueList() {
            return currencyValueList;
        }

        public void setCurrencyValueList(List<CurrencyValue> currencyValueList) {
            this.currencyValueList = currencyValueList;
        }
    }

    /**
     * One coin or banknote entry; value, unit and frequency are all kept as strings, so no number
     * parsing happens here.
     */
    public class CurrencyValue{
        private String value;
        private String unit;
        private String frequency;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }
    }

    public class Units {
        private Unit minor;
        private Unit primary;

        private Unit getMinor() {
            return minor;
        }

        public void setMinor(Unit minor) {
            this.minor = minor;
        }

        private Unit getPrimary() {
            return primary;
        }

        public void setPrimary(Unit primary) {
            this.primary = primary;
        }
    }

    public class Unit{
        private String symbol;
        private float value;
        private Name name;
        private boolean symbolOnRight;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public boolean isSymbolOnRight() {
            return symbolOnRight;
        }

        public void setSymbolOnRight(boolean symbolOnRight) {
            this.symbolOnRight = symbolOnRight;
        }

        public Name getName() {
            return name;
        }

        public void setName(Name name) {
            this.name = name;
        }


        /**
         * Looks the name up by the lowercased language code, so "EN" and "en" find the same entry
         * and the map's keys must be lower case to match. Gives null when no name or map is set or
         * no entry matches, and a null language throws NullPointerException at toLowerCase.
         */
        public String getNameString(String language){
            String code = language.toLowerCase();
            if(name != null && name.getLangMap() != null){
                return name.getLangMap().get(code);
            }else{
                return null;
            }
        }
    }

    public class CurrencyName {
        private Name singular;

        public Name getSingular() {
            return singular;
        }

        public void setSingular(Name singular) {
            this.singular = singular;
        }
    }

    /**
     * Maps language codes to text; getNameString reads it with lowercase keys.
     */
    public class Name {
        private Map<String, String> langMap;

        public Map<String, String>getLangMap() {
            return langMap;
        }

        public void setLangMap(Map<String, String> langMap) {
            this.langMap = langMap;
        }
    }

}
