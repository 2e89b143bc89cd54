package velsarix;

/**
 * LocationService calls both methods without a null check, so a listener must be set first.
 */
public interface ILocation {
    // GPS, or network locations.
    void onLocationResult(LocationEx loc);

    // for exception and error.
    void onServiceException(int type, String msg);
}
