package ru.norroren.sdk;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the rouble sign with a typeface that has the glyph.
 * 
 * @see NorrorenForm
 */
class RoubleSpan extends MetricAffectingSpan {

	private final Typeface typeface;

	RoubleSpan(Typeface typeface) {
		this.typeface = typeface;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setTypeface(typeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		paint.setTypeface(typeface);
	}

}
