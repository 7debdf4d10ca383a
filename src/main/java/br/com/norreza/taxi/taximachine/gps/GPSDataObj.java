/*
 * Holds one immutable longitude and latitude pair, which works as a map or set key through its
 * value-based equals and hashCode.
 */
package br.com.norreza.taxi.taximachine.gps;

public class GPSDataObj {

	private final double longitude;
	private final double latitude;

	public GPSDataObj(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	@Override
	public boolean equals(Object o) {
		// Both coordinates must match exactly with ==, so 0.1 + 0.2 and 0.3 are different points.
		return o instanceof GPSDataObj && ((GPSDataObj) o).longitude == longitude && ((GPSDataObj) o).latitude == latitude;
	}

	@Override
	public int hashCode() {
		// Mixes the two hashes with the factor 31, so swapping longitude and latitude usually
		// gives a different hash.
		return Double.valueOf(longitude).hashCode() * 31 + Double.valueOf(latitude).hashCode();
	}
}
