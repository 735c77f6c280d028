package ru.norroren.sdk;

/**
 * Form presentation mode.
 * 
 * @see NorrorenForm
 */
public enum DisplayMode {
	
	EMBEDDED,
	
	STANDALONE;
}
