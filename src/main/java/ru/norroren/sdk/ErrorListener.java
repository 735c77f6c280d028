package ru.norroren.sdk;

/**
 * Public listener routine for error notifications.
 * 
 * @see NorrorenForm
 */
public interface ErrorListener {

	void onError(int code, String server);
	
}
