/*
 * When the survey flag in AppConfig is on, it listens to the user repository's rating poller on
 * behalf of a ProfileActivity. A true value stops the listening and reloads the user's data, and
 * an error restarts the subscription. All three methods are synchronized on the controller and do
 * nothing while the flag is off.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;

class SyncController {

    private rx.Subscription subscription;
    final ProfileActivity activity;

    public SyncController(ProfileActivity activity) {
        this.activity = activity;
    }

    public synchronized void subscribe() {
        if (AppConfig.surveyEnabled) {
            subscription = UserRepository.getInstance().getRatingPoller().subscribe(new ErrorReportingSubscriber<Boolean>() {
                @Override public void onNext(Boolean isFinished) {
                    // A false value is ignored, and the subscription stays open for the next
                    // value.
                    if (isFinished) {
                        SyncController.this.unsubscribe();
                        activity.reloadUserData();
                    }
                }

                @Override public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    // resubscribe first drops the current subscription through unsubscribe, then
                    // opens a fresh one to the poller.
                    SyncController.this.resubscribe();
                }
            });
        }
    }

    public synchronized void unsubscribe() {
        if (AppConfig.surveyEnabled) {
            if (subscription != null) {
                subscription.unsubscribe();
                subscription = null;
            }
        }
    }

    public synchronized void resubscribe() {
        if (AppConfig.surveyEnabled) {
            unsubscribe();
            subscribe();
        }
    }

}
