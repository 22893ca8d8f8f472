package com.alsato.boost.keepalive.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alsato.boost.keepalive.service.GuardService;
import com.alsato.boost.main.service.MainService;

import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.Logger;

/**
 * 1x1窗口, 用来做为启动MainService或GuardService的跳板
 */
public class TransferActivity extends BaseActivity {

    public static final Logger logger = Logger.createForClass(TransferActivity.class);

    public TransferActivity() {
        BroadcastReceiver screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                final String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action) || Intent.ACTION_USER_PRESENT.equalsIgnoreCase(action)) {

                } else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {

                }
            }
        };
    }

    public static void startGuardService(Context context) {
        final Intent intent = new Intent(context, TransferActivity.class);
        intent.setAction("action_start_guard_service");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startMainService(Context context) {
        final Intent intent = new Intent(context, TransferActivity.class);
        intent.setAction("action_start_main_service");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        //放在左上角
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = 1;
        params.width = 1;
        params.y = 0;
        params.x = 0;


        final String act = getIntent().getAction();

        if ("action_start_main_service".equals(act)) {
            logger.debug("start MainService");
            try {
                Intent intentMirrorService = new Intent(this, MainService.class);
                startService(intentMirrorService);
            } catch (Exception e) {
                logger.error(e);
            }
        } else if ("action_start_guard_service".equals(act)) {
            logger.debug("start GuardService");
            try {
                Intent intentMirrorService = new Intent(this, GuardService.class);
                startService(intentMirrorService);
            } catch (Exception e) {
                logger.error(e);
            }
        }

        new Handler().postDelayed(this::finish, 500);

    }

    @Override
    public void onDestroy() {
        logger.info("onDestroy");
        super.onDestroy();
    }
}
