/*
 * Singleton that shows short toasts through the context set by initContext, which must run before
 * showToast.
 */
package com.veldatia.bamahui.manager;

import android.content.Context;
import android.widget.Toast;

public class ToastManager{
    private static final ToastManager instance = new ToastManager();
    private Context mContext;

    private ToastManager(){

    }

    public static ToastManager getInstance(){
        return instance;
    }

    public void initContext(Context context){
        mContext = context;
    }

    public void showToast(String msg){
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes a string resource id, which is resolved through that stored context.
     */
    public void showToast(int msgid){
        Toast.makeText(mContext, msgid, Toast.LENGTH_SHORT).show();
    }
}
