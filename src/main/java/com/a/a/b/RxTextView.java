package com.a.a.b;

import android.widget.TextView;

import rx.c_2;

/**
 * Observables for {@link TextView} changes.
 */
public final class RxTextView {
  /**
   * Creates an observable which emits the text of {@code view} when it changes,
   * starting with its current text.
   */
  public static c_2<CharSequence> textChanges(TextView view) {
    // TextViewChangeOnSubscribe adds a new TextWatcher on every call, one per subscriber.
    com.a.a.a.a_2.a(view, "view == null");
    return c_2.a(new TextViewChangeOnSubscribe(view));
  }
}
