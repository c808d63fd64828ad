// Stand-in for an owned item of the Samsung In-App Purchase SDK (shrunk names): its item id (a)
// and its payment id (j), only the members PurchaseSamsungItem reads.
package com.c.a.a.a.b;

public class c_2 {
    private final String itemId;
    private final String paymentId;

    public c_2(String itemId, String paymentId) {
        this.itemId = itemId;
        this.paymentId = paymentId;
    }

    public String a() {
        return itemId;
    }

    public String j() {
        return paymentId;
    }
}
