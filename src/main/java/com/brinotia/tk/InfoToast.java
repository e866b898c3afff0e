/*
 * Shows a short toast with the given text in the given context.
 */
package com.brinotia.tk;

import android.content.Context;
import android.widget.Toast;

public class InfoToast {
public static void DisplayToast(Context ctx,String str){   
	
	Toast.makeText(ctx, str, Toast.LENGTH_SHORT).show();	
}
}
