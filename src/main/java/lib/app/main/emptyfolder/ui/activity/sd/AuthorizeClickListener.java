package lib.app.main.emptyfolder.ui.activity.sd;

import android.content.DialogInterface;
import android.content.Intent;

import com.alsato.boost.emptyfolder.ui.activity.sd.HowToEnableDocumentUIActivity;
import com.alsato.boost.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;

import app.file.util.rom.PrimaryVendorRom;

/**
 * Starts granting SD card access: on MIUI, whose system file explorer may be disabled, it first
 * asks to enable it; otherwise it shows how to pick the SD card root.
 */
public class AuthorizeClickListener implements DialogInterface.OnClickListener {
    public final RequireDocumentApiForSDCardActivity.PermissionDialogFragment fragment;

    public AuthorizeClickListener(RequireDocumentApiForSDCardActivity.PermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequireDocumentApiForSDCardActivity activity = (RequireDocumentApiForSDCardActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (PrimaryVendorRom.isCurrent() && !activity.isDocumentsUiEnabled()) {
            activity.startActivityForResult(new Intent(activity, HowToEnableDocumentUIActivity.class),
                    RequireDocumentApiForSDCardActivity.REQUEST_CODE_OPEN_DOCUMENTS_UI_APP);
        } else {
            activity.launchPermissionGuide();
        }
    }
}
