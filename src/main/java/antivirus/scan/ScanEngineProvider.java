/*
 * Lazily creates one provider and, on its first construction, one shared ScanEngine, both through
 * double-checked locking on volatile static fields. The engine is always built from the
 * application context, and the provider does not store the caller's context.
 */
package antivirus.scan;

public class ScanEngineProvider {
    public static volatile ScanEngineProvider instance;

    public final  antivirus.scan.ScanEngine engine;

    public ScanEngineProvider(final  android.content.Context context) {
        final  android.content.Context appContext = context.getApplicationContext();
        if (antivirus.scan.ScanEngine.instance == null) {
            synchronized(antivirus.scan.ScanEngine.class) {
                if (antivirus.scan.ScanEngine.instance == null) {
                    antivirus.scan.ScanEngine.instance= new antivirus.scan.ScanEngine(appContext);
                }
            }
        }
        this.engine = antivirus.scan.ScanEngine.instance;
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static  antivirus.scan.ScanEngineProvider getInstance(final  android.content.Context context) {
        if (instance == null) {
            synchronized(ScanEngineProvider.class) {
                if (instance == null) {
                    instance = new antivirus.scan.ScanEngineProvider(context);
                }
            }
        }
        return instance;
    }
}
