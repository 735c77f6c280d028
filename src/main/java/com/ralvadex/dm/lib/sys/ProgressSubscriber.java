/*
 * Shows a loading dialog while a subscription runs: it is shown when the subscription starts and
 * dismissed when it completes or fails. Items and errors still pass to ErrorReportingSubscriber.
 */
package com.ralvadex.dm.lib.sys;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.dialog.LoadingDialog;

public class ProgressSubscriber<T> extends ErrorReportingSubscriber<T> {

    private final LoadingDialog dialog;

    public ProgressSubscriber(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public ProgressSubscriber(BaseActivity activity) {
        // The activity's dialog may be null; both helpers check for that.
        dialog = activity.getLoadingDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        showDialog();
    }

    @Override
    public void onCompleted() {
        // Only dismisses the dialog; the parent class's onCompleted is not called.
        dismissDialog();
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        dismissDialog();
    }

    private void showDialog() {
        // The isShowing checks make repeated show or dismiss calls do nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
