package lib.base.kit.ui;

/**
 * The outcome a progress dialog shows when its work ends.
 */
public enum ResultStatus {
    SUCCESS, FAILED, WARNING
}
