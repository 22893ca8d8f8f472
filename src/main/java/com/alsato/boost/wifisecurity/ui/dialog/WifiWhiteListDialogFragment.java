package com.alsato.boost.wifisecurity.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.wifisecurity.business.WifiWhiteList;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Set;

/**
 * The trusted Wi-Fi networks, with a button that forgets them all.
 */
public class WifiWhiteListDialogFragment extends ThinkDialogFragment<FragmentActivity> {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Set<String> networks = WifiWhiteList.getAll(requireContext());
        ThinkDialogFragment.DialogBuilder builder = new ThinkDialogFragment.DialogBuilder(getContext());
        builder.setTitle(R.string.title_white_list);
        if (networks.isEmpty()) {
            builder.messageRes = R.string.msg_wifi_white_list_empty;
        } else {
            builder.setItems(networks.toArray(new CharSequence[0]), null);
            builder.setPositiveButton(R.string.clear_all, (dialog, which) -> WifiWhiteList.clear(requireContext()));
        }
        builder.setNegativeButton(R.string.close, null);
        return builder.create();
    }
}
