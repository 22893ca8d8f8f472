package com.alsato.boost.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import applock.view.FakeForceStopClickListener;
import applock.view.FakeForceStopLongClickListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class FakeForceStopDialogView extends FrameLayout {

    public TextView messageView;

    public FakeForceStopListener listener;

    public FakeForceStopDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_fake_force_stop_dialog, this, true);

        messageView = view.findViewById(R.id.tv_message);
        Button ok = (Button) findViewById(R.id.btn_ok);
        ok.setOnClickListener(new FakeForceStopClickListener(this));
        ok.setOnLongClickListener(new FakeForceStopLongClickListener(this));
    }

    public void setFakeForceStopListener(FakeForceStopListener listener) {
        this.listener = listener;
    }

    public void setDialogMessage(String text) {
        messageView.setText(text);
    }

    public interface FakeForceStopListener {
        void onOkClicked();

        void onOkLongClicked();
    }
}
