/*
 * Indexes X.509 certificates by subject name and, given a certificate, returns the indexed
 * certificate that signed it: one whose subject equals the certificate's issuer and whose public
 * key verifies its signature, or null if none does.
 */
package app.resources;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class b implements e_2 {

    public final Map<X500Principal, Set<X509Certificate>> a;

    @SuppressWarnings({"WeakerAccess", "unused"})
    public b(@NotNull X509Certificate...caCerts) {
        super();
        Map<X500Principal, Set<X509Certificate>> certsByIssuer = new LinkedHashMap<>();
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectPrincipal = caCert.getSubjectX500Principal();
            Set<X509Certificate> certs = certsByIssuer.get(subjectPrincipal);
            if (certs == null) {
                certs = new LinkedHashSet<>();
                certsByIssuer.put(subjectPrincipal, certs);
            }
            certs.add(caCert);
        }
        this.a = certsByIssuer;
    }

    @Nullable
    @Override
    public X509Certificate a(@NotNull X509Certificate cert) {
        // A name match alone is not accepted; candidates are tried in insertion order and the
        // first that verifies is returned.
        X500Principal issuerPrincipal = cert.getIssuerX500Principal();
        Set<X509Certificate> issuers = a.get(issuerPrincipal);
        if (issuers != null) {
            for (X509Certificate issuer : issuers) {
                boolean verified = false;
                try {
                    // verify throws when the signature does not match this key, so any exception
                    // just moves on to the next candidate.
                    cert.verify(issuer.getPublicKey());
                    verified = true;
                }
                catch (Exception ignored) { }
                if (verified) return issuer;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        //noinspection SimplifiableIfStatement
        if (obj == this) return true;
        // Map and set equality ignore order, so instances built from the same certificates in any
        // order are equal.
        return (obj instanceof b &&
                ((b) obj).a.equals(a));
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
