package base;

import android.content.Context;

/**
 * The live and replay screens' name for the app's loading dialog; it is
 * {@link com.dravadex.yunduoketang.view.dialog.ProgressDialog}.
 */
public class ProgressDialog extends com.dravadex.yunduoketang.view.dialog.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
