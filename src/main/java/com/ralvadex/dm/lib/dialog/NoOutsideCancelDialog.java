/*
 * Dialog with a caller-given theme that a touch outside its window does not cancel.
 */
package com.ralvadex.dm.lib.dialog;

import android.app.Dialog;
import android.content.Context;

public class NoOutsideCancelDialog extends Dialog {
   
    public NoOutsideCancelDialog(Context context, int theme) {
        super(context, theme);
        
        setCanceledOnTouchOutside(false);
    }
    
}
