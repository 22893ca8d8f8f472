package app.license.billing.iab;

import android.content.Context;

import androidx.annotation.NonNull;

import com.welvelix.common.Logger2;
import com.welvelix.common.config.ConfigKey;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import billing.model.FreeLicense;
import billing.model.License;
import billing.model.LicenseType;
import billing.model.LifetimeLicense;
import billing.model.ProLicense;
import billing.model.PurchaseSource;
import billing.model.PurchaseStatus;
import billing.model.SubsLicense;
import billing.model.TrialLicense;

/**
 * The store of the user's current licence. Without a stored licence the user is on the free one.
 */
public class LicenseConfig {
    public static final Logger2 LOG = new Logger2("LicenseConfig");
    public static final Logger2 logger = LOG;
    private static volatile LicenseConfig instance;

    public final Context context;
    public final ConfigKey configProxy = app.license.billing.LicenseConfig.configKey;

    private LicenseConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LicenseConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (LicenseConfig.class) {
                if (instance == null) {
                    instance = new LicenseConfig(context);
                }
            }
        }
        return instance;
    }

    @NonNull
    public synchronized License getLicense() {
        String json = configProxy.getString(context, "license_info", null);
        if (json != null) {
            try {
                License license = fromJson(new JSONObject(json));
                if (license != null) {
                    return license;
                }
            } catch (JSONException e) {
                LOG.error("Stored license cannot be read", e);
            }
        }
        FreeLicense free = new FreeLicense();
        free.source = PurchaseSource.NONE;
        free.status = PurchaseStatus.OK;
        return free;
    }

    public void setLicense(@NonNull License license) {
        License previous;
        synchronized (this) {
            previous = getLicense();
            try {
                configProxy.setString(context, "license_info", toJson(license).toString());
                LOG.debug("License changed to " + license.getType());
            } catch (JSONException e) {
                LOG.error("License cannot be stored", e);
                return;
            }
        }
        if (previous.getType() != license.getType()) {
            EventBus.getDefault().post(new LicenseChangedEvent(previous.getType(), license.getType()));
        }
    }

    /**
     * Posted on the EventBus when the licence type changes.
     */
    public static class LicenseChangedEvent {
        public final LicenseType oldType;
        public final LicenseType newType;

        public LicenseChangedEvent(LicenseType oldType, LicenseType newType) {
            this.oldType = oldType;
            this.newType = newType;
        }
    }

    public void saveLicense(@NonNull License license) {
        setLicense(license);
    }

    public int getPendingCheckCount() {
        return configProxy.getInt(context, "pending_check_count", 0);
    }

    private static JSONObject toJson(License license) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", license.getType().code);
        json.put("source", license.source == null ? PurchaseSource.NONE.code : license.source.code);
        json.put("status", license.status == null ? PurchaseStatus.OK.code : license.status.code);
        if (license instanceof ProLicense) {
            ProLicense pro = (ProLicense) license;
            json.put("start_time", pro.startTime);
            json.put("end_time", pro.endTime);
            json.put("quantity", pro.quantity);
        }
        if (license instanceof SubsLicense) {
            SubsLicense subs = (SubsLicense) license;
            json.put("product_id", subs.productId);
            json.put("purchase_token", subs.purchaseToken);
            json.put("auto_renewing", subs.autoRenewing);
            json.put("paid", subs.paid);
        }
        if (license instanceof FreeLicense) {
            json.put("free_eligible", ((FreeLicense) license).freeEligible);
        }
        return json;
    }

    private static License fromJson(JSONObject json) {
        int type = json.optInt("type", LicenseType.Unknown.code);
        License license;
        if (type == LicenseType.Free.code) {
            FreeLicense free = new FreeLicense();
            free.freeEligible = json.optBoolean("free_eligible");
            license = free;
        } else if (type == LicenseType.ProLifetime.code) {
            license = new LifetimeLicense();
        } else if (type == LicenseType.ProSubs.code) {
            SubsLicense subs = new SubsLicense();
            subs.productId = json.optString("product_id", null);
            subs.purchaseToken = json.optString("purchase_token", null);
            subs.autoRenewing = json.optBoolean("auto_renewing");
            subs.paid = json.optBoolean("paid");
            license = subs;
        } else if (type == LicenseType.Trial.code) {
            license = new TrialLicense();
        } else {
            return null;
        }
        if (license instanceof ProLicense) {
            ProLicense pro = (ProLicense) license;
            pro.startTime = json.optLong("start_time");
            pro.endTime = json.optLong("end_time");
            pro.quantity = json.optInt("quantity");
        }
        int source = json.optInt("source", PurchaseSource.NONE.code);
        for (PurchaseSource value : PurchaseSource.values()) {
            if (value.code == source) {
                license.source = value;
            }
        }
        license.status = json.optInt("status", PurchaseStatus.OK.code) == PurchaseStatus.PENDING.code
                ? PurchaseStatus.PENDING : PurchaseStatus.OK;
        return license;
    }
}
