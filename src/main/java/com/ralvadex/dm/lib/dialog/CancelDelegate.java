/*
 * Relays a dialog's cancel callback to the owner's onCancelled, passing the cancelled
 * DialogInterface through unchanged.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.DialogInterface;

/**
* Forwards cancel events to the owning CarDeleteDialog.
*/
/* package */  final class CancelDelegate implements DialogInterface.OnCancelListener {
       private final CarDeleteDialog owner;
       
private CancelDelegate (CarDeleteDialog owner) { this.owner = owner; }
/**
 * Callers get an instance only through this factory, typed as the plain listener interface; the
 * owner is fixed at creation.
 */
public static DialogInterface.OnCancelListener create (CarDeleteDialog owner) { return new CancelDelegate (owner); }
       @Override
       public void onCancel (DialogInterface dialog) {
             this.owner. onCancelled (dialog);
       }
			      
}
