package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * A dialog with a spinning progress bar, a title and a message, set up by a {@link Parameter}.
 */
public class ProgressDialogFragment extends ThinkDialogFragment<FragmentActivity> {
    private static final String KEY_PARAMETER = "parameter";

    public Parameter parameter;
    public TextView messageView;
    public ProgressDialogListener listener;
    public long showTime;

    /**
     * A screen that hosts progress dialogs.
     */
    public interface ProgressDialogHost {
    }

    public interface ProgressDialogListener {
        void onCancel(ProgressDialogFragment dialogFragment);
    }

    public static Bundle buildArgs(Parameter parameter) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PARAMETER, parameter);
        return bundle;
    }

    public void setProgressDialogListener(ProgressDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        parameter = getArguments() == null ? null : getArguments().getParcelable(KEY_PARAMETER);
        if (parameter == null) {
            parameter = new Parameter();
        }
        showTime = SystemClock.elapsedRealtime();
        setCancelable(parameter.cancelable);

        View contentView = View.inflate(getContext(), R.layout.th_dialog_progress, null);
        messageView = contentView.findViewById(R.id.tv_message);
        messageView.setText(parameter.message);
        messageView.setVisibility(TextUtils.isEmpty(parameter.message) ? View.GONE : View.VISIBLE);

        DialogBuilder builder = new DialogBuilder(getContext());
        builder.title = parameter.title;
        if (TextUtils.isEmpty(parameter.title)) {
            builder.titleFlag = 1;
        }
        builder.customView = contentView;
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(parameter.canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    public static class Parameter implements Parcelable {
        public String id;
        public String title;
        public String message;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public long minShowDuration;

        public Parameter() {
        }

        protected Parameter(Parcel in) {
            id = in.readString();
            title = in.readString();
            message = in.readString();
            cancelable = in.readByte() != 0;
            canceledOnTouchOutside = in.readByte() != 0;
            minShowDuration = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(message);
            dest.writeByte((byte) (cancelable ? 1 : 0));
            dest.writeByte((byte) (canceledOnTouchOutside ? 1 : 0));
            dest.writeLong(minShowDuration);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
            @Override
            public Parameter createFromParcel(Parcel in) {
                return new Parameter(in);
            }

            @Override
            public Parameter[] newArray(int size) {
                return new Parameter[size];
            }
        };
    }
}
