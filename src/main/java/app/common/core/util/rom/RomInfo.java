package app.common.core.util.rom;

import com.welvelix.common.Logger;

/**
 * Facts about the phone maker's system (ROM).
 */
public class RomInfo {
    public static final Logger logger = Logger.create(RomInfo.class);
}
