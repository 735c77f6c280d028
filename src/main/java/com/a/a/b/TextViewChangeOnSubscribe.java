/*
 * Turns a TextView's text edits into RxJava emissions. Subscribing registers a TextWatcher that
 * forwards each edited Editable to the subscriber. It attaches a main-thread subscription that
 * removes the watcher on unsubscribe, then emits the current text.
 */
package com.a.a.b;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.android.MainThreadSubscription;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class TextViewChangeOnSubscribe implements OnSubscribe<CharSequence> {
  final TextView view;

  TextViewChangeOnSubscribe(TextView view) {
    this.view = view;
  }

  @Override public void call(final Subscriber<? super CharSequence> subscriber) {
    // Subscribing off the UI thread fails here, before any listener is attached.
    com.jakewharton.rxbinding.internal.Preconditions.checkUiThread();
    final TextWatcher watcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        // Edits arriving after unsubscription are dropped rather than delivered.
        if (!subscriber.isUnsubscribed()) {
          subscriber.onNext(s);
        }
      }
    };
    view.addTextChangedListener(watcher);

    // Stop watching the view once the subscriber unsubscribes
    subscriber.add(new MainThreadSubscription() {
      @Override protected void onUnsubscribe() {
        view.removeTextChangedListener(watcher);
      }
    });

    subscriber.onNext(view.getText());
  }
}
