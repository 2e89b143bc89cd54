/*
 * Shows modal AlertDialogs from static methods and lets callers poll the outcome. Opening a dialog
 * sets m_IsDialog and resets m_LastResult to "None". A button click stores that button's parameter
 * and clears m_IsDialog, so a caller waits for IsOpend() to turn false and then reads
 * GetLastResult(). m_AlertView holds the latest dialog for Close, Hide and Show.
 */
package jp.zalvilio.nob.mainactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogManager {
    static boolean m_IsDialog = false;
    static AlertDialog m_AlertView = null;
    static String m_LastResult = "";

    //ダイアログが開いているか
    public static boolean IsOpend()
    {return m_IsDialog;}

    //ダイアログを開く
    public static void OneButton(String title, String message, String buttonName0,
                                 final String functionName0, final String parameter0,
                                 Activity activity) {
        m_IsDialog = true;
        m_LastResult = "None";
        m_AlertView = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)   //背景選択不可
                .setPositiveButton(buttonName0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // functionName0 only goes into the debug log; the value reported to
                        // callers is parameter0.
                        Debugs.Log(functionName0 + ":" + parameter0);
                        m_LastResult = parameter0;
                        m_IsDialog = false;
                    }
                })
                .show();
    }
    public static void TwoButton(String title, String message, String buttonName0,
                                 final String functionName0, final String parameter0,
                                 String buttonName1, final String functionName1, final String parameter1,
                                 Activity activity) {
        m_IsDialog = true;
        m_LastResult = "None";
        m_AlertView = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)   //背景選択不可
                .setPositiveButton(buttonName0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Debugs.Log(functionName0 + ":" + parameter0);
                        m_LastResult = parameter0;
                        m_IsDialog = false;
                    }
                })
                .setNegativeButton(buttonName1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Debugs.Log(functionName1 + ":" + parameter1);
                        // Works like the positive button but reports parameter1. For example,
                        // parameters "Yes" and "No" let the caller tell which button was pressed.
                        m_LastResult = parameter1;
                        m_IsDialog = false;
                    }
                })
                .show();
    }
    /**
     * With no buttons and cancelable off, the user cannot close this dialog. Only Close clears
     * m_IsDialog, and m_LastResult stays "None".
     */
    public static void NoButton(String title, String message, Activity activity) {
        m_LastResult = "None";
        m_IsDialog = true;
        m_AlertView = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)   //背景選択不可
                .show();
    }

    //ダイアログを閉じる
    public static void Close() {
        // Cleared even when no dialog is held, so IsOpend() reads false after any Close call.
        m_IsDialog = false;

        if(m_AlertView != null) {
            m_AlertView.dismiss();
            m_AlertView = null;
        }
    }

    public static void Hide() {
        if(m_AlertView != null) {
            // hide() keeps both the dialog and m_AlertView, so Show can display it again. Neither
            // Hide nor Show changes m_IsDialog.
            m_AlertView.hide();
        }
    }

    public static void Show() {
        if(m_AlertView != null) {
            m_AlertView.show();
        }
    }

    //最後に受け取った値の取得
    public static String GetLastResult() {
        return m_LastResult;
    }
}
