/*
 * Outcome of a report upload; it separates a token refused with HTTP 403 from other failures.
 */
package app.auth;

public enum ReportStatus {
    SUCCESS,
    TOKEN_REJECTED,
    FAILED
}
