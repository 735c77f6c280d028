/*
 * Drops a found card as soon as any edit begins, because it acts in beforeTextChanged. cardFound
 * is reset first, so later edits pass through untouched until a card is found again.
 */
package ru.norroren.sdk;

import android.text.Editable;
import android.text.TextWatcher;

class MaskResetWatcher implements TextWatcher {

	final NorrorenForm form;

	MaskResetWatcher(NorrorenForm form) {
		this.form = form;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (!form.cardDirty) {
			if (form.cardFound) {
				form.cardFound = false;
				form.clearCardFields();
				form.updateCardView();
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
