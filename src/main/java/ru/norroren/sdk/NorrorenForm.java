/*
 * Payment form built on one shared instance. The host first sets merchant settings through the
 * static setters and session values through the chained setters, then calls show(), which inflates
 * a layout into the host container, wires every field and button to this object and starts at the
 * START step. A preset phone or leaving the phone field starts a card lookup by phone; a found
 * card is shown as asterisk placeholders, and validation and the payment request then skip card
 * data. The main button drives the step machine: START validates and submits, CODE submits the SMS
 * code, FAILURE goes back to the stored step, RETRY resumes the transaction, and any other step
 * closes the form. Server replies lead to a 3DS activity, the code step, success or the error
 * screen, and the external listener is told of show, close, success and errors.
 */
package ru.norroren.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Контрол ввода данных платежа и отображения хода транзакции
 */
public class NorrorenForm implements View.OnClickListener, View.OnFocusChangeListener {
    private final static String TAG = NorrorenForm.class.getSimpleName();
    /**
     * The single shared instance returned by getInstance; the private constructor keeps it the
     * only one, so session values stay set across shows until they are changed.
     */
    private static final NorrorenForm INSTANCE = new NorrorenForm();
    /**
     * Merchant settings are static, so they apply to every show() of the shared instance; secret
     * goes to SdkUtils.signAmount together with the amount on first-step payment requests.
     */
    private static String merchantId;
    private static String secret = "";
    private static ErrorListener logger = null;  // передавать извне

    /**
     * Optional host callback; every notification checks it for null first, so the form works
     * without one.
     */
    static NorrorenListener listener;
    /**
     * Read only in show(): 0 (the default) picks the sandbox URL resource, 1 production, 2 the
     * second sandbox resource; any other value keeps the current baseUrl.
     */
    private static int environment = 0;

    /**
     * Matches exactly twelve asterisks followed by four non-whitespace characters at the start,
     * the shape updateCardView writes when the looked-up cardNumber has four digits.
     */
    static final Pattern MASKED_CARD_PATTERN = Pattern.compile("^\\*{12}\\S{4}");

    // параметры сессии
    private float amount;
    private String description;
    private String merchandise;
    private String customerEmail;
    private String transactionId;
    private String presetPhone = null;

    /**
     * Must be set before show() and close(): show() takes its context from it and adds the form to
     * it, and close() empties it.
     */
    private ViewGroup container;  // контейнер в приложении, куда добавлятеся вьюха с формой
    Context context;

    /**
     * Digits only. Set from the preset phone in show(), when the phone field loses focus, and in
     * submitPayment when there is no preset phone.
     */
    private String phone;
    /**
     * Digit-only copies taken by submitPayment just before it builds the request.
     */
    private String expireDate, cvv, code;

    // Компоненты UI
    View rootView;
    private MaskedEditText phoneEditText;
    MaskedEditText cardEditText;
    private MaskedEditText expireEditText;
    private MaskedEditText cvvEditText;
    private EditText codeEditText;
    private TextView mainButton;
    ImageView cardImageView;
    LinearLayout cardLayout;  // подложка вокруг номера карты для виделения цветом при найденной карте
    private LinearLayout mainLayout, codeLayout, successLayout, errorLayout, retryLayout;
    private FrameLayout loadingFrame;
    private TextView invoiceText;
    private ScrollView contentScroll;
    private LinearLayout phoneLayout;

    // Состояние
    boolean cardFound = false, cardDirty = false;
    /**
     * Holds the looked-up digits shown after the twelve asterisks; submitPayment later overwrites
     * it with whatever digits are in the card field.
     */
    String cardNumber;
    /**
     * Set by show() and close(); it keeps a second close() from calling onClose again or touching
     * views that are already removed.
     */
    private boolean closed;
    /**
     * previousState is the step the FAILURE screen's button returns to; showError and setState
     * both write it.
     */
    private PaymentStep state, previousState = null;
    private DisplayMode displayMode = DisplayMode.EMBEDDED;

    private String baseUrl = "http://sandbox.gateway.example";
    /**
     * Built lazily by getApi; show() resets it so a changed environment takes effect.
     */
    private NorrorenApi api = null;

    private NorrorenForm() {}

    public static NorrorenForm getInstance() {
        return INSTANCE;
    }

    public static void setConfig(String merchId, String merchantSecret) {
        merchantId = merchId;
        secret = merchantSecret;
    }

    public static void setLogger(ErrorListener errorHandler) {
        logger = errorHandler;
    }

    public static void setListener(NorrorenListener listenerInstance) {
        listener = listenerInstance;
    }

    public static void setEnvironment(int env) {
        environment = env;
    }

    /**
     * Setters return this so calls chain, for example
     * getInstance().setAmount(100f).setContainer(view).show().
     */
    public NorrorenForm setAmount(float amount) {
        this.amount = amount;
        return this;
    }

    public NorrorenForm setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public NorrorenForm setMerchandise(String merchandise) {
        this.merchandise = merchandise;
        return this;
    }

    public NorrorenForm setDescription(String description) {
        this.description = description;
        return this;
    }

    public NorrorenForm setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
        return this;
    }

    public NorrorenForm setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    /**
     * When non-null, show() fills and disables the phone field and starts a card lookup at once,
     * and submitPayment keeps this phone instead of reading the field again.
     */
    public NorrorenForm setPresetPhone(String phone) {
        this.presetPhone = phone;
        return this;
    }

    /**
     * Возвращает информацию о наличии соединения с интернетом
     * @return {@code true} если устройство подключено к интернету
     */
    private boolean isNetworkAvailable() {
        // Uses context, which show() sets; a connection that is still being set up counts as
        // available.
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        // One listener serves the main button, the camera, close and phone-info icons, and the
        // invoice link, told apart by view id.
        int id = v.getId();
        if (id == R.id.mainButton) {
            // The main button's meaning depends on the current step; START and CODE submit only
            // after their own validation passes.
            switch (state) {
                case START: if (validateAll()) submitPayment();
                    break;
                case CODE: if (validateCode()) submitPayment();
                    break;
                // The code is cleared so a return to CODE starts empty; previousState was set by
                // showError to the step the error came from.
                case FAILURE: codeEditText.setText(""); setState(previousState); // вернуть предыдущий
                    break;
                case RETRY: resumeTransaction();
                    break;
                default: close();
                    break;
            }
        } else if (id == R.id.ivCamera) {
            // The spinner covers the form while scanning; the activity is started from a plain
            // Context, which needs FLAG_ACTIVITY_NEW_TASK.
            setLoading(true);
            Intent intent = new Intent(context, ScanActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (id == R.id.closeImageView) {
            close();
        } else if (id == R.id.tvInvoice) {
            // Opens the invoice page in an external viewer; getInvoiceUrl returns null when
            // transactionId is empty.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getInvoiceUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (id == R.id.ivPhoneInfo) {
            // A long toast that uses a custom layout instead of plain text.
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(LayoutInflater.from(context).inflate(R.layout.info_toast, null));
            toast.show();
        }
    }

    /**
     * Проверка корректности поля с кодом из смс
     *
     * @return <code>true</code> - код введен корректно
     */
    private boolean validateCode() {
        boolean result = true;
        // Counts characters, not digits; submitPayment strips non-digits and checks the length of
        // four again before sending.
        if (codeEditText.getText().toString().length() != 4) {
            codeEditText.setError("Неверный код подтверждения");
            result = false;
        } else {
            codeEditText.setError(null);
        }
        return result;
    }

    /**
     * Проверка корректности поля с номером телефона
     *
     * @return <code>true</code> - телефон введен корректно
     */
    private boolean validatePhone() {
        boolean result = true;
        // The mask is stripped first, so "+7 (912) 345-67-89" becomes "79123456789": 11 digits
        // starting with 7, which passes.
        String phoneNumber = phoneEditText.getText().toString().replaceAll("[^\\d]", "");
        if (phoneNumber.length() != 11 || !phoneNumber.startsWith("7")) {
            phoneEditText.setError("Неверный номер телефона");
            result = false;
        } else {
            phoneEditText.setError(null);
        }
        return result;
    }

    /**
     * Проверка все полей ввода
     *
     * @return <code>true</code> - поля полей введены корректно
     */
    private boolean validateAll() {
        // Each check runs in its own statement rather than inside one && chain, so every invalid
        // field gets its error at the same time.
        boolean validPhone = validatePhone();
        boolean validCardNumber = validateCard();
        boolean validExpireDate = validateExpire();
        boolean validCvv = validateCvv();
        return validPhone && validCardNumber && validExpireDate && validCvv;
    }

    /**
     * Проверка корректности поля с номером карты
     *
     * @return <code>true</code> - номер карты введен корректно
     */
    private boolean validateCard() {
        boolean result = true;
        // A found card's field holds asterisk placeholders, so there is nothing to check and any
        // old error is cleared.
        if (cardFound) {
            cardEditText.setError(null);
        } else {
            String numbersOnly = cardEditText.getText().toString().replaceAll("[^\\d]", "");
            // Fewer than 16 digits fails before the Luhn check; for example 15 digits is rejected
            // without calling SdkUtils.
            if (numbersOnly.length() < 16 || !SdkUtils.isLuhnValid(numbersOnly)) {
                cardEditText.setError("Неверный номер карты");
                result = false;
            } else {
                cardEditText.setError(null);
            }
        }
        return result;
    }

    /**
     * Проверка корректности поля с кодом cvv
     *
     * @return <code>true</code> - cvv введен корректно
     */
    private boolean validateCvv() {
        boolean result = true;
        if (cardFound) {
            cvvEditText.setError(null);
        } else {
            String numbersOnly = cvvEditText.getText().toString().replaceAll("[^\\d]", "");
            // Exactly three digits are required; masked placeholders are not reached here because
            // a found card returns early.
            if (numbersOnly.length() != 3) {
                cvvEditText.setError("Неверный код");
                result = false;
            } else {
                cvvEditText.setError(null);
            }
        }
        return result;
    }

    /**
     * Проверка корректности поля с датой окончания действия карты
     *
     * @return <code>true</code> - дата окончания действия карты введена корректно
     */
    private boolean validateExpire() {
        boolean result = true;
        if (cardFound) {
            expireEditText.setError(null);
        } else {
            // The MM/YY text becomes four digits, so "07/25" gives "0725": month 7, year 25.
            String date = expireEditText.getText().toString().replaceAll("[^\\d]", "");
            if (date.length() == 4) {
                int month = Integer.parseInt(date.substring(0, 2));
                if (month < 1 || month > 12) {
                    expireEditText.setError("Неверный срок действия");
                    result = false;
                } else {
                    int year = Integer.parseInt(date.substring(2));
                    // isExpired returns true while the card is still valid, so false here means
                    // the date has passed.
                    if (!isExpired(month, year)) {
                        expireEditText.setError("Истекший срок действия");
                        result = false;
                    }
                }
            } else {
                expireEditText.setError("Неверный срок действия");
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns true when the card year is later than the current two-digit year, or the same year
     * with the card month not before the current month; earlier years return false.
     */
    private boolean isExpired(int month, int year) {
        Calendar today = Calendar.getInstance();
        // Subtracting 2000 turns the four-digit calendar year into the two-digit form used on
        // cards.
        int currentYear = today.get((Calendar.YEAR)) - 2000;

        boolean result = true;
        if (currentYear < year) {
            result = true;
        } else if (currentYear == year) {
            // проверяем месяц. если текущий больше то дата просрочена
            int currentMonth = today.get(Calendar.MONTH);
            // Calendar.MONTH counts from 0, so the card month is reduced by one. In the third
            // month (index 2), card month 3 gives 2 <= 2, still valid; card month 2 gives 2 <= 1,
            // expired.
            result = currentMonth <= month - 1;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Изменяет внешний вид поля номера карты взависимости от того, найдена ли она по номеру телефона или нет
     */
    final void updateCardView() {
        // Acts only when all three fields hold no digits, meaning empty or asterisk placeholders;
        // once the card field shows digits after the asterisks, later calls change nothing until
        // it is cleared.
        String numbersOnly = cardEditText.getText().toString().replaceAll("[^\\d]", "");
        String numbersExpireOnly = expireEditText.getText().toString().replaceAll("[^\\d]", "");
        String numbersCvvOnly = cvvEditText.getText().toString().replaceAll("[^\\d]", "");
        if (numbersOnly.length() == 0 && numbersExpireOnly.length() == 0 && numbersCvvOnly.length() == 0) {
            // The card frame gets the green background while a looked-up card is in use and the
            // normal one otherwise.
            if (cardFound) {
                cardLayout.setBackgroundResource(R.drawable.bg_edittext_green);
            } else {
                cardLayout.setBackgroundResource(R.drawable.bg_edittext);
            }
            if (cardFound) {
                cardEditText.setError(null);
                // '*' must be allowed before setting the placeholders, or the mask would drop
                // them.
                cardEditText.setAllowedChars("*1234567890");
                cardEditText.setText("************" + cardNumber);
                expireEditText.setError(null);
                expireEditText.setAllowedChars("*");
                expireEditText.setText("****");
                cvvEditText.setError(null);
                cvvEditText.setAllowedChars("*");
                cvvEditText.setText("***");
            } else {
                // No card: go back to digit-only input with empty fields.
                clearCardFields();
            }
        }
    }

    /**
     * Total number of lookup calls: attempts 0 and 1, so one failure gets one retry.
     */
    private static final int MAX_LOOKUP_RETRIES = 2;

    /**
     * Выполняет поиск банковской карты на сервере по номеру телефона
     */
    private void lookupCard() {
        lookupCardAttempt(0);
    }

    private void lookupCardAttempt(final int attempt) {
        // Attempt 2 only logs and stops, ending the retry chain.
        if (attempt >= MAX_LOOKUP_RETRIES) {
            log(Log.DEBUG, String.format("getCard max try count (%s) exceed", MAX_LOOKUP_RETRIES));
        } else {
            log(Log.DEBUG, String.format("calling getCard for %s", phone));
            getApi().checkUser(new CheckUserRequest(phone, merchantId), new Callback<CheckUserResponse>() {
                @Override
                public void success(CheckUserResponse result, Response response) {
                    handleCheckUser(result, response);
                }

                private void handleCheckUser(CheckUserResponse result, Response response) {
                    // Reset first, so any reply without usable digits in userId leaves the card
                    // marked as not found.
                    cardFound = false;
                    if (result.userExists && !TextUtils.isEmpty(result.userId)) {
                        String numbersOnly = result.userId.replaceAll("[^\\d]", "");
                        if (!TextUtils.isEmpty(numbersOnly)) {
                            cardFound = true;
                            cardNumber = numbersOnly;
                        }
                    }
                    log(Log.DEBUG, cardFound ? String.format("getCard: card found (*%s)", cardNumber) : "getCard: no card found");
                    updateCardView();
                }

                @Override
                public void failure(RetrofitError error) {
                    log(Log.WARN, "getCard: failed" + (error.getResponse() == null ? ""
                            : String.format(" with code %s", error.getResponse().getStatus())));
                    // rootView is null after close(), and then the card frame background is left
                    // alone.
                    if (rootView != null) {
                        cardLayout.setBackgroundResource(R.drawable.bg_edittext);
                    }
                    cardFound = false;
                    updateCardView();

                    // Retry with the phone value that is current when the retry starts.
                    log(Log.DEBUG, String.format("getCard retrying: %s", attempt + 1));
                    lookupCardAttempt(attempt + 1);
                }
            });
        }
    }

    /**
     * Обрабатывает потерю фокуса для поля телефона и инициирует поиск карты по номеру телефона
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.phoneEditText) {
            // The lookup runs only when the phone field loses focus, not when it gains it.
            if (!hasFocus) {
                if (phoneEditText != null) {
                    phone = phoneEditText.getText().toString().replaceAll("[^\\d]", "");
                    // A lookup only when no card is found yet, the phone has 11 digits and all
                    // three card fields are empty, so card data the user typed is never replaced
                    // by placeholders.
                    if (!cardFound && phone.length() == 11
                            && cardEditText.getText().length() == 0
                            && expireEditText.getText().length() == 0
                            && cvvEditText.getText().length() == 0) {
                        lookupCard();
                    }
                }
            }
        } else {
            // Focus changes on the card fields call updateCardView, which puts the placeholders
            // back once the user has emptied all three.
            updateCardView();
        }
    }

    /**
     * Allowed characters are reset to digits before the text is cleared, so asterisk placeholders
     * cannot stay in the mask.
     */
    final void clearCardFields() {
        cardEditText.setAllowedChars("1234567890");
        cardEditText.setText("");
        expireEditText.setAllowedChars("1234567890");
        expireEditText.setText("");
        cvvEditText.setAllowedChars("1234567890");
        cvvEditText.setText("");
    }

    /**
     * The lookup result is reset on every call, but the keyboard, listener and view removal run
     * only once per show().
     */
    public void close() {
        log(Log.DEBUG, "closeFrame called");
        cardFound = false;
        cardNumber = null;
        if (!closed) {
            // Must run before the views are removed, because it uses mainButton's window token.
            hideKeyboard();
            if (listener != null) {
                listener.onClose();
            }
            container.removeAllViews();
            rootView = null;
            closed = true;
        }
    }

    /**
     * Показывает анимацию загрузки или скрывает ее
     *
     * @param show {@code true} - показать, {@code false} - скрыть
     */
    public void setLoading(boolean show) {
        if (show) {
            loadingFrame.setVisibility(View.VISIBLE);
        } else {
            loadingFrame.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mainButton.getWindowToken(), 0);
        }
    }

    /**
     * The error screen's button returns to the current step; used for local input problems and a
     * wrong SMS code.
     */
    void showErrorKeepState(String errorMessage) {
        showError(errorMessage, state);
    }

    /**
     * Switches to the FAILURE screen and stores returnState for the button; does nothing if the
     * form was already closed.
     */
    void showError(String errorMessage, PaymentStep returnState) {
        log(Log.DEBUG, String.format("error displayed: '%s'", errorMessage));
        if (rootView == null) {
            return;  // форма уже закрыта
        }
        hideKeyboard();
        // Stored before state becomes FAILURE, so the button later returns to returnState and not
        // to FAILURE.
        previousState = returnState;
        state = PaymentStep.FAILURE;
        ((TextView) (rootView.findViewById(R.id.errorText))).setText(errorMessage);
        mainButton.setText("Назад");
        mainButton.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        // Standalone mode makes the main layout INVISIBLE and keeps its space; embedded mode uses
        // GONE so the host layout shrinks.
        mainLayout.setVisibility((displayMode == DisplayMode.STANDALONE) ? View.INVISIBLE : View.GONE);  // если встроенная форма то просто скрываем
    }

    private void showStartError(String errorMessage) {
        showError(errorMessage, PaymentStep.START);
    }

    private void handleError(RetrofitError error) {
        setLoading(false);  // убрать крутилку
        // Transport failures notify onNetworkError and send the user back to START.
        if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
            log(Log.DEBUG, "handlePaymentError: network error");
            if (listener != null) {
                listener.onNetworkError();
            }
            showStartError("Ошибка интернет соединения");
        } else {
            // парсим ошибку из тела ответа, если смогем заменить стандартное сообщение, а можем отобразить другое
            try {
                // getBodyAs can throw a RuntimeException on a body it cannot read; the catch below
                // turns that into a generic server message.
                ApiErrorResponse errorResponse = (ApiErrorResponse) error.getBodyAs(ApiErrorResponse.class);
                if (errorResponse != null && errorResponse.codes != null && !errorResponse.codes.isEmpty()) {
                    log(Log.DEBUG, String.format("handlePaymentError: errors = %s", errorResponse.codes));
                    // A wrong SMS code keeps the CODE step so the user can enter the code again,
                    // and the listener is not told of an error.
                    if (errorResponse.hasWrongSmsCode()) {
                        showErrorKeepState(ErrorMessages.toErrorMessage(errorResponse.codes));
                    } else {
                        if (listener != null) {
                            listener.onError();
                        }
                        showError(ErrorMessages.toErrorMessage(errorResponse.codes), PaymentStep.START);
                    }
                } else {
                    log(Log.WARN, "handlePaymentError: no errorCodes");
                    showError("Неизвестная ошибка", PaymentStep.START);
                    if (listener != null) {
                        listener.onError();
                    }
                }
            } catch (RuntimeException ex) {
                log(Log.WARN, "handlePaymentError: can't parse server response");
                showError("Неизвестный ответ от сервера", PaymentStep.START);
                if (listener != null) {
                    listener.onError();
                }
            }
        }
    }

    /**
     * Called from the START and CODE steps after their validation; its checks repeat some of that
     * validation on the raw digits.
     */
    private void submitPayment() {
        if (presetPhone == null) {
            phone = phoneEditText.getText().toString().replaceAll("[^\\d]", "");
        }

        // With a found card, the field yields only the looked-up digits after the asterisks, but
        // card data is not sent in that case.
        cardNumber = cardEditText.getText().toString().replaceAll("[^\\d]", "");
        expireDate = expireEditText.getText().toString().replaceAll("[^\\d]", "");
        cvv = cvvEditText.getText().toString().replaceAll("[^\\d]", "");
        code = codeEditText.getText().toString().replaceAll("[^\\d]", "");

        if (phone.length() != 11) {
            showErrorKeepState("Поле телефон не заполнено");
        } else {
            String code1 = "", code2 = "", code3 = "", code4 = "";
            // sendCode is true only in the CODE step, and it decides which request fields are
            // filled.
            boolean sendCode = state == PaymentStep.CODE;
            if (sendCode) {
                if (code.length() != 4) {
                    showErrorKeepState("Введите код");
                    return;
                } else {
                    // The four code digits go as four separate request fields; in the first step
                    // they stay empty strings.
                    code1 = Character.toString(code.charAt(0));
                    code2 = Character.toString(code.charAt(1));
                    code3 = Character.toString(code.charAt(2));
                    code4 = Character.toString(code.charAt(3));
                }
            }

            // With no connection nothing is sent, and the error screen returns to the current
            // step.
            if (!isNetworkAvailable()) {
                showErrorKeepState("Отсутствует интернет соединение");
            } else {
                setLoading(true);
                log(Log.DEBUG, "payment request sent");
                // In the CODE step only the merchant, transactionId, sendCode, cardFound and the
                // code digits are filled. The first step also sends amount, description,
                // merchandise, the signature, phone and email, plus card number, expiry and cvv
                // unless a card was found.
                getApi().payment(new PaymentRequest(
                        merchantId,
                        transactionId,
                        state == PaymentStep.CODE ? null : String.valueOf(amount),
                        state == PaymentStep.CODE ? null : description,
                        state == PaymentStep.CODE ? null : merchandise,
                        state == PaymentStep.CODE ? null : SdkUtils.signAmount(secret, amount),
                        sendCode,
                        state == PaymentStep.CODE ? null : phone,
                        cardFound,
                        (state != PaymentStep.CODE && !cardFound) ? cardNumber : null,
                        (state != PaymentStep.CODE && !cardFound) ? expireDate : null,
                        (state != PaymentStep.CODE && !cardFound) ? cvv : null,
                        code1, code2, code3, code4,
                        state == PaymentStep.CODE ? null : customerEmail
                ), createPaymentCallback());
            }
        }
    }

    /**
     * Shared by submitPayment and resumeTransaction, so both handle replies the same way.
     */
    private Callback<PaymentResponse> createPaymentCallback() {
        return new Callback<PaymentResponse>() {
            @Override
            public void success(PaymentResponse result, Response response) {
                handlePaymentResponse(result, response);
            }

            private void handlePaymentResponse(PaymentResponse result, Response response) {
                setLoading(false);
                // A completed reply with orderId starts the 3DS activity with only that id;
                // without one, it passes the session id, message, redirect URL and transaction id
                // instead.
                if (result.isCompleted()) {
                    if (!TextUtils.isEmpty(result.orderId)) {
                        // Редиректим
                        log(Log.DEBUG, "payment request: redirect");
                        Intent intent = Norroren3dsActivity.createIntent(context, result.orderId, null, null, null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // переход на 3DS
                        log(Log.DEBUG, "payment request: should 3DS");
                        Intent intent = Norroren3dsActivity.createIntent(context, result.sessionId, result.message, result.redirectUrl, result.transactionId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (result.isAwaitingSms()) {
                    log(Log.DEBUG, "payment request: Sms code sent");
                    setState(PaymentStep.CODE);
                } else if (result.isRedirectReady()) {
                    // Успешное проведение платежа
                    log(Log.DEBUG, "payment request: success");
                    setState(PaymentStep.SUCCESS);
                } else if (result.isRetryable()) {
                    log(Log.DEBUG, String.format("payment request: failed with errors = %s", result.errorCodes));
                    showError(result.getErrorMessage(), PaymentStep.START);
                    if (listener != null) {
                        listener.onError();
                    }
                } else {
                    log(Log.WARN, String.format("payment request: unknown response state '%s'", result.state));
                    showError("Неизвестная ошибка", PaymentStep.START);
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                log(Log.WARN, "payment request: failed" + (error.getResponse() == null ? ""
                        : String.format(" with code %s", error.getResponse().getStatus())));
                handleError(error);
            }
        };
    }

    /**
     * Remembers the outgoing step as previousState. FAILURE and RETRY have no branch here, so
     * entering them only scrolls to the top.
     */
    void setState(PaymentStep state) {
        previousState = this.state;
        this.state = state;
        switch (state) {
            case START:
                codeLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                mainButton.setText("Оплатить");
                mainButton.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                break;
            case CODE:
                successLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.VISIBLE);
                mainButton.setText("Подтвердить");
                mainButton.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                hideKeyboard();
                errorLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                mainButton.setText("Закрыть");
                mainButton.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.VISIBLE);
                // The listener is notified each time the SUCCESS step is entered.
                if (listener != null) {
                    listener.onSuccess();
                }
                break;
            default:
                break;
        }

        contentScroll.scrollTo(0, 0);  // скролим наверх
    }

    /**
     * One adapter per show(); show() clears api so the next call builds it with the current
     * baseUrl. Retrofit request logging is turned off.
     */
    private NorrorenApi getApi() {
        if (api == null) {
            api = new RestAdapter.Builder()
                    .setEndpoint(baseUrl)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build()
                    .create(NorrorenApi.class);
        }
        return api;
    }

    /**
     * Requires the container and merchandise to be set (merchandise is upper-cased without a null
     * check) and reads the static settings at this point.
     */
    public void show() {
        log(Log.DEBUG, "executeFrame called");

        context = container.getContext();

        // выбор окружения
        if (environment == 1) {
            baseUrl = context.getString(R.string.norroren_url_production);
        } else if (environment == 0) {
            baseUrl = context.getString(R.string.norroren_url_sandbox);
        } else if (environment == 2) {
            baseUrl = context.getString(R.string.norroren_url_sandbox_82);
        }

        // Must come after baseUrl is chosen so getApi builds with the new endpoint.
        api = null;  // пересоздаем api

        // Only the standalone layout has a close icon; the embedded one relies on the main button
        // or the host to close.
        if (displayMode == DisplayMode.STANDALONE) {
            rootView = LayoutInflater.from(context).inflate(R.layout.form_main_standalone, container, false);
            rootView.findViewById(R.id.closeImageView).setOnClickListener(this);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.form_main_embedded, container, false);
        }

        // заполняем контролы на форме
        phoneEditText = (MaskedEditText) rootView.findViewById(R.id.phoneEditText);
        phoneEditText.setCharVisualization('_');
        rootView.findViewById(R.id.ivPhoneInfo).setOnClickListener(this);
        cardEditText = (MaskedEditText) rootView.findViewById(R.id.cardEditText);
        expireEditText = (MaskedEditText) rootView.findViewById(R.id.expireEditText);
        cvvEditText = (MaskedEditText) rootView.findViewById(R.id.cvvEditText);
        codeEditText = (EditText) rootView.findViewById(R.id.codeEditText);
        mainButton = (TextView) rootView.findViewById(R.id.mainButton);

        cardImageView = (ImageView) rootView.findViewById(R.id.cardImageView);
        phoneLayout = (LinearLayout) rootView.findViewById(R.id.phoneLinearLayout);
        cardLayout = (LinearLayout) rootView.findViewById(R.id.findedCardLinearLayout);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLinearLayout);
        codeLayout = (LinearLayout) rootView.findViewById(R.id.codeLinearLayout);
        successLayout = (LinearLayout) rootView.findViewById(R.id.successLinearLayout);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.errorLinearLayout);
        retryLayout = (LinearLayout) rootView.findViewById(R.id.retryLinearLayout);
        loadingFrame = (FrameLayout) rootView.findViewById(R.id.loadingFrameLayout);
        invoiceText = (TextView) successLayout.findViewById(R.id.tvInvoice);
        invoiceText.setOnClickListener(this);
        contentScroll = (ScrollView) rootView.findViewById(R.id.contentScroll);
        ((TextView) rootView.findViewById(R.id.merchandise)).setText(merchandise.toUpperCase());

        // актуальная сумма платежа
        TextView amountText = (TextView) rootView.findViewById(R.id.amountText);
        // SdkUtils.formatAmount output gets the rouble sign appended, and each sign gets a
        // RoubleSpan using the font loaded from assets.
        String amountString = SdkUtils.formatAmount(amount) + "\u20bd";
        Typeface roboto = Typeface.createFromAsset(context.getAssets(), "fonts/rouble2.ttf");
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(amountString);
        for (int i = 0; i < stringBuilder.length(); ++i) {
            if (stringBuilder.charAt(i) == '\u20bd') {
                stringBuilder.setSpan(new RoubleSpan(roboto), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        amountText.setText(stringBuilder);

        // A preset phone is shown without its mask characters, locked from editing, and used for a
        // lookup right away.
        if (presetPhone != null) {
            phone = presetPhone.replaceAll("[^\\d]", "");
            phoneEditText.setText(phone);
            phoneEditText.setEnabled(false);
            // выполняем запрос на поиск карты
            lookupCard();
        }

        phoneEditText.setOnFocusChangeListener(this);
        cardEditText.setOnFocusChangeListener(this);
        expireEditText.setOnFocusChangeListener(this);
        cvvEditText.setOnFocusChangeListener(this);
        mainButton.setOnClickListener(this);
        cardEditText.addTextChangedListener(new CardNumberWatcher(this));
        expireEditText.addTextChangedListener(new ExpiryWatcher(this));
        cvvEditText.addTextChangedListener(new CvvWatcher(this));
        phoneEditText.addTextChangedListener(new MaskResetWatcher(this));
        rootView.findViewById(R.id.ivCamera).setOnClickListener(this);

        closed = false;
        // Set directly rather than through setState, so previousState is unchanged and layout
        // visibility stays as the inflated layout defines it.
        state = PaymentStep.START;  // переключаем в состояние начальное
        // The view is added only after all listeners are attached, then onShow is sent.
        container.addView(rootView);

        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Asks the server to continue transactionId; no spinner is shown, and the reply goes through
     * the same callback as a payment.
     */
    public void resumeTransaction() {
        log(Log.DEBUG, String.format("resuming transaction with id = '%s'", transactionId));
        getApi().resume(new ResumeRequest(merchantId, transactionId), createPaymentCallback());
    }

    private String getInvoiceUrl() {
        String encoded = base64Encode(transactionId);
        return !TextUtils.isEmpty(encoded) ? baseUrl + "/invoice/?transaction=" + encoded : null;
    }

    private String base64Encode(String string) {
        if (!TextUtils.isEmpty(string)) {
            try {
                // NO_WRAP keeps the encoding on one line, so no line break ends up in the URL
                // query.
                return Base64.encodeToString(string.getBytes("UTF-8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException ex) {
                // кодировка не поддерживается - возвращаем null
            }
        }
        return null;
    }

    /**
     * Заполняет поля номера карты/срока действия/кода cvv
     *
     * @param number номер карты
     * @param expire дата окончания действия карты
     * @param cvv cvv
     */
    public void fillCardFields(String number, String expire, String cvv) {
        // Any found card is dropped first so the supplied data is used; with empty fields and
        // cardFound false, updateCardView clears the fields again.
        cardFound = false;
        clearCardFields();
        updateCardView();

        cardEditText.setText(number);
        expireEditText.setText(expire);
        this.cvvEditText.setText(cvv);

        // Only supplied values are validated, so a missing part does not show an error.
        if (!TextUtils.isEmpty(number)) validateCard();
        if (!TextUtils.isEmpty(expire)) validateExpire();
        if (!TextUtils.isEmpty(cvv)) validateCvv();
    }

    /**
     * Passes the android.util.Log level and message to the host's ErrorListener; with no logger
     * set, messages are dropped.
     */
    private void log(int level, String message) {
        if (logger != null) {
            logger.onError(level, message);
        }
    }
}
