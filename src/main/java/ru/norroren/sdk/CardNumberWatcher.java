/*
 * Keeps the card-number field in step with the shared NorrorenForm: it copies the digits into
 * form.cardNumber, shows a brand icon, flags numbers that fail the Luhn check, and drops a
 * previously found card once its masked number is edited. All work is skipped while form.cardDirty
 * is set.
 */
package ru.norroren.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CardNumberWatcher implements TextWatcher {

	final NorrorenForm form;

	/**
	 * Set by the first edit that breaks the masked pattern; the found card is cleared on the
	 * following afterTextChanged call.
	 */
	private boolean reformatPending;

	CardNumberWatcher(NorrorenForm form) {
		this.form = form;
		reformatPending = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!form.cardDirty) {
			// Only digits are kept, so "4111 1111 1111 1111" becomes a 16-digit number that
			// reaches the Luhn check.
			form.cardNumber = s.toString().replaceAll("[^\\d]", "");
			if (form.cardNumber.length() != 0) {
				// The brand is chosen from the first character of the raw text, not of the
				// digits-only copy.
				if (s.charAt(0) == '4') {
					form.cardImageView.setImageResource(R.drawable.visa);
					form.cardImageView.setVisibility(View.VISIBLE);
				} else if (s.charAt(0) == '5') {
					form.cardImageView.setImageResource(R.drawable.master);
					form.cardImageView.setVisibility(View.VISIBLE);
				} else {
					form.cardImageView.setVisibility(View.GONE);
				}
				// The Luhn error is raised only from 16 digits up, and when it is raised the
				// background is left unchanged.
				if (form.cardNumber.length() >= 16 && !SdkUtils.isLuhnValid(form.cardNumber)) {
					form.cardEditText.setError("Неверный номер карты");
				} else if (form.cardFound) {
					form.cardLayout.setBackgroundResource(R.drawable.bg_edittext_green);
				} else { 
					form.cardLayout.setBackgroundResource(R.drawable.bg_edittext);
				}
			} else {
				form.cardImageView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!form.cardDirty && form.cardFound) {
			if (reformatPending) {
				form.cardFound = false;
				form.clearCardFields();
				form.updateCardView();
				reformatPending = false;
			} else {
				String rawCardNumber = s.toString().replace(" ", "");
				if (!NorrorenForm.MASKED_CARD_PATTERN.matcher(rawCardNumber).matches()) {
					reformatPending = true;
				}
			}
		}
	}
}
