/*
 * Subclasses turn a certificate chain for a hostname into a certificate list.
 */
package app.resources;

import java.security.cert.Certificate;
import java.util.List;

public abstract class c {
    abstract public List<Certificate> a(
            List<? extends Certificate> chain,
            String hostname);
}
