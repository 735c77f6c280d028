/*
 * Watches a form's expiry text and, after a found card's masked expiry is edited, clears the card
 * fields on the next change, unless the form's cardDirty flag is set.
 */
package ru.norroren.sdk;

import android.text.Editable;
import android.text.TextWatcher;

class ExpiryWatcher implements TextWatcher {

	final NorrorenForm form;

	private boolean resetPending;

	ExpiryWatcher(NorrorenForm form) { 
		this.form = form;
		resetPending = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!form.cardDirty) {
			// The reset is deferred: the first edit away from the mask only arms resetPending, and
			// the card is cleared on the following afterTextChanged call.
			if (resetPending) {
				resetPending = false;
				form.cardFound = false;
				form.clearCardFields();
				form.updateCardView();
			} else if (form.cardFound 
					&& !s.toString().trim().equals("**/**")
					&& !s.toString().trim().equals("****")) {
				resetPending = true;
			}
		}
	}
}
