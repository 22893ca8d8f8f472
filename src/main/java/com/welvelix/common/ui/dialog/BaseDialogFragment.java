package com.welvelix.common.ui.dialog;

import androidx.fragment.app.FragmentActivity;

import app.dialog.ChoiceDialogFragment;

/**
 * {@link ChoiceDialogFragment} under the name some callers know it by.
 */
public class BaseDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends ChoiceDialogFragment<HOST_ACTIVITY> {
}
