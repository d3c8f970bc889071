/*
 * Plain Dialog subclass with the default theme, used as the window of the share board.
 */
package com.ixneren.webgame.widget;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
