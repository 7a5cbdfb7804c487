/*
 * Looks up a certificate for a given one; b returns the verifying issuer or null.
 */
package app.resources;

import java.security.cert.X509Certificate;

public interface e_2 {
    X509Certificate a(X509Certificate cert);
}
