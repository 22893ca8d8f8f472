package app.cleaner.boost.callassistant.business;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.cleaner.boost.callassistant.db.BlacklistDao;
import app.cleaner.boost.callassistant.db.BlockHistoryDao;
import app.cleaner.boost.callassistant.db.WhitelistDao;

import com.alsato.boost.callassistant.model.ContactInfo;

import java.util.Collection;
import java.util.List;

/**
 * Entry to the call assistant's lists and block history.
 */
public class CallAssistantController {
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS};

    public static volatile CallAssistantController instance;

    public final Context appContext;
    public final WhitelistDao whitelistDao;
    public final BlacklistDao blacklistDao;
    public final BlockHistoryDao blockHistoryDao;

    public static CallAssistantController getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            synchronized (CallAssistantController.class) {
                if (instance == null || instance.appContext != appContext) {
                    instance = new CallAssistantController(appContext);
                }
            }
        }
        return instance;
    }

    public CallAssistantController(Context context) {
        appContext = context;
        whitelistDao = new WhitelistDao(context);
        blacklistDao = new BlacklistDao(context);
        blockHistoryDao = new BlockHistoryDao(context);
    }

    public boolean isFeatureAvailable() {
        return appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public boolean isPermissionGranted() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(appContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean isNumberInBlacklist(String number) {
        return blacklistDao.contains(number);
    }

    public int getBlockedCallCount() {
        return blockHistoryDao.countSince(CallAssistantConfig.getLastViewBlockHistoryTime(appContext));
    }

    public int addToBlacklist(Collection<ContactInfo> contacts) {
        return blacklistDao.add(contacts);
    }

    public int addToWhitelist(Collection<ContactInfo> contacts) {
        return whitelistDao.add(contacts);
    }

    public List<ContactInfo> getNumberList(boolean isWhitelist) {
        return isWhitelist ? whitelistDao.getAll() : blacklistDao.getAll();
    }
}
