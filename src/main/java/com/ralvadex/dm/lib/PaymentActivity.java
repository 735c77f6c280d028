/*
 * Collects payment details, then runs the NorrorenForm SDK inside norrorenContainer. onCreate
 * wires each input to a small listener class and starts loading the user, whose phone and email
 * prefill the form; a dealer may also arrive in the "dealer" extra. The listeners write back into
 * this activity's package-visible fields. PaymentSubmitClickListener validates those fields before
 * startPaymentForm runs. The SDK callbacks in PaymentNorrorenListener then set bill numbers, send
 * records through showPaymentResult and swap the two containers back.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvadex.dm.lib.adapter.DealerLegalAdapter;
import com.ralvadex.dm.lib.dialog.DealerSelectDialog;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerLegal;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.sys.ThousandsSeparatorWatcher;
import com.ralvadex.dm.lib.ui.EmailInputFilter;

import java.util.ArrayList;

import retrofit.client.Response;

import ru.norroren.sdk.NorrorenForm;

/**
 * Payment form for phone, email, amount, document number, dealer and dealer legal entity.
 * Submitting hides the form and shows the payment view in norrorenContainer.
 */
public class PaymentActivity extends BaseActivity {
    private final String apiKey = "NORROREN_API_KEY";
    /**
     * phone, email, amount and documentNumber are copied from the inputs at submit time, and phone
     * and email also when the user loads. The SDK form and PaymentRecordRequest read these fields,
     * not the views.
     */
    String phone;
    FrameLayout norrorenContainer;
    View mainContainer;
    TextView phoneInput;
    EditText emailInput;
    EditText amountInput;
    EditText documentInput;
    /**
     * Set true by PaymentNorrorenListener.onSuccess, so that onClose finishes the activity instead
     * of returning to the form.
     */
    boolean paymentDone = false;
    /**
     * Extra key for a Dealer passed in by the caller; onCreate applies it through setDealer.
     */
    public static String dealerKey = "dealer";
    /**
     * dealerLegal is the spinner's current entry from dealer.Legals; it is set to null when the
     * dealer is cleared.
     */
    Dealer dealer;
    DealerLegal dealerLegal;
    String email;
    String amount;
    String documentNumber;
    /**
     * Transaction id: a fresh UUID set each time the form is shown and after each failed attempt.
     */
    String billNumber;
    User user = null;
    private TextView dealerInput;
    private View dealerRow;
    private View dealerLegalRow;
    private Spinner dealerLegalSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
        norrorenContainer = findViewById(R.id.norroren_container);
        mainContainer = findViewById(R.id.main_container);
        phoneInput = findViewById(R.id.input_phone);
        phoneInput.setOnClickListener(new PaymentPhoneClickListener(this));
        emailInput = (EditText) findViewById(R.id.input_email);
        emailInput.setFilters(new InputFilter[]{new EmailInputFilter()});
        amountInput = (EditText) findViewById(R.id.input_amount);
        // The watcher formats the amount with thousands separators. PaymentSubmitClickListener strips the
        // commas before use.
        ThousandsSeparatorWatcher separatorWatcher = new ThousandsSeparatorWatcher(amountInput);
        amountInput.addTextChangedListener(separatorWatcher);
        documentInput = (EditText) findViewById(R.id.input_doc);
        dealerInput = (TextView) findViewById(R.id.input_dealer);
        dealerRow = findViewById(R.id.row_dealer);
        dealerLegalRow = findViewById(R.id.row_dealer_legal);
        dealerLegalSpinner = (Spinner) findViewById(R.id.input_dealer_legal);
        dealerInput.setOnClickListener(new PaymentDealerClickListener(this));
        dealerLegalSpinner.setAdapter(new DealerLegalAdapter(this, new ArrayList<DealerLegal>()));
        findViewById(R.id.payment_by).setOnClickListener(new PaymentSubmitClickListener(this));
        // The result arrives later through PaymentUserLoadListener and overwrites the phone and
        // email inputs with the user's stored values.
        loadUser();

        Bundle bundle = this.getIntent().getExtras();
        // The dealer extra replaces the empty legal-entity adapter set above with that dealer's
        // entities.
        if(bundle != null && bundle.getSerializable(dealerKey) != null) {
            setDealer((Dealer)bundle.getSerializable(dealerKey));
        }
    }

    /**
     * Opens a new dealer dialog seeded with the user's city. A chosen dealer goes to setDealer,
     * and clearing the city resets the dealer. Picking a city calls this method again, which
     * builds another dialog.
     */
    final void showDealerPicker() {
        DealerSelectDialog dealerSelectDialog = new DealerSelectDialog(PaymentActivity.this,
                null, null,
                false, true,
                null, City.getUserCity(PaymentActivity.this),
                null, false, true);
        dealerSelectDialog.setDealerListener(new PaymentDealerSelectListener(this, dealerSelectDialog));
        dealerSelectDialog.setCityClearedListener(new PaymentCityClearedCallback(this));
        dealerSelectDialog.setClickListener(new PaymentCitySelectionListener(this));
        dealerSelectDialog.show();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_payments;
    }

    private void loadUser() {
        getNetworkManager().fetchUser(new PaymentUserLoadListener(this));
    }

    /**
     * Updates both the field and the view. At submit, PaymentSubmitClickListener reads the view
     * again and replaces phone with the normalized number.
     */
    void setPhone(String phone) {
        this.phone = phone;
        phoneInput.setText(phone);
    }

    void setEmail(String email) {
        this.email = email;
        emailInput.setText(email);

    }

    /**
     * Rebuilds the legal-entity spinner for the new dealer. The item-select listener sets
     * dealerLegal from the same Legals list, and a single entry is selected explicitly. A null
     * dealer clears the name, dealerLegal and the spinner, so submit cannot pass until another
     * dealer is chosen.
     */
    void setDealer(Dealer d) {
        dealer = d;
        if(dealer != null) {
            dealerInput.setText(dealer.name);
            dealerLegalSpinner.setAdapter(new DealerLegalAdapter(this, dealer.Legals));
            dealerLegalSpinner.setOnItemSelectedListener(new PaymentDealerLegalSelectListener(this));
            if(dealer.Legals.size() == 1) {dealerLegalSpinner.setSelection(0);}
        } else {
            dealerInput.setText("");
            dealerLegal = null;
            dealerLegalSpinner.setAdapter(new DealerLegalAdapter(this, new ArrayList<DealerLegal>()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 559 is the code PaymentPhoneClickListener starts registration with. Either code with
        // RESULT_OK fetches the user again, so the phone and email inputs show the new values.
        if ((requestCode == 562 || requestCode == 559) &&
                resultCode == Activity.RESULT_OK) {

            loadUser();
        }
    }

    /**
     * Runs only after PaymentSubmitClickListener has checked that amount, documentNumber, dealer and
     * dealerLegal are set. user must also be loaded, since its name goes into the description.
     */
    public void startPaymentForm() {
        // The SDK is configured with the chosen legal entity's own ApiKey, so the key changes with
        // the spinner selection.
        NorrorenForm.setConfig(dealerLegal.ApiKey, null);
        NorrorenForm.setEnvironment(1);
        NorrorenForm.getInstance().setAmount(Float.parseFloat(amount));
        NorrorenForm.getInstance().setMerchandise("Дилер: " + dealer.name + ", Название Юр. лица: " + dealerLegal.Name + ", Номер документа: " + documentNumber);
        NorrorenForm.getInstance().setDescription("Дилер: " + dealer.name + ", Пользователь: " + user.lastName + " " + user.firstName + ", Номер документа: " + documentNumber + ", Название Юр. лица: " + dealerLegal.Name + ", Номер аккаунта: " + dealerLegal.AccountNumber + ", ИНН: " + dealerLegal.INN + ", БИК: " + dealerLegal.BIK);
        // The SDK draws into norrorenContainer, which the submit handler has just made visible.
        NorrorenForm.getInstance().setContainer(norrorenContainer);
        NorrorenForm.getInstance().setPresetPhone(phone);
        NorrorenForm.getInstance().setCustomerEmail(email);
        // PaymentNorrorenListener gets the callbacks that set bill numbers, record the outcome and
        // restore the form.
        NorrorenForm.setLogger(new PaymentNorrorenLogger(this));
        NorrorenForm.setListener(new PaymentNorrorenListener(this));
        NorrorenForm.getInstance().show();
    }

    /**
     * Sends one payment record with the outcome. The request copies billNumber when it is
     * constructed.
     */
    void showPaymentResult(boolean successful) {
        getNetworkManager().executeRequest(new PaymentRecordRequest(this, Response.class, successful), new PaymentRecordListener(this));
    }

    @Override
    public void onBackPressed() {
        // While the payment view is visible, Back does not leave the activity: it closes the SDK
        // form and shows the main form again.
        if (norrorenContainer.getVisibility() == View.VISIBLE) {
            NorrorenForm.getInstance().close();
            mainContainer.setVisibility(View.VISIBLE);
            norrorenContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
