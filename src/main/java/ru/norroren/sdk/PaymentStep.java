package ru.norroren.sdk;

/**
 * Enumeration of payment processing steps available for a session. 
 * 
 * @see NorrorenForm
 */
enum PaymentStep {
	START, CODE, SUCCESS, FAILURE, RETRY;
}
