package velsarix;

import android.location.Location;

/**
 * A Location with the time its callback arrived.
 */
public class LocationEx extends Location {
    private long cbTime;

    public LocationEx(Location location) {
        super(location);
    }

    public void setCbTime(long cbTime) {
        this.cbTime = cbTime;
    }

    public long getCbTime() {
        return cbTime;
    }
}
