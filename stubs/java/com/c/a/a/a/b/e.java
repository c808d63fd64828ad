// Stand-in for a payment result of the Samsung In-App Purchase SDK (shrunk name), made from the
// JSON the payment screen returns.
package com.c.a.a.a.b;

public class e {
    private final String json;

    public e(String json) {
        this.json = json;
    }
}
