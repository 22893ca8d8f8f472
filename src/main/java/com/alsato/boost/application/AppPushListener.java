package com.alsato.boost.application;

import app.push.PushListener;

/**
 * The application's push listener.
 */
public class AppPushListener implements PushListener {
}
