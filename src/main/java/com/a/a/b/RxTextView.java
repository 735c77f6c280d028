package com.a.a.b;

import android.widget.TextView;

import rx.Observable;

/**
 * Observables for {@link TextView} changes.
 */
public final class RxTextView {
  /**
   * Creates an observable which emits the text of {@code view} when it changes,
   * starting with its current text.
   */
  public static Observable<CharSequence> textChanges(TextView view) {
    // TextViewChangeOnSubscribe adds a new TextWatcher on every call, one per subscriber.
    com.jakewharton.rxbinding.internal.Preconditions.checkNotNull(view, "view == null");
    return Observable.create(new TextViewChangeOnSubscribe(view));
  }
}
