/*
 * Holds the app-specific cloud-to-device message permission name as a constant.
 */
package br.com.norreza.taxi.taximachine;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "br.com.norreza.taxi.taximachine.permission.C2D_MESSAGE";
    }
}
