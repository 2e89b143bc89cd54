/*
 * Tests the state that DialogManager keeps across calls: IsOpend, and GetLastResult, which reads
 * "None" until a button is pressed. It covers one-button, two-button and buttonless dialogs, and
 * for the last also Hide, Show and Close.
 */
package jp.zalvilio.nob.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Presses a button on the newest dialog and idles the main looper so the click's work has run,
     * then returns the dialog for more checks.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void oneButtonDialogGivesItsParameterAndCloses() {
        DialogManager.OneButton("Title", "Message", "OK", "OnOk", "ok", activity);
        assertTrue(DialogManager.IsOpend());
        // While the dialog is open, no button has been pressed, so the result reads "None".
        assertEquals("None", DialogManager.GetLastResult());

        AlertDialog dialog = click(DialogInterface.BUTTON_POSITIVE);
        // The pressed button's parameter, "ok", becomes the last result, and the dialog closes
        // itself.
        assertEquals("ok", DialogManager.GetLastResult());
        assertFalse(DialogManager.IsOpend());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoButtonDialogsSecondButtonGivesTheSecondParameter() {
        DialogManager.TwoButton("Title", "Message", "Yes", "OnYes", "yes", "No", "OnNo", "no", activity);
        // The negative button is the second button, so it gives the second parameter, "no".
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("no", DialogManager.GetLastResult());
        assertFalse(DialogManager.IsOpend());
    }

    @Test
    public void noButtonDialogStaysUntilCloseAndHideShowKeepIt() {
        DialogManager.NoButton("Title", "Loading", activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Hide only hides the dialog: IsOpend stays true, and Show brings the same dialog back.
        DialogManager.Hide();
        assertFalse(dialog.isShowing());
        assertTrue(DialogManager.IsOpend());
        DialogManager.Show();
        assertTrue(dialog.isShowing());

        DialogManager.Close();
        assertFalse(DialogManager.IsOpend());
        assertFalse(dialog.isShowing());
        // Close sets no result, so it is still "None".
        assertEquals("None", DialogManager.GetLastResult());
        // A second Close, or a Show after closing, changes nothing, and the dialog stays hidden.
        DialogManager.Close();
        DialogManager.Show();
        assertFalse(dialog.isShowing());
    }
}
