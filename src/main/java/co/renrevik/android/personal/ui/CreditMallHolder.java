/*
 * Holds a reference to a CreditMallActivity and nothing else.
 */
package co.renrevik.android.personal.ui;

class CreditMallHolder {
    final CreditMallActivity activity;

    CreditMallHolder(CreditMallActivity activity) {
        this.activity = activity;
    }
}
