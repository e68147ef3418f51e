package com.sysalor.bginnovation.utils;

import android.app.AlertDialog;
import android.content.Context;

public class UI
{
    // Shows the message in a dialog that an OK button closes
    public static void showSimpleAlert(String message, Context context)
    {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
