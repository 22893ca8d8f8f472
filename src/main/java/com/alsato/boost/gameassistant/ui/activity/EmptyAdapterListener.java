package com.alsato.boost.gameassistant.ui.activity;

import gameadapter.RemoveGameAdapter;

/**
 * Adapter监听器的空实现
 */
public final class EmptyAdapterListener implements RemoveGameAdapter.AdapterListener {
}
