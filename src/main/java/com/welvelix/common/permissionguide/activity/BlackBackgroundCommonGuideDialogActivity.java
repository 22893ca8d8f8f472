package com.welvelix.common.permissionguide.activity;

/**
 * The settings guide over a dark background, for makers' screens that open on top of it.
 */
public class BlackBackgroundCommonGuideDialogActivity extends CommonGuideDialogActivity {
}
