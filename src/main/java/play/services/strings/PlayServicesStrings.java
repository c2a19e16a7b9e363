/*
 * Holds one compile-time int constant identifying an unknown-issue message string.
 */
package play.services.strings;

public final class PlayServicesStrings {
    public static final int common_google_play_services_unknown_issue = 2131623965;
}
