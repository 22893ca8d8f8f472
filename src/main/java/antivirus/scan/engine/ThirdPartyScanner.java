package antivirus.scan.engine;

import android.content.Context;

import com.alsato.boost.antivirus.business.VirusScanner;
import com.welvelix.common.Logger2;

import app.antivirus.client.AppScanClient;

/**
 * The engine that checks apps against the signatures shipped with the app.
 */
public class ThirdPartyScanner extends VirusScanner {
    public static final Logger2 log = Logger2.create(ThirdPartyScanner.class);

    public final AppScanClient scanClient;

    public ThirdPartyScanner(Context context) {
        super(context);
        scanClient = new AppScanClient(context);
    }
}
