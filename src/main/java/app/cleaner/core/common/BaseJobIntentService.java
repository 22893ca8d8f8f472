package app.cleaner.core.common;

import com.alsato.boost.common.FCJobIntentService;

/**
 * {@link FCJobIntentService} under the name some services know it by.
 */
public abstract class BaseJobIntentService extends FCJobIntentService {
}
