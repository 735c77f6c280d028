/*
 * Turns a dialog button press into a call to owner.cancelSave, passing the CarFormActions handler
 * bound at creation together with the dialog and button index. The private constructor means
 * create is the only way to build one.
 */
package com.ralvadex.dm.lib.profile;

import android.content.DialogInterface;

final class DialogActionListener  implements DialogInterface.OnClickListener {
    private final CarProfilePresenter owner;
    private final com.ralvadex.dm.lib.profile.CarFormActions handler;

    private DialogActionListener(CarProfilePresenter owner, CarFormActions handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public static DialogInterface.OnClickListener create(CarProfilePresenter owner, CarFormActions handler) {
        return new com.ralvadex.dm.lib.profile.DialogActionListener(owner, handler);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.cancelSave(handler, dialog, which);
    }
}
