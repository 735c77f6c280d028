/*
 * Integer constants keyed by string resource names: the field hints, the pay button label, and the
 * home, SMS, success and invoice description texts.
 */
package ru.norroren.sdk;

public final class R$string {
    public static final int app_name = 2131165785;
    public static final int cardEditTextHint = 2131166077;
    public static final int cvvEditTextHint = 2131166078;
    public static final int expireEditTextHint = 2131166079;
    public static final int homeDescriptionText = 2131166080;
    public static final int invoiceText = 2131166081;
    public static final int payButtonText = 2131166082;
    public static final int sendSmsDescriptionText = 2131166083;
    public static final int successDescriptionText = 2131166084;
}
