package lib.app.core.diary.business;

import com.welvelix.common.Logger;

/**
 * The app diary's controller; the developer screen only reads its logger.
 */
public class AppDiaryController {
    public static final Logger logger = Logger.forClass(AppDiaryController.class);
}
