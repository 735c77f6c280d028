/*
 * Integer view identifiers, each looked up by name; Norroren3dsActivity finds webview and loading
 * through findViewById.
 */
package ru.norroren.sdk;

public final class R$id {
    public static final int amountText = 2131624602;
    /**
     * cardEditText, expireEditText and cvvEditText are the identifiers named for the three card
     * input fields.
     */
    public static final int cardEditText = 2131624608;
    public static final int cardImageView = 2131624609;
    public static final int closeImageView = 2131624623;
    public static final int codeEditText = 2131624614;
    public static final int codeLinearLayout = 2131624613;
    public static final int contentScroll = 2131624599;
    public static final int cvvEditText = 2131624612;
    public static final int errorLinearLayout = 2131624617;
    public static final int errorText = 2131624618;
    public static final int expireEditText = 2131624611;
    public static final int findedCardLinearLayout = 2131624606;
    public static final int header = 2131624552;
    public static final int ivCamera = 2131624610;
    public static final int ivCard = 2131624607;
    public static final int ivPhoneInfo = 2131624605;
    /**
     * Looked up by Norroren3dsActivity as the view it shows and hides during navigation.
     */
    public static final int loading = 2131624077;
    public static final int loadingFrameLayout = 2131624622;
    public static final int mainButton = 2131624621;
    public static final int mainLinearLayout = 2131624600;
    public static final int merchandise = 2131624601;
    public static final int phoneEditText = 2131624604;
    public static final int phoneLinearLayout = 2131624603;
    public static final int retryLinearLayout = 2131624619;
    public static final int retryText = 2131624620;
    public static final int successLinearLayout = 2131624615;
    public static final int tvInvoice = 2131624616;
    /**
     * The WebView that Norroren3dsActivity loads the ACS page into.
     */
    public static final int webview = 2131624076;
}
