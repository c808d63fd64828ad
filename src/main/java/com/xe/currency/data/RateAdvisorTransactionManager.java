package com.xe.currency.data;

import android.content.Context;

import com.xe.shared.utils.ObjectStore;

import java.util.ArrayList;

/**
 * The rate-advisor transactions not yet sent to TMI, kept in the private file "transactions"
 * between sessions.
 */
public class RateAdvisorTransactionManager {
    private static final String FILE_NAME = "transactions";

    private static RateAdvisorTransactionManager instance;

    private ArrayList<RateAdvisorTransaction> transactions;

    private RateAdvisorTransactionManager(Context context) {
        transactions = ObjectStore.readObjectFromFile(FILE_NAME, context);
        if (transactions == null) {
            transactions = new ArrayList<RateAdvisorTransaction>();
        }
    }

    public static synchronized RateAdvisorTransactionManager getInstance(Context context) {
        if (instance == null) {
            instance = new RateAdvisorTransactionManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized ArrayList<RateAdvisorTransaction> getTransactions() {
        return new ArrayList<RateAdvisorTransaction>(transactions);
    }

    public synchronized void addTransaction(RateAdvisorTransaction transaction) {
        transactions.add(transaction);
    }

    public synchronized void clearTransactions() {
        transactions.clear();
    }

    public synchronized void saveToFile(Context context) {
        ObjectStore.writeObjectToFile(transactions, FILE_NAME, context);
    }
}
