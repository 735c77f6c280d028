package ru.norroren.sdk;

/**
 * Public listener routine for form events.
 * 
 * @see NorrorenForm
 */
public interface NorrorenListener {

	void onShow();

	void onNetworkError();

	void onClose();

	void onSuccess();

	void onError();

}
