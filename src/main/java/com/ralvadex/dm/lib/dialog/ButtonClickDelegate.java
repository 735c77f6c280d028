package com.ralvadex.dm.lib.dialog;

import android.view.View;

/**
* Forwards clicks on the cancel button to the owning CarDeleteDialog.
*/
/* package */  final class ButtonClickDelegate implements View.OnClickListener {
       private final CarDeleteDialog owner;
       
private ButtonClickDelegate (CarDeleteDialog owner) { this.owner = owner; }
public static View.OnClickListener create (CarDeleteDialog owner) { return new ButtonClickDelegate (owner); }
       @Override
       public void onClick (View view) {
             this.owner. onCancelClicked (view);
       }
			      
}
