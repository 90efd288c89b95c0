package alvoVan.max.project.im;

/**
 * Presence, errors and state are reported as plain int codes.
 */
public interface ImCallback
{
    public void onPresenceChanged(final int state);
    public void onErrorCode(final int errorCode);
    public void onStateChanged(final int state);
}
